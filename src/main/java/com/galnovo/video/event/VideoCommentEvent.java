package com.galnovo.video.event;

/**
 * A comment was posted on video {@code videoId}; {@code comments} is its new comment count.
 */
public class VideoCommentEvent {
    private final String videoId;
    private final String comments;

    public VideoCommentEvent(String videoId, String comments) {
        this.videoId = videoId;
        this.comments = comments;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getComments() {
        return comments;
    }
}
