package com.galnovo.main.bean;

/** The anchor a fast match found: who, how to show them (avatar, flag, video) and their fans. */
public class FastMatchedAnchorInfoBean {
    public String uid;
    public String user_nickname;
    public String avatar;
    public String countryIcon;
    public int fans;
    public String video_auth;
    public String video_banner;
}
