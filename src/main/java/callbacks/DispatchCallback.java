package callbacks;

import android.os.Bundle;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;
import com.galnovo.main.activity.LoginCallback;
import com.galnovo.main.activity.ProfileRequestCallback;
import com.galnovo.main.activity.SocialProfileCallback;

import org.json.JSONObject;

/**
 * Takes the Facebook profile (id, name, picture) and asks for the large picture; the login goes on
 * in ProfileRequestCallback with the picture's URL.
 */
public class DispatchCallback implements GraphRequest.GraphJSONObjectCallback {
    public final LoginCallback loginCallback;
    public final LoginResult loginResult;

    public DispatchCallback(LoginCallback loginCallback, LoginResult loginResult) {
        this.loginCallback = loginCallback;
        this.loginResult = loginResult;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        if (object == null) {
            loginCallback.activity.dismissLoadingDialog();
            return;
        }
        SocialProfileCallback profile = new SocialProfileCallback(loginCallback, object,
                object.optString("id"), loginResult.getAccessToken().getToken());
        Bundle parameters = new Bundle();
        parameters.putBoolean("redirect", false);
        parameters.putString("type", "large");
        new GraphRequest(loginResult.getAccessToken(), "me/picture", parameters, HttpMethod.GET,
                new ProfileRequestCallback(profile)).executeAsync();
    }
}
