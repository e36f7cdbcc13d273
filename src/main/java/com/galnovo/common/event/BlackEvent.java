/*
 * An immutable event naming the other user and whether they are now blocked (1) or unblocked (0).
 */
package com.galnovo.common.event;

/** The user blocked (isBlack 1) or unblocked (0) toUid. */
public class BlackEvent {
    private final String toUid;
    private final int isBlack;

    public BlackEvent(String toUid, int isBlack) {
        this.toUid = toUid;
        this.isBlack = isBlack;
    }

    public String getToUid() {
        return toUid;
    }

    public int getIsBlack() {
        return isBlack;
    }
}
