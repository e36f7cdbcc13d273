/*
 * Acts as the confirm listener of a delete dialog. It reads the activity's current wallBean when
 * the user confirms, sends its id to UserApi.deleteEditWall and finishes the activity only when
 * the answer's code is 0.
 */
package app.callback2;

import android.app.Dialog;

import app.api.UserApi;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.utils.DialogUitl;
import com.galnovo.main.activity.MyWallDetailActivity;

/** Confirms deleting the shown wall item: asks the server and closes the detail screen on success. */
public class WallDeleteCallback implements DialogUitl.ConfirmListener {
    private final MyWallDetailActivity activity;

    public WallDeleteCallback(MyWallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(Dialog dialog, String inputMsg) {
        // With no item loaded, nothing is sent, and the dialog's input text is never read.
        if (activity.wallBean == null) {
            return;
        }
        UserApi.deleteEditWall(activity.wallBean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Any nonzero code leaves the screen open and shows nothing.
                if (code == 0) {
                    activity.finish();
                }
            }
        });
    }
}
