package com.galnovo.im.bean;

import com.galnovo.common.bean.UserBean;

/** A row of the conversation list: the peer as the server sends him, plus his IM conversation's state. */
public class ImUserBean extends UserBean {
    private boolean hasConversation;
    private String lastMessage;
    private String lastTime;
    private long lastTimeStamp;
    private int unReadCount;

    public boolean isVip() {
        return getIsvip() == 1;
    }

    public boolean getHasConversation() {
        return hasConversation;
    }

    public void setHasConversation(boolean hasConversation) {
        this.hasConversation = hasConversation;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public long getLastTimeStamp() {
        return lastTimeStamp;
    }

    public void setLastTimeStamp(long lastTimeStamp) {
        this.lastTimeStamp = lastTimeStamp;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
