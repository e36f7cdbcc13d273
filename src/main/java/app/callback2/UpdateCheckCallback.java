package app.callback2;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.http.NoArrayDataHttpCallback;
import com.galnovo.main.activity.SettingActivity;

import app.common.AppUpdateHelper;
import app.common.ToastUtil;
import app.res2.StringRes;

/**
 * The answer to "check for update" in the settings: upgrade 1 (forced) or 2 (offered) shows the
 * update dialog, anything else says the app is up to date.
 */
public class UpdateCheckCallback extends NoArrayDataHttpCallback {
    public final SettingActivity activity;

    public UpdateCheckCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, String info) {
        if (code != 0 || TextUtils.isEmpty(info)) {
            ToastUtil.show(msg);
            return;
        }
        JSONObject data = JSON.parseObject(info);
        int upgrade = data.getIntValue("upgrade");
        if (upgrade == 1 || upgrade == 2) {
            AppUpdateHelper.INSTANCE.showVersionUpdateDialog(activity, upgrade == 2, data.getString("content"),
                    data.getString("upgrade_url"));
        } else {
            ToastUtil.show(StringRes.newest);
        }
    }
}
