/*
 * Handles a tap on the host auth status screen in one of two ways chosen by actionType. A value of
 * 0 records a per-user click flag, then returns to MainActivity and closes the status screen. Any
 * other value posts a RefuseRetakeVideoEvent and opens HostVerifyBeforeActivity with verifyStatus
 * "1", leaving the status screen open beneath it.
 */
package app.callback2

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.common.AppPrefs
import app.event.EventBusHelper
import app.res3.AppSession
import com.galnovo.main.activity.HostAuthStatusActivity
import com.galnovo.main.activity.HostVerifyBeforeActivity
import com.galnovo.main.activity.MainActivity
import com.galnovo.main.guide.RefuseRetakeVideoEvent

class AuthStatusClickListener(val activity: HostAuthStatusActivity, val actionType: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                // The key is the session uid with "isClick" appended, so each user gets a separate
                // flag.
                AppPrefs.getInstance().putString(AppSession.getInstance().uid + "isClick", "clickAuthButton")

                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra("firstLogin", false)
                activity.startActivity(intent)
                activity.finish()
            }
            else -> {
                EventBusHelper.getBus().post(RefuseRetakeVideoEvent())
                val intent = Intent(activity, HostVerifyBeforeActivity::class.java)
                val options = Bundle()
                options.putString("verifyStatus", "1")
                intent.putExtras(options)
                intent.putExtra("refuseRetakeVideo", "refuseRetakeVideo")
                activity.startActivity(intent)
            }
        }
    }

}
