package com.galnovo.im.bean;

/** A system notice as the server sends it: its text and when it was added. */
public class SystemMessageBean {
    private String content;
    private String addtime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
