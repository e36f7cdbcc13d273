/*
 * Carries the result of a follow or unfollow, naming the other user and the new state as an int.
 */
package com.galnovo.common.event;

/** The user followed (isAttention 1) or unfollowed (0) toUid. */
public class FollowEvent {
    private final String toUid;
    private final int isAttention;

    public FollowEvent(String toUid, int isAttention) {
        this.toUid = toUid;
        this.isAttention = isAttention;
    }

    public String getToUid() {
        return toUid;
    }

    public int getIsAttention() {
        return isAttention;
    }
}
