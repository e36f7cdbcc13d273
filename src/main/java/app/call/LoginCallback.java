/*
 * Handles the result of an IM login. Failure turns pushEnabled off in the app session and logs the
 * error code and description. Success turns it on, clears the online manager's loggedOut flag,
 * reports online status and posts the unread count through the message handler. It then joins the
 * configured IM group if one is set.
 */
package app.call;

import android.text.TextUtils;

import app.analytics.store.ActivityHolder;
import app.im.call.ImOnlineManager;
import app.res3.AppSession;
import app.stats.EventTracker;
import app.stats.event.ClickEvent;

import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.http.HttpCallback;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;

/**
 * IM登录回调
 */
public class LoginCallback implements TIMCallBack {

    public final ImMessageHandler messageHandler;

    public LoginCallback(ImMessageHandler chatManager) {
        this.messageHandler = chatManager;
    }

    @Override
    public void onError(int code, String desc) {
        AppSession.getInstance().pushEnabled = false;
        EventTracker.buildAndEnqueue(
                new ClickEvent("01010000000", code, desc == null ? "" : desc));
    }

    @Override
    public void onSuccess() {
        boolean isLoginStatus = true;
        AppSession.getInstance().pushEnabled = isLoginStatus;
        ImOnlineManager.Companion.getInstance().loggedOut = false;
        // The status report's reply is not used; only the request itself matters here.
        ActivityHolder.reportOnlineStatus(false, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
            }
        });

        messageHandler.postUnreadCountEvent();

        // 如果设置过群ID，登录IM即自动加群
        ConfigBean config = AppSession.getInstance().getConfig();
        if (config != null) {
            String groupId = config.getTxImGroupId();
            if (!TextUtils.isEmpty(groupId)) {
                // The group id is stored on the handler before the join is requested, so it stays
                // set whatever the join returns; neither join outcome is acted on.
                messageHandler.imGroupId = groupId;
                TIMGroupManager.getInstance().applyJoinGroup(groupId, "login", new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
            }
        }
    }
}
