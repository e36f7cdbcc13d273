package com.galnovo.common.bean;

/** A gift received in a chat (custom message "sendgift"); repeated gifts of one sender are counted in lianCount. */
public class ChatReceiveGiftBean {
    private String uid;
    private String userNiceName;
    private String giftId;
    private String giftName;
    private String gifUrl;
    private int gif;
    private int gitType;
    private int lianCount;
    /** The call or room the gift was sent in. */
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserNiceName() {
        return userNiceName;
    }

    public void setUserNiceName(String userNiceName) {
        this.userNiceName = userNiceName;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public int getGif() {
        return gif;
    }

    public void setGif(int gif) {
        this.gif = gif;
    }

    public int getGitType() {
        return gitType;
    }

    public void setGitType(int gitType) {
        this.gitType = gitType;
    }

    public int getLianCount() {
        return lianCount;
    }

    public void setLianCount(int lianCount) {
        this.lianCount = lianCount;
    }

    /** One key per sender and gift, under which repeats are counted. */
    public String getKey() {
        return uid + "_" + giftId;
    }
}
