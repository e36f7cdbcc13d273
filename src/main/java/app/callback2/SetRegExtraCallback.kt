/*
 * Stores the end of the page guide once the server accepts the guide answers. It sets
 * is_finish_guide in preferences, requests base info again, posts NewGuideFinishedEvent and closes
 * NewGuideActivity; a refusal shows the message instead.
 */
package app.callback2

import app.api.UserApi
import app.common.AppPrefs
import app.common.ToastUtil
import app.event.EventBusHelper
import com.galnovo.common.event.NewGuideFinishedEvent
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.NewGuideActivity

/** The answers of the page guide were stored: the guide is done and closes; a refusal shows the server's message. */
class SetRegExtraCallback(private val activity: NewGuideActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
        // A reply after the screen began closing changes nothing, not even the loading dialog.
        if (activity.isFinishing) {
            return
        }
        activity.loadingDialog?.dismiss()
        if (code == 0) {
            // apply writes the flag in the background, so the steps below don't wait for the disk.
            AppPrefs.getInstance().preferences.edit().putBoolean("is_finish_guide", true).apply()
            UserApi.getBaseInfo(null, "NewGuideActivity")
            EventBusHelper.getDefault().post(NewGuideFinishedEvent())
            activity.finish()
        } else {
            ToastUtil.show(msg)
        }
    }

    override fun onError(error: String?) {
        // On a network error only the dialog goes away, and the guide screen stays open.
        super.onError(error)
        activity.loadingDialog?.dismiss()
    }
}
