/*
 * Permission answer the chat room uses before a call; only a grant acts, while a denial or refused
 * terms leave the screen as it is.
 */
package app.click;

import com.galnovo.im.activity.ChatRoomActivity;

import app.util.ProcessResultUtil;
import ixvotro.AnchorCallLauncher;

/** Camera and microphone for a call from the chat room: once allowed, the call with the peer is requested. */
public class ActivityPermissionCallback implements ProcessResultUtil.RequestPermissionResultCallback {
    public final ChatRoomActivity activity;

    public ActivityPermissionCallback(ChatRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted(String permission) {
        // userBean is set once the peer's info arrives; until then there is no one to call.
        if (activity.userBean == null) {
            return;
        }
        // Created once per activity and kept on it for later calls.
        if (activity.callLauncher == null) {
            activity.callLauncher = new AnchorCallLauncher(activity, "screen_chat_room_call", "chat_room");
        }
        // A callType of 0 is sent as 1; any other type passes through unchanged.
        activity.callLauncher.checkAudienceCall(activity.userBean.getId(), activity.callType == 0 ? 1 : activity.callType,
                activity.userBean, "message_M_Call");
    }

    @Override
    public void onPermissionDenied(String permission, boolean isAlwaysDenied) {
    }

    @Override
    public void onTermsDenied(String permission) {
    }
}
