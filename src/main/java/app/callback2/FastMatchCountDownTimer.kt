package app.callback2

import android.os.CountDownTimer
import app.res2.IdRes
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.main.activity.TransparentDialogActivity

/**
 * The anchor's time to take a fast-match call: fills the prompt's bar as the time passes and refuses
 * the call when it runs out.
 */
class FastMatchCountDownTimer(
    private val activity: TransparentDialogActivity,
    seconds: Long,
    private val millis: Long
) : CountDownTimer(millis, 50) {

    override fun onTick(millisUntilFinished: Long) {
        if (activity.isFinishing) return
        activity.findViewById<EdithProgressBar>(IdRes.fm_progress_bar).setProgress((millis - millisUntilFinished).toInt(), false)
    }

    override fun onFinish() {
        if (activity.isFinishing) return
        activity.findViewById<EdithProgressBar>(IdRes.fm_progress_bar).setProgress(millis.toInt(), false)
        activity.refuseCall()
        activity.finish()
    }
}
