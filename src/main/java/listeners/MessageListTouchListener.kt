package listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.galnovo.main.activity.MatchBaseActivity

/** Touching the match chat's message list puts the keyboard and the emoji panel away; the list still scrolls. */
class MessageListTouchListener(private val activity: MatchBaseActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            activity.hideKeyboard()
            activity.hideFacePanel()
        }
        return false
    }
}
