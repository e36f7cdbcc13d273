/*
 * Counts down in one-second steps, writing the remaining time, formatted by NumberFormatter, into
 * the host's timeText. When the count ends, it hides the host's gift bag layout.
 */
package app.match

import android.os.CountDownTimer
import android.view.View
import app.common.NumberFormatter

class GiftBagCountDownTimer(
    val host: MainMatchV3PrepareFragment,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        host.giftBagLayout.visibility = View.GONE
    }

    override fun onTick(millisUntilFinished: Long) {
        host.timeText.text = NumberFormatter.formatTime(millisUntilFinished)
    }
}
