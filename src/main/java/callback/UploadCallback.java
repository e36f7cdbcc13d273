/*
 * Chains a profile save after an avatar upload: the first upload item's key becomes the avatar,
 * the other fields are read from NewStartActivity, and the loading dialog closes on upload failure
 * and after the server replies.
 */
package callback;

import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpClient;
import com.galnovo.main.activity.MainActivity;
import com.galnovo.main.activity.NewStartActivity;

import java.util.List;

import app.common.ToastUtil;
import app.res3.AppSession;
import model.UploadFinishListener;
import model.UploadItem;

/**
 * NewStartActivity: once the avatar is uploaded, the first profile (avatar, nickname, birthday, sex)
 * goes to User.UpUserInfo; when it is saved the main screen opens.
 */
public class UploadCallback implements UploadFinishListener {
    public final NewStartActivity activity;

    public UploadCallback(NewStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(List<UploadItem> items, boolean success) {
        // If the screen is already closing, nothing more is done and no request is sent.
        if (activity.isFinishing()) {
            return;
        }
        // An upload without a usable first item (failed, null or empty list, or a null key) ends
        // here: the dialog closes, no message is shown and the profile is not sent.
        if (!success || items == null || items.isEmpty() || items.get(0).key == null) {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            return;
        }
        // Only items.get(0) is used; any further items are ignored.
        HttpClient.getInstance().get("User.UpUserInfo", "updateUserInfo")
                .params("uid", AppSession.getInstance().getUid())
                .params("token", AppSession.getInstance().getToken())
                .params("avatar", items.get(0).key)
                .params("name", activity.nickName)
                .params("birthday", activity.birthday)
                .params("sex", activity.gender)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (activity.loadingDialog != null) {
                            activity.loadingDialog.dismiss();
                        }
                        // Code 0 means the profile was saved, so the main screen opens and this
                        // one closes; any other code shows the server's message and leaves this
                        // screen open.
                        if (code == 0) {
                            MainActivity.startMain(activity);
                            activity.finish();
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
    }
}
