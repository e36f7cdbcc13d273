package com.galnovo.im.bean;

/** A "message_push" custom message: what the sender did (Im.MessagePush action/type) and its text. */
public class PushMessageInfo {
    private int action;
    private int type;
    private String fromname;
    private String content;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
