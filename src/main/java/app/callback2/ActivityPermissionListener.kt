package app.callback2

import app.util.ProcessResultUtil
import com.galnovo.main.activity.UserVideoActivity
import ixvotro.AnchorCallLauncher

/** UserVideoActivity's call button: once camera and microphone are allowed, a call of callType starts with the shown user. */
class ActivityPermissionListener(private val activity: UserVideoActivity, private val callType: Int) :
    ProcessResultUtil.RequestPermissionResultCallback {
    override fun onPermissionGranted(permission: String?) {
        val user = activity.userBean ?: return
        if (activity.chatHelper == null) {
            activity.chatHelper = AnchorCallLauncher(activity, "screen_user_video_call", "user_video")
        }
        activity.chatHelper.checkAudienceCall(user.id, callType, user, "profile_video_call")
    }

    override fun onPermissionDenied(permission: String?, isAlwaysDenied: Boolean) {
    }

    override fun onTermsDenied(permission: String?) {
    }
}
