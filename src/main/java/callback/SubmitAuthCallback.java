package callback;

import com.galnovo.common.http.HttpCallback;
import com.galnovo.main.activity.AuthActivity;

import app.common.ToastUtil;

/** AuthActivity: the server's answer to the form; once it is kept for review the form closes. */
public class SubmitAuthCallback extends HttpCallback {
    public final AuthActivity activity;

    public SubmitAuthCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.show(msg);
        if (code == 0) {
            activity.finish();
        }
    }
}
