/*
 * Handles the result of paying for a video: on success it tells the listener the video is now
 * visible, plays it, and sends a push message with action 8 and the coin price. Code 1005 opens
 * the recharge dialog; other codes show the server message.
 */
package ixvotro;

import com.galnovo.common.arch.AbsActivity;
import com.galnovo.common.bean.VideoBean;
import com.galnovo.common.http.HttpCallback;


import app.common.AppRouter;
import app.common.ToastUtil;

public class VideoUnlockCallback extends HttpCallback {
    public final ChatMediaHelper host;
    public final VideoBean video;

    public VideoUnlockCallback(ChatMediaHelper host, VideoBean video) {
        this.host = host;
        this.video = video;
    }

    @Override
    public void onSuccess(int code, String msg, String[] info) {
        if (code == 0) {
            if (host.listener != null) {
                host.listener.onCanSeeChanged(video.getId(), 1);
            }
            // cansee is set on the video only when info is non-empty, and before playVideo posts
            // it.
            if (info != null && info.length > 0) {
                video.setCansee(1);
            }
            host.playVideo(video);
            ChatMediaHelper.pushMessage(host, 8, video.getCoin());
        } else if (code == 1005) {
            ((AbsActivity) host.context).getSupportFragmentManager();
            // The recharge dialog opens with the private-content video source keys.
            AppRouter.navigateToRechargeDialog("screen_message_click_robot_video", "recharge",
                    "message_M_PrivateContent", 0, null);
        } else {
            ToastUtil.show(msg);
        }
    }
}
