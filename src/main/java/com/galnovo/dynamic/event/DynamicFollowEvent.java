package com.galnovo.dynamic.event;

/**
 * The follow state of user {@code uid} changed; {@code isAttent} is 1 when now followed.
 */
public class DynamicFollowEvent {
    private final String uid;
    private final int isAttent;

    public DynamicFollowEvent(String uid, int isAttent) {
        this.uid = uid;
        this.isAttent = isAttent;
    }

    public String getUid() {
        return uid;
    }

    public int getIsAttent() {
        return isAttent;
    }
}
