package appeal

import app.common.ToastUtil
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.im.activity.GenderVerifyActivity

/**
 * The answer to a gender-change appeal: once it is taken, the recording screen closes and the appeal page
 * (which reloads on resume) shows it under review; a refusal shows its reason.
 */
class GenderAppealCallback(private val activity: GenderVerifyActivity) : NoArrayDataHttpCallback(activity) {
    override fun onSuccess(code: Int, msg: String?, info: String?) {
        activity.dialog?.dismiss()
        if (code == 0) {
            activity.finish()
        } else if (!msg.isNullOrEmpty()) {
            ToastUtil.show(msg)
        }
    }
}
