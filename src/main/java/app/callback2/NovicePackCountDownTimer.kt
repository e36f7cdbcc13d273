package app.callback2

import android.os.CountDownTimer
import android.widget.TextView
import app.common.NumberFormatter
import com.galnovo.main.R
import com.galnovo.main.activity.NovicePackDialogActivity

/** Counts down the new-user pack's offer in its dialog; when it runs out the dialog closes. */
class NovicePackCountDownTimer(private val activity: NovicePackDialogActivity, millis: Long) :
    CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        activity.findViewById<TextView>(R.id.tvTime).text =
            NumberFormatter.formatDuration(millisUntilFinished)
    }

    override fun onFinish() {
        if (!activity.isFinishing) activity.finish()
    }
}
