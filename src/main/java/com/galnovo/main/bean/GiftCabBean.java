package com.galnovo.main.bean;

/** A gift in a user's gift cabinet (User.GetGiftCab): its picture and how many were received. */
public class GiftCabBean {
    public String thumb;
    public String num;
}
