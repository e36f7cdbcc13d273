package com.galnovo.main.bean;

import com.galnovo.common.bean.UserBean;

/** A visit to my profile: the visitor, when, and whether I said hi back. */
public class VisitorInfoBean {
    public UserBean userinfo;
    public String datetime;
    public boolean hasLike;
}
