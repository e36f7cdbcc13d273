/*
 * Holds a third-party login's user JSON, open id and access token. When the profile loads, it
 * reads the nested picture.data.url, falling back to an empty string if either object is missing.
 * It then hands that URL and the credentials to LoginActivityV2.loginByThirdParty, using the login
 * context's activity.
 */
package com.galnovo.main.activity;

import org.json.JSONObject;

public class SocialProfileCallback implements LoginActivityV2.Marker {

    public final LoginCallback loginContext;
    public final String openId;
    public final String accessToken;

    public final JSONObject userJson;

    public SocialProfileCallback(LoginCallback loginContext, JSONObject userJson, String openId, String accessToken) {
        this.loginContext = loginContext;
        this.userJson = userJson;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    @Override
    public void onProfileLoaded() {
        JSONObject picture = userJson.optJSONObject("picture");
        JSONObject data = (picture != null) ? picture.optJSONObject("data") : null;
        String pictureUrl = (data != null) ? data.optString("url") : "";
        LoginActivityV2.loginByThirdParty(loginContext.activity, openId, accessToken, pictureUrl);
    }
}
