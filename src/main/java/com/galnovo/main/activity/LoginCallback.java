/*
 * Receives the result of a Facebook login started by LoginActivityV2. Cancel and error both
 * dismiss the activity's loading dialog, and error also queues a Facebook analytics event and
 * shows a login-failed toast. Success sends an asynchronous Graph "me" request whose response goes
 * to a DispatchCallback holding this callback and the login result.
 */
package com.galnovo.main.activity;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

import app.common.ToastUtil;

import app.stats.EventTracker;

import callbacks.DispatchCallback;

import app.stats.event.AnalyticsEvent2;

public class LoginCallback implements FacebookCallback {
    public final LoginActivityV2 activity;

    public LoginCallback(LoginActivityV2 activity) {
        this.activity = activity;
    }


    @Override
    public void onCancel() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onError(FacebookException e) {
        EventTracker.buildAndEnqueue(new AnalyticsEvent2("01010000000", "Facebook", 0));
        activity.dismissLoadingDialog();
        ToastUtil.showToast("登录失败");
    }

    @Override
    public void onSuccess(Object result) {
        LoginResult loginResult = (LoginResult) result;
        // A null result sends no request, and nothing here dismisses the loading dialog in that
        // case.
        if (loginResult != null) {
            GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                    new DispatchCallback(this, loginResult));
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id, name, picture");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }
}
