package com.galnovo.common.bean;

/** A price tier shown in the chat: its badge image and its price in coins. */
public class ChatPriceTipBean {
    private String thumb;
    private String coin;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
