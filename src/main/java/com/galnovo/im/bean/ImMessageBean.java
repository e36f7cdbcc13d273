/*
 * Holds one chat message as a conversation screen displays it. It keeps the sender uid, a TYPE_
 * code, the direction, the loading and failed-send flags, and the translation state. It also
 * carries optional per-type payloads: an image file, push info, a gift, chat info, robot info and
 * tip info. The four-argument constructor wraps a Tencent IM TIMMessage and takes the message time
 * from it. getVoiceDuration and isRead read the raw message's first element, and isRead also looks
 * in the voice cache directory. Every other field is a plain value that callers set and read.
 */
package com.galnovo.im.bean;

import android.text.TextUtils;

import com.galnovo.common.bean.ChatReceiveGiftBean;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

import java.io.File;

import app.res3.AppSession;

/**
 * 每个会话界面的消息基础Bean
 */
public class ImMessageBean {
    /**
     * Codes 1 to 11 are stored in type. Nothing in this class checks that a stored value is one of
     * them.
     */
    public final static int TYPE_TEXT = 1;
    public final static int TYPE_IMAGE = 2;
    public final static int TYPE_VOICE = 3;
    public final static int TYPE_LOCATION = 4;
    public final static int TYPE_GIFT = 5;
    public final static int TYPE_CHAT = 6;
    public final static int TYPE_PUSH_MESSAGE = 7;
    public final static int TYPE_ROBOT = 8;
    public final static int TYPE_CHAT_TIPS = 9;
    public final static int TYPE_SYSTEM = 10;
    public final static int TYPE_DISCOUNT_PROMOTIONS = 11;

    private String uid; // 发送方UID
    private String translateContent;
    private int type; // 消息类型
    private boolean fromSelf; // 是否是自己发给对方的
    private boolean loading;
    private boolean sendFail;
    /**
     * Null when the no-argument constructor is used. The readers below check for that and return 0
     * or false.
     */
    private TIMMessage timRawMessage; // 腾讯消息javabean
    private File imageFile;
    private PushMessageInfo mPushMessageInfo;
    private ChatReceiveGiftBean mGiftBean;
    private ChatInfoBean mChatInfoBean;
    private RobotInfoBean robotInfoBean;
    private ChatInfoBean chatTipsInfo;
    /**
     * Milliseconds. Only the four-argument constructor sets it, so it stays 0 otherwise.
     */
    private long time;
    private boolean mNeedTranslate;
    private String targetLanguage;
    private boolean translated = false;

    public ImMessageBean() {
    }

    /**
     * rawMessage must be non-null, because its timestamp is read right away.
     */
    public ImMessageBean(String uid, TIMMessage rawMessage, int type, boolean fromSelf) {
        this.uid = uid;
        this.timRawMessage = rawMessage;
        this.type = type;
        this.fromSelf = fromSelf;
        // Converts seconds to milliseconds using long arithmetic. For example, a timestamp of
        // 1,500 gives a time of 1,500,000.
        time = rawMessage.timestamp() * 1000L;
    }

    public ChatInfoBean getChatInfoBean() {
        return mChatInfoBean;
    }

    public ChatInfoBean getChatTipsInfo() {
        return chatTipsInfo;
    }

    public ChatReceiveGiftBean getGiftBean() {
        return mGiftBean;
    }

    public File getImageFile() {
        return imageFile;
    }

    public PushMessageInfo getPushMessageInfo() {
        return mPushMessageInfo;
    }

    public RobotInfoBean getRobotInfoBean() {
        return robotInfoBean;
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public TIMMessage getTimRawMessage() {
        return timRawMessage;
    }

    public long getTime() {
        return time;
    }

    public String getTranslateContent() {
        // Never returns null. An unset translation reads as an empty string.
        return translateContent == null ? "" : translateContent;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Checks only the first element. It returns 0 when there is no raw message, no elements, or a
     * first element that is not a sound, and otherwise returns the sound duration cast to int.
     */
    public int getVoiceDuration() {
        if (timRawMessage != null && timRawMessage.getElementCount() > 0) {
            TIMElem elem = timRawMessage.getElement(0);
            if (elem != null && elem.getType() == TIMElemType.Sound) {
                TIMSoundElem soundElem = (TIMSoundElem) elem;
                return (int) soundElem.getDuration();
            }
        }
        return 0;
    }

    public boolean isFromSelf() {
        return fromSelf;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isNeedTranslate() {
        return mNeedTranslate;
    }

    /**
     * A message counts as read if its custom int is 1. Failing that, a voice message counts as
     * read once its audio file is in the cache directory.
     */
    public boolean isRead() {
        if (timRawMessage != null) {
            // 如果custom字段赋值为1，说明是已读了
            if (timRawMessage.getCustomInt() == 1) {
                return true;
            }
            if (timRawMessage.getElementCount() > 0) {
                TIMElem elem = timRawMessage.getElement(0);
                if (elem != null && elem.getType() == TIMElemType.Sound) {
                    TIMSoundElem soundElem = (TIMSoundElem) elem;
                    // The cache directory and the sound uuid are joined with no separator added,
                    // so musicCacheDir must already end with one.
                    String voicePath = AppSession.musicCacheDir + soundElem.getUuid();
                    if (!TextUtils.isEmpty(voicePath)) {
                        File file = new File(voicePath);
                        if (file.exists()) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        // Non-voice messages whose custom int is not 1 are reported as unread.
        return false;
    }

    public boolean isSendFail() {
        return sendFail;
    }

    public boolean isTranslated() {
        return translated;
    }

    public void setChatInfoBean(ChatInfoBean chatInfoBean) {
        mChatInfoBean = chatInfoBean;
    }

    public void setChatTipsInfo(ChatInfoBean chatTipsInfo) {
        this.chatTipsInfo = chatTipsInfo;
    }

    public void setFromSelf(boolean fromSelf) {
        this.fromSelf = fromSelf;
    }

    public void setGiftBean(ChatReceiveGiftBean giftBean) {
        mGiftBean = giftBean;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setNeedTranslate(boolean mNeedTranslate) {
        this.mNeedTranslate = mNeedTranslate;
    }

    public void setPushMessageInfo(PushMessageInfo pushMessageInfo) {
        mPushMessageInfo = pushMessageInfo;
    }

    public void setRobotInfoBean(RobotInfoBean robotInfoBean) {
        this.robotInfoBean = robotInfoBean;
    }

    public void setSendFail(boolean sendFail) {
        this.sendFail = sendFail;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    /**
     * Replacing the raw message does not update time, which keeps the value taken at construction.
     */
    public void setTimRawMessage(TIMMessage timRawMessage) {
        this.timRawMessage = timRawMessage;
    }

    public void setTranslateContent(String translateContent) {
        this.translateContent = translateContent;
    }

    public void setTranslated(boolean translated) {
        this.translated = translated;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
