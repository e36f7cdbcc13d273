package app.callback2

import app.callback.ResultCallback
import com.galnovo.main.activity.HostAuthStatusActivity
import com.galnovo.main.bean.MainMeUserBean

/** The refreshed profile of a host under review: its auth_status (0 in review, 1 passed, 2 refused) updates the status screen. */
class BaseInfoCallback(private val activity: HostAuthStatusActivity) : ResultCallback<MainMeUserBean>() {
    override fun onResult(data: MainMeUserBean?) {
        if (data == null || activity.isFinishing) {
            return
        }
        activity.status = data.auth_status.toString()
        activity.showStatus(activity.status)
    }
}
