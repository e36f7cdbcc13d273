/*
 * On a player error, hides the activity's loading view and shows the error's message as a toast.
 */
package player;

import android.view.View;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.galnovo.dynamic.activity.DynamicVideoPlayActivity;

import app.common.ToastUtil;

/** A failed video stops the spinner and tells the player's message. */
public class ErrorListener implements IPlayer.OnErrorListener {
    public final DynamicVideoPlayActivity activity;

    public ErrorListener(DynamicVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // The spinner is hidden first, so it goes away even when no message follows.
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
        // There is no toast when the error info or its message is null.
        if (errorInfo != null && errorInfo.getMsg() != null) {
            ToastUtil.show(errorInfo.getMsg());
        }
    }
}
