/*
 * Handles the server's reply to the startup config request for the launcher screen. A successful
 * reply is parsed into the shared session: the config bean plus two level lists. The raw JSON is
 * also saved to preferences. The activity is then marked as having its config and asked to move
 * on. Network or parse failures bring up a retry or network-lost dialog instead.
 */
package app.launcher;

import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.flipmatch.activity.LauncherActivity;

import app.common.AppPrefs;
import app.res3.AppSession;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

public class ConfigCallback extends HttpCallback {

    // 依赖于 activity（在构造时传入）
    public final LauncherActivity activity;

    public ConfigCallback(final LauncherActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The base class handles the error first. Host, service, socket and JSON errors show the retry
     * dialog, but only while the activity is still alive. A socket timeout is not a
     * SocketException subclass, so it reaches the second branch and shows the network-lost dialog
     * even if the activity is finishing.
     */
    @Override
    public void onError(final String msg, final Throwable e) {
        super.onError(msg, e);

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

    /**
     * Replies with a non-zero code or empty data are ignored here, with no dialog shown.
     */
    @Override
    public void onSuccess(final int code, final String msg, final String[] data) {
        if (code == 0 && data != null && data.length > 0) {
            try {
                if (activity.isFinishing()) {
                    return;
                }

                // data[0] is read twice: once as a typed ConfigBean, and again as raw strings for
                // the level lists, which the bean does not carry.
                JSONObject cfgObj = JSON.parseObject(data[0]);
                ConfigBean cfg = JSON.toJavaObject(cfgObj, ConfigBean.class);
                AppSession session = AppSession.getInstance();
                session.config = cfg;

                String levelsJson = cfgObj.getString("levellist");
                session.setLevels(levelsJson);

                levelsJson = cfgObj.getString("levelanchorlist");
                session.setAnchorLevels(levelsJson);

                AppPrefs prefs = AppPrefs.getInstance();
                // The unparsed JSON text is stored under "config", not the bean.
                String cfgStr = data[0];
                SharedPreferences.Editor editor = prefs.prefs.edit();
                editor.putString("config", cfgStr);
                editor.apply();

                // This flag is set before launchNextScreen, which may rely on it to know this step
                // is done.
                activity.configFetched = true;
                activity.launchNextScreen();
            } catch (Exception e) {
                e.printStackTrace();
                LauncherActivity.showRetryDialog(activity);
            }
        }
    }
}
