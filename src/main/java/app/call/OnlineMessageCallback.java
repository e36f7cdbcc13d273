/*
 * Passes the IM SDK's result for one sent message to the given OnToggleListener: an error reports
 * false and a success reports true. With a null listener, nothing is reported. The error code,
 * description and sent message go nowhere beyond this class.
 */
package app.call;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import app.callback.OnToggleListener;

/**
 * Result of one online custom message (a call or match signal), told to its listener.
 */
public class OnlineMessageCallback implements TIMValueCallBack<TIMMessage> {
    public final ImMessageHandler handler;
    public final OnToggleListener listener;
    public final long startTime;
    public final String chatId;

    /**
     * Fields are fixed at construction, so the listener told is the one given here.
     */
    public OnlineMessageCallback(ImMessageHandler handler, OnToggleListener listener, long startTime, String chatId) {
        this.handler = handler;
        this.listener = listener;
        this.startTime = startTime;
        this.chatId = chatId;
    }

    @Override
    public void onError(int code, String desc) {
        if (listener != null) {
            listener.onToggled(false);
        }
    }

    @Override
    public void onSuccess(TIMMessage message) {
        if (listener != null) {
            listener.onToggled(true);
        }
    }
}
