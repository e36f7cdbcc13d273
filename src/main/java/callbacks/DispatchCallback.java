/*
 * One class serves two roles, chosen by constructor: a Graph API callback built from a
 * LoginCallback and a LoginResult, and a YoYo animation-end callback built from a Handler or a
 * CrmPreloadActivity plus a page name. The animation constructors chain to the login one with
 * nulls, so loginCallback and loginResult are null on those instances, while onCompleted relies on
 * both being set.
 */
package callbacks;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;
import com.daimajia.androidanimations.library.YoYo;
import com.galnovo.main.activity.CrmPreloadActivity;
import com.galnovo.main.activity.LoginCallback;
import com.galnovo.main.activity.ProfileRequestCallback;
import com.galnovo.main.activity.SocialProfileCallback;

import org.json.JSONObject;

/**
 * Takes the Facebook profile (id, name, picture) and asks for the large picture; the login goes on
 * in ProfileRequestCallback with the picture's URL. In CrmPreloadActivity it ends a page's slide:
 * a page slid in is shown (message 1), a page slid out is hidden (message 2).
 */
public class DispatchCallback implements GraphRequest.GraphJSONObjectCallback, YoYo.AnimatorCallback {
    public final LoginCallback loginCallback;
    public final LoginResult loginResult;
    public Handler handler;
    public CrmPreloadActivity activity;
    public String page;

    public DispatchCallback(Handler handler, String page) {
        this(null, (LoginResult) null);
        this.handler = handler;
        this.page = page;
    }

    public DispatchCallback(CrmPreloadActivity activity, String page) {
        this(null, (LoginResult) null);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void call(Animator animator) {
        // An activity takes precedence over the handler: with an activity set, its messageHandler
        // gets message 2, otherwise the handler gets message 1; with neither, nothing is sent.
        Handler target = activity != null ? activity.messageHandler : handler;
        if (target != null) {
            // The page name travels as the message's obj.
            target.obtainMessage(activity != null ? 2 : 1, page).sendToTarget();
        }
    }

    public DispatchCallback(LoginCallback loginCallback, LoginResult loginResult) {
        this.loginCallback = loginCallback;
        this.loginResult = loginResult;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // A null profile ends the login here, with only the loading dialog closed.
        if (object == null) {
            loginCallback.activity.dismissLoadingDialog();
            return;
        }
        // The profile's id and the access token's string go into SocialProfileCallback, which
        // ProfileRequestCallback then receives together with the picture's answer.
        SocialProfileCallback profile = new SocialProfileCallback(loginCallback, object,
                object.optString("id"), loginResult.getAccessToken().getToken());
        Bundle parameters = new Bundle();
        // With redirect false, the Graph API answers with JSON describing the picture, including
        // its URL, instead of the image itself.
        parameters.putBoolean("redirect", false);
        parameters.putString("type", "large");
        new GraphRequest(loginResult.getAccessToken(), "me/picture", parameters, HttpMethod.GET,
                new ProfileRequestCallback(profile)).executeAsync();
    }
}
