/*
 * Reports an online chat send's outcome to the handler's sendListener: false on error, true on
 * success. Unlike OnlineMessageCallback, the listener is looked up when the result arrives.
 */
package app.call;

import com.galnovo.im.bean.ImMessageBean;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

/**
 * Result of an online chat message (match chat): the handler's current sendListener hears it.
 */
public class SendOnlineCallback implements TIMValueCallBack<TIMMessage> {
    public final ImMessageHandler handler;
    public final ImMessageBean bean;
    public final long startTime;
    public final String toUid;

    public SendOnlineCallback(ImMessageHandler handler, ImMessageBean bean, long startTime, String toUid) {
        this.handler = handler;
        this.bean = bean;
        this.startTime = startTime;
        this.toUid = toUid;
    }

    @Override
    public void onError(int code, String desc) {
        // Read at result time, so a listener replaced after sending is the one told; null means
        // nobody is told.
        if (handler.sendListener != null) {
            handler.sendListener.onToggled(false);
        }
    }

    @Override
    public void onSuccess(TIMMessage message) {
        if (handler.sendListener != null) {
            handler.sendListener.onToggled(true);
        }
    }
}
