package com.galnovo.common.event;

/** A push opened while the app was in the background: type 0 a message from notifyUid, 1 a coins recharge. */
public class BackStageFireBaseEvent {
    private int type;
    private String notifyUid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNotifyUid() {
        return notifyUid;
    }

    public void setNotifyUid(String notifyUid) {
        this.notifyUid = notifyUid;
    }
}
