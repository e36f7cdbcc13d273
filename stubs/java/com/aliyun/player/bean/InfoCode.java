package com.aliyun.player.bean;

// Stand-in for the Aliyun video player (not served here), written from the app's calls only: kinds of player news.
public enum InfoCode {
    LoopingStart(1);

    private final int value;

    InfoCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
