/*
 * Connects the app to Tencent IM and turns each incoming one-to-one message into app events. The
 * constructor initialises the SDK, sets the status, connection and refresh listeners, and
 * registers this object for new messages. onNewMessages sorts each message by its first element
 * and, for custom messages, by the JSON "method". Match, speaking and call signals become their
 * own events or go to the call notifier, while text, image, voice, gift and official messages
 * become an ImMessageBean plus an ImUserMsgEvent. After each batch the cached unread total is
 * recounted and kept for getTotalUnreadText.
 */
package app.call;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.CommonAppContext;
import com.galnovo.common.bean.ChatReceiveGiftBean;
import com.galnovo.common.bean.ChatV2AnchorParam;
import com.galnovo.im.bean.ImMessageBean;
import com.galnovo.im.event.ChatLiveImEvent;
import com.galnovo.im.event.MatchV3ImEvent;
import com.galnovo.im.event.MatchV4ImEvent;
import com.galnovo.im.event.SpeechingImEvent;
import com.galnovo.im.event.ImUserMsgEvent;
import com.galnovo.im.event.SystemMsgEvent;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

import app.callback.Flagged;
import app.callback.OnToggleListener;
import app.callback.ResultCallback;
import app.common.AppRouter;
import app.common.StringResolver;
import app.event.EventBusHelper;
import app.im.call.CallNotifier;
import app.im.call.RawIds;
import app.im.call.StringRes;
import app.res3.AppSession;

/**
 * The IM core behind ImMessageHandler2: sets up Tencent IM, turns its messages into ImMessageBean
 * (posted on the EventBus for the open chat) and ImUserMsgEvent (for the conversation list), and
 * keeps the conversation state (unread counts, last message text and time).
 */
public class ImMessageHandler implements Flagged, TIMMessageListener {
    /** Set while a chat or call screen is open: no message sound then. */
    public boolean soundDisabled;
    /** The user turned the message sound off (settings). */
    public boolean chatMusicClose;
    public SendMessageCallback receiveCallback;
    public OnToggleListener sendListener;
    public SendOnlineCallback onlineSendCallback;
    public Handler netHandler = new Handler(Looper.getMainLooper());
    public String imGroupId;
    public final StringBuilder textBuilder = new StringBuilder();
    /**
     * Stays -1 until playSound first creates the pool; it then holds the sample id that
     * SoundPool.load returned for the ring.
     */
    public int soundId = -1;
    public SoundPool soundPool;
    public String chatCancelLabel1;
    public String chatCancelLabel2;
    public String chatRefuseLabel1;
    public String chatRefuseLabel2;
    /**
     * Cached text from "0" to "99+", rewritten by each postUnreadCountEvent; it reads "0" until
     * the first count.
     */
    private String totalUnreadText = "0";

    public ImMessageHandler() {
        Context context = CommonAppContext.instance;
        TIMManager manager = TIMManager.getInstance();
        // The result of init is stored on the shared session so that other code can check whether
        // IM started. The user config and the message listener are set only after init.
        AppSession.getInstance().imInitialized = manager.init(context, new TIMSdkConfig(0));
        manager.setUserConfig(new TIMUserConfig()
                .setUserStatusListener(new UserStatusListener(this))
                .setConnectionListener(new ConnectionListener(this))
                .setRefreshListener(new ConversationRefreshListener(this)));
        manager.addMessageListener(this);
        // The four call-ending labels are resolved from string resources once, when the handler is
        // built.
        chatCancelLabel1 = StringResolver.getString(StringRes.im_type_chat_cancel_1);
        chatCancelLabel2 = StringResolver.getString(StringRes.im_type_chat_cancel_2);
        chatRefuseLabel1 = StringResolver.getString(StringRes.im_type_chat_refuse_1);
        chatRefuseLabel2 = StringResolver.getString(StringRes.im_type_chat_refuse_2);
    }

    /** App user id and IM identifier are the same. */
    public String toConversationId(String uid) {
        return uid;
    }

    public String toImUserId(String uid) {
        return uid;
    }

    /**
     * An identity mapping like toConversationId and toImUserId; getSenderId routes every sender
     * through it, so ids stay in one form.
     */
    public String normalizeId(String imId) {
        return imId;
    }

    public String getSenderId(TIMMessage message) {
        return normalizeId(message.getSender());
    }

    /** 1 text, 2 image, 3 voice, 0 custom; -1 for anything else. */
    public int getMessageType(TIMMessage message) {
        // Only the first element decides the type: a text element followed by an image counts as
        // 1, and a message with no elements gives -1.
        TIMElem elem = message.getElementCount() > 0 ? message.getElement(0) : null;
        if (elem == null) {
            return -1;
        }
        TIMElemType type = elem.getType();
        if (type == TIMElemType.Text) return 1;
        if (type == TIMElemType.Image) return 2;
        if (type == TIMElemType.Sound) return 3;
        if (type == TIMElemType.Custom) return 0;
        return -1;
    }

    /** The payload of the first custom element, or null. */
    public static String getCustomData(TIMMessage message) {
        // Scans every element, not just the first, and skips custom elements with null data. The
        // bytes become a String in the platform's default charset.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMCustomElem && ((TIMCustomElem) elem).getData() != null) {
                return new String(((TIMCustomElem) elem).getData());
            }
        }
        return null;
    }

    public String formatTime(TIMMessage message) {
        // IM timestamps are in seconds, and TimeFormatter takes milliseconds: 90 s becomes 90000
        // ms.
        return TimeFormatter.formatTime(message.timestamp() * 1000);
    }

    /** What the conversation list shows for a message. */
    public String getLastMessageText(TIMMessage message) {
        switch (getMessageType(message)) {
            case 1:
                // The cast holds because type 1 was decided from this same element 0.
                return ((TIMTextElem) message.getElement(0)).getText();
            case 2:
                return StringResolver.getString(StringRes.im_type_image);
            case 3:
                return StringResolver.getString(StringRes.im_type_voice);
            case 0:
                // A custom message with no readable JSON previews as empty. A gift shows the gift
                // label, and anything else shows its "content" field, or empty when that field is
                // missing.
                JSONObject json = JSON.parseObject(getCustomData(message));
                if (json == null) return "";
                if ("sendgift".equals(json.getString("method"))) {
                    return StringResolver.getString(StringRes.im_type_gift);
                }
                String content = json.getString("content");
                return content == null ? "" : content;
            default:
                return "";
        }
    }

    public int getUnreadCount(String uid) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, toConversationId(uid));
        // A uid without a conversation counts as zero; the SDK's long count is narrowed to int.
        return conversation == null ? 0 : (int) conversation.getUnreadMessageNum();
    }

    public String getTotalUnreadText() {
        return totalUnreadText;
    }

    /** Sums the unread messages of all conversations ("99+" above 99). */
    public void postUnreadCountEvent() {
        // Sums as a long, then caps the text: counts of 40 and 70 give 110 and so "99+", while
        // exactly 99 gives "99".
        long total = 0;
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            total += conversation.getUnreadMessageNum();
        }
        totalUnreadText = total > 99 ? "99+" : String.valueOf(total);
    }

    public void setConversationRead(String uid, boolean skipCallback) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, toConversationId(uid));
        if (conversation != null) {
            conversation.setReadMessage(null, null);
        }
        // With skipCallback true, the cached total keeps its old value until the next recount.
        if (!skipCallback) {
            postUnreadCountEvent();
        }
    }

    /** The latest messages with uid, oldest first, for the chat room. */
    public void getChatMessageList(String uid, ResultCallback callback) {
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, toConversationId(uid));
        if (conversation != null) {
            // Asks for up to 50 messages starting from the latest (null anchor), delivered through
            // MessageFetchCallback. When there is no conversation for uid, the callback is never
            // called.
            conversation.getMessage(50, null, new MessageFetchCallback(this, callback));
        }
    }

    /** Leaving the chat room: its messages are read, and the message sound plays again. */
    public void exitChatRoom() {
        // Turns the sound back on after a chat screen disabled it, and recounts the cached total.
        soundDisabled = false;
        postUnreadCountEvent();
    }

    /**
     * Handles the SDK's batch message by message; every branch that ends in continue skips the
     * bean, the list event, the sound and the notification for that message.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            TIMConversation conversation = message.getConversation();
            // Only one-to-one (C2C) conversations are handled; group messages and messages with no
            // conversation are dropped.
            if (conversation == null || conversation.getType() != TIMConversationType.C2C) {
                continue;
            }
            String senderId = getSenderId(message);
            int type = getMessageType(message);
            ImMessageBean bean = null;
            if (type == 0) {
                // The custom JSON's "method" picks the branch. When the data is missing or
                // unparsable, method is null: no branch matches, bean stays null, and the message
                // is dropped below.
                JSONObject json = JSON.parseObject(getCustomData(message));
                String method = json == null ? null : json.getString("method");
                if ("sendgift".equals(method)) {
                    // A gift becomes bean type 5, carrying the gift details parsed from the same
                    // JSON.
                    bean = new ImMessageBean(senderId, message, 5, false);
                    bean.setGiftBean(json.toJavaObject(ChatReceiveGiftBean.class));
                } else if ("match_v3".equals(method) || "match_v4".equals(method)) {
                    // match signals (CallSignalHandler) go to the match screens
                    Byte action = json.getByte("action");
                    String content = json.getString("content");
                    // The action byte and the "content" text go out as received; content is still
                    // JSON text here.
                    EventBusHelper.getInstance().post("match_v3".equals(method)
                            ? new MatchV3ImEvent(action, content) : new MatchV4ImEvent(action, content));
                    continue;
                } else if ("speeching".equals(method)) {
                    // A missing "is_speeching" reads as false.
                    EventBusHelper.getInstance().post(new SpeechingImEvent(json.getBooleanValue("is_speeching"),
                            json.getString("zego_room_id")));
                    continue;
                } else if ("call".equals(method) && json.getByteValue("action") == 0) {
                    // an invite: the call screen opens; in the background the call notification rings,
                    // and its tap opens the screen (the screen then stops this ring)
                    ChatV2AnchorParam param = new ChatV2AnchorParam();
                    // Maps the fields written by CallSignalHandler.sendInvite onto the anchor's
                    // parameters: the sender is the audience, "pull" is its stream and "ring_type"
                    // is the module source.
                    param.setAudienceId(senderId);
                    param.setRoomId(json.getString("zego_room_id"));
                    param.setPlayStreamId(json.getString("pull"));
                    param.setPrice(json.getString("price"));
                    param.setModuleSource(json.getIntValue("ring_type"));
                    param.setOppositeSidePlatform(json.getString("platform"));
                    param.setOppositeSideVersion(json.getString("version"));
                    CallNotifier notifier = CallNotifier.Companion.getInstance();
                    if (notifier.isAppInForeground()) {
                        AppRouter.navigateToChatAnchor(param);
                    } else {
                        param.setNeedPlayCallRing(false);
                        // The pending invite is kept on the notifier so that a later cancel from
                        // the same caller can be matched in the branch below.
                        notifier.setCallData(param);
                        notifier.showNotification(param.getRoomId(), senderId, param);
                        notifier.startRinging();
                    }
                    continue;
                } else if ("official_notification".equals(method)) {
                    // Official notifications become system-type beans and then follow the common
                    // path, with list event, sound and notification.
                    bean = new ImMessageBean(senderId, message, ImMessageBean.TYPE_SYSTEM, false);
                } else if (method != null) {
                    Object pending = CallNotifier.Companion.getInstance().getCallData();
                    // For example, if caller 123 invited and the pending param names audience 123,
                    // a call action 1 from 123 sends the cancel message with that room id, while
                    // the same action from 456 sends nothing. In both cases the ChatLiveImEvent is
                    // still posted.
                    if ("call".equals(method) && json.getByteValue("action") == 1 && pending instanceof ChatV2AnchorParam
                            && senderId.equals(((ChatV2AnchorParam) pending).getAudienceId())) {
                        // the caller gave up: the notification of his call and its ring end
                        Message cancel = Message.obtain();
                        cancel.getData().putString("CALL_ROOM_ID", ((ChatV2AnchorParam) pending).getRoomId());
                        CallNotifier.Companion.getInstance().getHandler().sendMessage(cancel);
                    }
                    // call and match signals go to the call screens, not into the chat; "pull" is the
                    // sender's stream (the anchor's in actions 4/11, the audience's in action 10)
                    EventBusHelper.getInstance().post(new ChatLiveImEvent(json.getByteValue("action"), senderId,
                            json.getString("zego_room_id"), json.getString("pull"),
                            json.getString("pull"), json.getString("platform"),
                            json.getString("version"), json.getString("system_language")));
                    continue;
                }
            } else if (type > 0) {
                // Text, image and voice use their type number as the bean type; type -1 leaves
                // bean null, so the message is dropped.
                bean = new ImMessageBean(senderId, message, type, false);
            }
            if (bean == null) {
                continue;
            }
            // Messages from "admin" raise a system-message event as well as the normal bean.
            if ("admin".equals(senderId)) {
                EventBusHelper.getInstance().post(new SystemMsgEvent());
            }
            EventBusHelper.getInstance().post(bean);
            // The list event carries the preview text, the conversation's current unread count,
            // the formatted time and the raw timestamp in seconds.
            ImUserMsgEvent event = new ImUserMsgEvent();
            event.setUid(senderId);
            event.setLastMessage(getLastMessageText(message));
            event.setUnReadCount((int) conversation.getUnreadMessageNum());
            event.setLastTime(formatTime(message));
            event.setLastTimestamp(message.timestamp());
            EventBusHelper.getInstance().post(event);
            // Sounds once for each message that reaches this point; signals and dropped messages
            // stay silent.
            playSound();
            // in the background a user's message is notified under his id; a tap opens his chat
            NotificationHelper notifier = NotificationHelper.InstanceHolder.instance;
            // Only numeric sender ids get a notification, because the id also serves as the int
            // notification id: "1024" posts under 1024, and "admin" gets none.
            if (!notifier.isAppInForeground() && TextUtils.isDigitsOnly(senderId)) {
                notifier.postNotification(CommonAppContext.instance, Integer.parseInt(senderId),
                        StringResolver.getString(StringRes.notification_normal_title), event.getLastMessage(),
                        null, null, senderId, null);
            }
        }
        // The unread total is recounted once after the whole batch rather than once per message.
        postUnreadCountEvent();
        return false;
    }

    private void playSound() {
        // Stays silent while a chat or call screen is open, or when the user turned the sound off.
        if (soundDisabled || chatMusicClose) {
            return;
        }
        if (soundPool == null) {
            // The first call only builds the pool, sets the load listener and starts loading the
            // ring; this branch does not call play itself.
            soundPool = new SoundPool.Builder().setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build()).build();
            soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
            soundId = soundPool.load(CommonAppContext.instance, RawIds.message_ring, 1);
        } else if (soundId != -1) {
            // Later calls play the loaded ring at full volume on both channels, once (loop 0), at
            // normal rate.
            soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
}
