package com.galnovo.im.bean;

/** An official notice in the chat with the official account; showViewMore lets the user open its appeal. */
public class OfficialNotificationInfo {
    private String id;
    private String content;
    private boolean showViewMore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isShowViewMore() {
        return showViewMore;
    }

    public void setShowViewMore(boolean showViewMore) {
        this.showViewMore = showViewMore;
    }
}
