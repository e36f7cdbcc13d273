// Stand-in for the Facebook SDK's LoginManager (facebook-common 8.2.0, which is in the POM; its
// sign-in needs Facebook's app or web sign-in, see FacebookActivity): a login starts the sign-in
// screen for a result, and the CallbackManager the callback was registered with hands that result
// on: success with the access token the screen brought back, else cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public class LoginManager {
    /** The request code the SDK's login results come back under (its CallbackManager's login offset). */
    private static final int REQUEST_CODE = 0xface;
    private static final LoginManager instance = new LoginManager();
    private Collection<String> permissions = Collections.emptySet();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).callbacks.put(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK && data != null) {
                AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("application_id"),
                        data.getStringExtra("user_id"), permissions, null, null, AccessTokenSource.WEB_VIEW, null, null, null);
                callback.onSuccess(new LoginResult(token, new HashSet<>(permissions), new HashSet<>()));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        this.permissions = permissions;
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class), REQUEST_CODE);
    }
}
