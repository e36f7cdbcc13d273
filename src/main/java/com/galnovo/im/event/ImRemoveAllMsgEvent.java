package com.galnovo.im.event;

/** All messages with toUid were removed. */
public class ImRemoveAllMsgEvent {
    private final String toUid;

    public ImRemoveAllMsgEvent(String toUid) {
        this.toUid = toUid;
    }

    public String getToUid() {
        return toUid;
    }
}
