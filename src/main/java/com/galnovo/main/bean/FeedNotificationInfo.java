package com.galnovo.main.bean;

/**
 * One notification about the user's feeds as Tweet.MessageList returns it (fastjson bean): type is
 * "like", "review" or "reply"; content is the comment text; user is who did it; feedInfo the feed.
 */
public class FeedNotificationInfo {

    private String type;
    private String content;
    private FeedCommentInfo.FeedCommentUser user;
    private FeedInfo feedInfo;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public FeedCommentInfo.FeedCommentUser getUser() {
        return user;
    }

    public void setUser(FeedCommentInfo.FeedCommentUser user) {
        this.user = user;
    }

    public FeedInfo getFeedInfo() {
        return feedInfo;
    }

    public void setFeedInfo(FeedInfo feedInfo) {
        this.feedInfo = feedInfo;
    }
}
