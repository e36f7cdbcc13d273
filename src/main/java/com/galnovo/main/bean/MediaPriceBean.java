package com.galnovo.main.bean;

/** One price option (in coins) for a private album item. */
public class MediaPriceBean {
    private String coin;

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
