package com.aliyun.player.bean;

// Stand-in for the Aliyun video player (not served here), written from the app's calls only: one piece of player news.
public class InfoBean {
    private final InfoCode code;

    public InfoBean(InfoCode code) {
        this.code = code;
    }

    public InfoCode getCode() {
        return code;
    }
}
