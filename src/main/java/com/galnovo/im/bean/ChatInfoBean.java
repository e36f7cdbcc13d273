package com.galnovo.im.bean;

/** A call record or chat tip sent as an IM custom message (method "call", "chat_tips", "normal_system_business_push"). */
public class ChatInfoBean {
    private byte action;
    private String content;

    public byte getAction() {
        return action;
    }

    public void setAction(byte action) {
        this.action = action;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
