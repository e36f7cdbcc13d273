package com.galnovo.main.bean;

/** A user who made an appointment with me, the coins offered, and the appointment's id. */
public class SubcribeAncBean {
    public String id;
    public String subscribeId;
    public String avatar;
    public String userNiceName;
    public String birthday;
    public String datetime;
    public String coin;
    public int sex;
    public int onlineStatus;
}
