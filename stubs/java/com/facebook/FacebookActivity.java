// Stand-in for the Facebook SDK's sign-in screen (FacebookActivity of facebook-common 8.2.0, which
// is in the POM): Facebook's sign-in service can't be reached here. The screen asks the stand-in
// server's sign-in service (facebook/oauth at the manifest's SERVER_HOST, which the Graph requests
// use too) for an access token of the account signed in on this device, and ends with it
// (RESULT_OK), or cancelled when none is signed in. LoginManager reads the result.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            GraphRequest.host = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("SERVER_HOST");
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Bundle parameters = new Bundle();
        parameters.putString("client_id", getPackageName());
        new GraphRequest(null, "oauth", parameters, HttpMethod.GET, response -> {
            JSONObject token = response.getJSONObject();
            if (token != null) {
                setResult(RESULT_OK, new Intent().putExtra("access_token", token.optString("access_token"))
                        .putExtra("user_id", token.optString("user_id"))
                        .putExtra("application_id", token.optString("application_id")));
            } else {
                setResult(RESULT_CANCELED);
            }
            finish();
        }).executeAsync();
    }
}
