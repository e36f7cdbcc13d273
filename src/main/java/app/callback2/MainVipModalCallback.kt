/*
 * Decides at main-screen start-up whether to show the VIP dialog, based on the server's "modal"
 * value. Each path that shows no dialog posts MainActivityVipV2StartFinishEvent so that listeners
 * can carry on, and the paths that show the dialog post nothing here. Results that arrive while
 * the activity is finishing or is not current are dropped without posting.
 */
package app.callback2

import android.text.TextUtils
import app.call.TimeFormatter
import app.common.AppPrefs
import app.common.AppRouter
import app.event.EventBusHelper
import com.alibaba.fastjson.JSON
import com.galnovo.common.event.MainActivityVipV2StartFinishEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.MainActivity

class MainVipModalCallback(private val activity: MainActivity) : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String, data: String?) {
        if (activity.isFinishing || !AppRouter.isCurrentActivity(activity)) {
            return
        }
        val bool: Boolean
        if (code == 0 && !TextUtils.isEmpty(data)) {
            // A missing "modal" key reads as 0, which ends the step with no dialog.
            val modal = JSON.parseObject(data)!!.getIntValue("modal")
            when (modal) {
                0 -> {
                    EventBusHelper.instance().post(MainActivityVipV2StartFinishEvent())
                }

                1 -> {
                    val reminderShowTime =
                        AppPrefs.instance().prefs.getLong("vipV2LastShowRechargeDialogTime", 0L)
                    // Mode 1 shows the dialog, passing false, only when the stored last-shown time
                    // is not today. A time from earlier today skips it.
                    bool = if (!TimeFormatter.isToday(reminderShowTime)) {
                        false
                    } else {
                        EventBusHelper.instance().post(MainActivityVipV2StartFinishEvent())
                        return
                    }
                    activity.showVipDialog(bool)
                }

                2 -> {
                    // Mode 2 shows the dialog every time, passing true.
                    bool = true
                    activity.showVipDialog(bool)
                }

                else -> {
                    EventBusHelper.instance().post(MainActivityVipV2StartFinishEvent())
                }
            }
        } else {
            EventBusHelper.instance().post(MainActivityVipV2StartFinishEvent())
        }
    }
    override fun onError() {
        super.onError()
        if (!activity.isFinishing) {
            EventBusHelper.instance().post(MainActivityVipV2StartFinishEvent())
        }
    }
}
