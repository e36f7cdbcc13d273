package com.galnovo.main.bean;

/** One row of the charm or rich ranking (Home.profitList / Home.consumeList). */
public class ListBean {
    public String uid;
    public String userNiceName;
    public String avatarThumb;
    public String online;
    public String totalCoinFormat;
    public int isAttention;

    public void setAttention(int attention) {
        isAttention = attention;
    }
}
