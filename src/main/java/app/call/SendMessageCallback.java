/*
 * Reports the outcome of sending one IM message. It tells the toggle listener whether the send
 * worked and logs an event with the time elapsed since startTime. On success the event also
 * carries the user's uid, the chat id, the message timestamp, the locator fields and any custom
 * payload.
 */
package app.call;

import app.callback.OnToggleListener;
import app.res3.AppSession;
import app.stats.EventTracker;
import app.stats.event.ClickEvent;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.Objects;

/**
 * 发送消息回调
 */
public class SendMessageCallback implements TIMValueCallBack {

    public final ImMessageHandler sender;
    public final OnToggleListener listener;
    /**
     * Wall-clock millis taken when the send began. Each event logs System.currentTimeMillis()
     * minus this, so a start of 1000 and a reply at 1350 log 350.
     */
    public final long startTime;
    public final boolean ignoreError;
    public final String chatId;

    public SendMessageCallback(ImMessageHandler sender, OnToggleListener listener, long startTime, boolean ignoreError, TIMMessage message, String chatId) {
        this.sender = sender;
        this.listener = listener;
        this.startTime = startTime;
        this.ignoreError = ignoreError;
        this.chatId = chatId;
    }

    @Override
    public void onError(int i, String s) {
        if (this.listener != null) {
            this.listener.onToggled(false);
        }
        EventTracker.buildAndEnqueue(
                new ClickEvent("01010000000", -1,
                        System.currentTimeMillis() - startTime,
                        i, s == null ? "" : s)
        );
        // With ignoreError false, a null sender throws NullPointerException here; with it true,
        // the sender is not checked.
        if (!ignoreError) {
            Objects.requireNonNull(this.sender);
        }
    }

    @Override
    public void onSuccess(Object data) {
        TIMMessage message = (TIMMessage) data;
        if (this.listener != null) {
            this.listener.onToggled(true);
        }
        // Failures while building the event are printed and swallowed; the listener has already
        // been told of success by then.
        try {
            String customData = "";
            // Only a custom first element is read, decoded with the platform default charset;
            // otherwise an empty payload is logged.
            if ((message.getElementCount() > 0) &&
                    (message.getElement(0).getType() == TIMElemType.Custom) ) {
                TIMCustomElem customElem = (TIMCustomElem) message.getElement(0);
                customData = new String(customElem.getData());
            }
            EventTracker.buildAndEnqueue(
                    new ClickEvent("01010000000", -1,
                            System.currentTimeMillis() - startTime,
                            AppSession.getInstance().getUid(),
                            this.chatId,
                            message.timestamp(),
                            message.getMessageLocator().getSeq(),
                            message.getMessageLocator().getRand(),
                            message.getMessageLocator().getTimestamp(),
                            "" + message.getMessageLocator().isSelf(),
                            customData
                    )
            );
        } catch (Exception e) { e.printStackTrace(); }
        if (!ignoreError) {
            Objects.requireNonNull(this.sender);
        }
    }
}
