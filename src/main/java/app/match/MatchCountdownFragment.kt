/*
 * Shows the opening time from the arguments in a centered TextView built in code. onViewCreated
 * starts a one-second CountDownTimer that appends the time left as HH:MM:SS. onDestroyView cancels
 * the timer.
 */
package app.match

import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Shown while matching is closed: when it opens ("startTime") and the seconds left until then
 * ("countDownTime"), counted down once a second.
 */
class MatchCountdownFragment : Fragment() {
    var timer: CountDownTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val text = TextView(inflater.context)
        text.gravity = Gravity.CENTER
        return text
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = view as TextView
        val startTime = arguments?.getString("startTime") ?: ""
        // A missing or non-numeric value gives 0, so the timer lasts 0 ms and only the start time
        // is shown.
        val seconds = arguments?.getString("countDownTime")?.toLongOrNull() ?: 0L
        text.text = startTime
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val left = millisUntilFinished / 1000L
                // Integer division gives whole seconds. For example, 3725 s left gives 1 hour, 62
                // % 60 = 2 minutes and 5 seconds, shown as 01:02:05. More than 99 hours shows
                // three hour digits.
                text.text = "$startTime\n%02d:%02d:%02d".format(left / 3600, left / 60 % 60, left % 60)
            }

            override fun onFinish() {
                text.text = startTime
            }
        }.start()
    }

    override fun onDestroyView() {
        // Cancelling here keeps later ticks from writing to the TextView of a destroyed view.
        timer?.cancel()
        super.onDestroyView()
    }
}
