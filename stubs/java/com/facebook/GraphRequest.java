// Stand-in for the Facebook SDK's GraphRequest (facebook-core 8.2.0, which is in the POM): the
// Graph API can't be reached here. A request goes to the stand-in server (facebook/<graph path> at
// the host FacebookActivity read from the manifest) with its access token and parameters, on a
// thread of its own; the callback gets the answer as a GraphResponse on the main thread. A failed
// request's response holds no JSON object (the SDK's FacebookRequestError needs the SDK set up
// against Facebook's servers).
package com.facebook;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class GraphRequest {
    /** Where the stand-in's sign-in service and Graph API answer (FacebookActivity sets it). */
    static String host;
    private final AccessToken accessToken;
    private final String graphPath;
    private final Callback callback;
    private Bundle parameters;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            GraphResponse response;
            try {
                Uri.Builder url = Uri.parse(host).buildUpon().appendEncodedPath("facebook/" + graphPath);
                if (accessToken != null) {
                    url.appendQueryParameter("access_token", accessToken.getToken());
                }
                for (String key : parameters.keySet()) {
                    url.appendQueryParameter(key, String.valueOf(parameters.get(key)));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url.build().toString()).openConnection();
                String raw = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                JSONObject answer = new JSONObject(raw);
                response = new GraphResponse(this, connection, raw, answer.has("error") ? null : answer);
            } catch (IOException | JSONException | RuntimeException e) {
                response = new GraphResponse(this, null, String.valueOf(e), (JSONObject) null);
            }
            GraphResponse done = response;
            main.post(() -> callback.onCompleted(done));
        }).start();
    }
}
