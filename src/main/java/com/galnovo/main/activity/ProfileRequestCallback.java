/*
 * Finishes a third-party login once the Facebook profile request returns. A response with no error
 * and a JSON body has its data.url read, URL-encoded as UTF-8 and passed, with the holder's open
 * id and access token, to LoginActivityV2.loginByThirdParty. Every other outcome ends in the
 * holder's onProfileLoaded.
 */
package com.galnovo.main.activity;

import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * Handles the response of the Facebook profile request.
 */

public class ProfileRequestCallback implements GraphRequest.Callback {

    /**
     * Declared as a marker type, but both exits of onCompleted cast it to SocialProfileCallback,
     * so any other implementation fails with ClassCastException.
     */
    public final LoginActivityV2.Marker holder;

    public ProfileRequestCallback(LoginActivityV2.Marker h) {
        holder = h;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        if (response != null) {
            FacebookRequestError error = response.getError();
            if (error != null) {
                error.getErrorMessage();
            } else {
                JSONObject object = response.getJSONObject();
                if (object != null) {
                    String url = "";
                    try {
                        JSONObject data = object.getJSONObject("data");
                        url = data.getString("url");
                        url = URLEncoder.encode(url, "UTF-8");
                    } catch (Exception e) {
                        Arrays.toString(e.getStackTrace());
                    }
                    SocialProfileCallback h = (SocialProfileCallback) holder;
                    LoginActivityV2.loginByThirdParty(h.loginContext.activity,
                            h.openId,
                            h.accessToken, url);
                    // Returning here keeps onProfileLoaded from running once a login has been
                    // started.
                    return;
                }
            }
        }
        ((SocialProfileCallback) holder).onProfileLoaded();
    }
}
