package app.callback2

import app.callback.ResultCallback
import com.galnovo.common.bean.UserBean
import com.galnovo.main.activity.VisitorHistoryActivity
import ixvotro.AnchorCallLauncher

/** The video button of a caller in the visit history: with camera and microphone allowed, calls them. */
class VisitorPermissionCallback(private val activity: VisitorHistoryActivity, private val user: UserBean) :
    ResultCallback<Boolean>() {
    override fun onResult(granted: Boolean) {
        if (!granted || activity.isFinishing) return
        AnchorCallLauncher(activity, user.id, "visitor_history").checkAudienceCall(user.id, 1, user, "visitor_history_call")
    }
}
