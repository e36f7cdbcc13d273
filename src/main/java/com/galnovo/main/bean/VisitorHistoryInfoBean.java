package com.galnovo.main.bean;

import com.galnovo.common.bean.UserBean;

/** A caller who reached me (Im.GetUnhandledConversaLog): who, when, from where and how long we talked. */
public class VisitorHistoryInfoBean {
    public UserBean userinfo;
    public String datetime;
    public String country_icon;
    public String length;
}
