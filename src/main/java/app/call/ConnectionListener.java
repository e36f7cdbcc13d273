/*
 * Reacts to IM connection changes. On connect it drops everything pending on the owning handler's
 * netHandler and logs an answer event. On disconnect it logs the SDK code and description, sending
 * a null description as an empty string.
 */
package app.call;

import android.os.Handler;

import app.stats.EventTracker;
import app.stats.event.CallAnswerEvent;

import com.tencent.imsdk.TIMConnListener;

/**
 * IM连接状态回调
 */
public class ConnectionListener implements TIMConnListener {

    public final ImMessageHandler owner;

    public ConnectionListener(ImMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onConnected() {
        Handler netHandler = this.owner.netHandler;
        if (netHandler != null) {
            // A null token clears every pending callback and message on this Handler, so nothing
            // queued there before the reconnect runs.
            netHandler.removeCallbacksAndMessages(null);
        }
        CallAnswerEvent answerEvent = new CallAnswerEvent("01010000000", 27);
        EventTracker.buildAndEnqueue(answerEvent);
    }

    @Override
    public void onDisconnected(int code, String desc) {
        //网络断开时，记录断开事件情况
        CallAnswerEvent answerEvent = new CallAnswerEvent("01010000000", code, desc == null ? "" : desc);
        EventTracker.buildAndEnqueue(answerEvent);
    }

    @Override
    public void onWifiNeedAuth(String name) {
    }
}
