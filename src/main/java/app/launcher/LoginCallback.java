/*
 * Handles the login result on the launcher screen. On an error, it shows the same retry or
 * network-lost dialogs as the config step. On success, it stores the login in the session and
 * starts loading the ads config. It may record a pending notification event taken from the launch
 * intent. Finally it marks login as checked, picks the next screen from the user's sex and calls
 * launchNextScreen.
 */
package app.launcher;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONException;
import com.galnovo.common.CommonAppContext;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.event.BackStageFireBaseEvent;
import com.galnovo.flipmatch.activity.LauncherActivity;

import app.ads.AdsConfigLoader;
import app.callback.ResultCallback;
import app.res3.AppSession;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

public class LoginCallback extends ResultCallback<UserBean> {

    // 依赖于 activity（在构造时传入）
    public final LauncherActivity activity;

    // 依赖于 account（在构造时传入）
    public final String account;
    // 依赖于 token（在构造时传入）
    public final String token;

    public LoginCallback(final LauncherActivity activity, final String account, final String token) {
        super();
        this.activity = activity;
        this.account = account;
        this.token = token;
    }

    @Override
    public void onError(final String msg, final Throwable e) {
        new StringBuilder("").append(e.getClass());
        e.getMessage();

        // Unlike ConfigCallback, the base onError is not called first.
        if (e instanceof UnknownHostException
            || e instanceof UnknownServiceException
            || e instanceof SocketException
            || e instanceof JSONException) {
            if (!activity.isFinishing()) {
                LauncherActivity.showRetryDialog(activity);
            }
        } else if (e instanceof SocketTimeoutException) {
            LauncherActivity.showNetworkLostDialog(activity);
        }
    }

    @Override
    public void onResult(final UserBean data) {
        UserBean user = data;

        // A null user or a finishing activity means nothing is stored and no navigation happens.
        if (user != null && !activity.isFinishing()) {
            int gender = 0;
            AppSession.getInstance().setLoginInfo(account, token, false);
            AdsConfigLoader.loadAdsConfig(activity);

            Intent intent = activity.getIntent();
            Bundle extras = intent == null ? null : intent.getExtras();
            // The launch intent's "type" extra decides whether a pending event is recorded. Either
            // the intent or its extras may be absent.
            String type = extras == null ? null : extras.getString("type");

            if (type != null) {
                String uid = extras.getString("uid");

                // With a uid, only the text, video or photo types record a type 0 event for that
                // uid. Without a uid, only coins_recharge records a type 1 event. Any other
                // combination records nothing.
                if (uid != null) {
                    if ("text".equals(type) || "video".equals(type) || "photo".equals(type)) {
                        BackStageFireBaseEvent event = new BackStageFireBaseEvent();
                        event.setType(0);
                        event.setNotifyUid(uid);
                        CommonAppContext.instance.backStageEvent = event;
                    }
                } else {
                    if ("coins_recharge".equals(type)) {
                        BackStageFireBaseEvent event = new BackStageFireBaseEvent();
                        event.setType(1);
                        CommonAppContext.instance.backStageEvent = event;
                    }
                }
            }

            activity.loginChecked = true;

            int sex = user.getSex();
            user.getContain_auth_info();
            user.getAuth_status();

            // Sex 1 or 2 gives destination 1. Any other value, for example 0, keeps destination 0.
            if (2 == sex || 1 == sex) {
                gender = 1;
            }

            activity.destination = gender;
            activity.launchNextScreen();
        }
    }
}
