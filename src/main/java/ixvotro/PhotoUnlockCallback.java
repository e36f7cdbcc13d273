/*
 * Handles the result of buying a photo: on success it tells the listener the photo is now visible,
 * shows it, and sends a push message with action 9 and the coin price. Code 1005 opens the
 * recharge dialog; other codes show the server message.
 */
package ixvotro;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.bean.PhotoBean;
import com.galnovo.common.http.HttpCallback;


import app.common.AppRouter;
import app.common.ToastUtil;

public class PhotoUnlockCallback extends HttpCallback {
    public final ChatMediaHelper host;
    public final PhotoBean photo;

    public PhotoUnlockCallback(ChatMediaHelper host, PhotoBean photo) {
        this.host = host;
        this.photo = photo;
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        if (code == 0) {
            if (host.listener != null) {
                host.listener.onCanSeeChanged(photo.getId(), 1);
            }
            host.viewPhoto(photo);
            ChatMediaHelper.pushMessage(host, 9, photo.getCoin());
        } else if (code == 1005) {
            ((AbsActivity) host.context).getSupportFragmentManager();
            // The recharge dialog opens with the private-content photo source keys.
            AppRouter.navigateToRechargeDialog("screen_message_click_robot_photo", "recharge",
                    "message_M_PrivateContent", 0, null);
        } else {
            ToastUtil.show(msg);
        }
    }
}
