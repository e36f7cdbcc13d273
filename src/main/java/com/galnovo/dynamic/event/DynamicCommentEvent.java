package com.galnovo.dynamic.event;

/**
 * A comment was posted on dynamic {@code dynamicId}; {@code comments} is its new comment count.
 */
public class DynamicCommentEvent {
    private final String dynamicId;
    private final String comments;

    public DynamicCommentEvent(String dynamicId, String comments) {
        this.dynamicId = dynamicId;
        this.comments = comments;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getComments() {
        return comments;
    }
}
