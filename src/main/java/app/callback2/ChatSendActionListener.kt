package app.callback2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.chat3.BasePlayAndPushFragment

/** The call screen's chat field: the keyboard's send key sends the typed text. */
class ChatSendActionListener(private val fragment: BasePlayAndPushFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEND) return false
        fragment.sendTextMessage()
        return true
    }
}
