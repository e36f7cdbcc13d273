package app.callback2

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import app.common.NumberFormatter
import com.galnovo.main.R
import com.galnovo.main.activity.RechargeActivity

/**
 * Counts down the new-user package's offer on the recharge screen; when it runs out the
 * countdown hides and the packages are loaded again (the server no longer offers it).
 */
class NewUserOfferCountDownTimer(private val activity: RechargeActivity, millis: Long) :
    CountDownTimer(millis, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        activity.findViewById<TextView>(R.id.tvCountdown).text =
            NumberFormatter.formatDuration(millisUntilFinished)
    }

    override fun onFinish() {
        if (activity.isFinishing) return
        activity.findViewById<TextView>(R.id.tvCountdown).visibility = View.GONE
        activity.fetchCoinSkuList()
    }
}
