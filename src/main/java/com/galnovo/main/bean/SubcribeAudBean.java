package com.galnovo.main.bean;

/** A user I made an appointment with (Subscribe.GetMeto). */
public class SubcribeAudBean {
    public String id;
    public String avatar;
    public String userNiceName;
    public String birthday;
    public String datetime;
    public int sex;
    public int onlineStatus;
}
