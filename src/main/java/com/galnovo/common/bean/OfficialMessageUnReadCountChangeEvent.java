package com.galnovo.common.bean;

/** The unread count of the official/system conversations changed by mCount (down when mIsSubtract). */
public class OfficialMessageUnReadCountChangeEvent {
    public int mCount;
    public boolean mIsSubtract;
}
