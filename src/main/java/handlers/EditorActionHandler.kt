package handlers

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.match.MatchBaseFragment
import com.galnovo.main.activity.MatchBaseActivity

/** The keyboard's send key in a match chat sends the typed text (of the match screen or its fragment). */
class EditorActionHandler private constructor(private val owner: Any) : TextView.OnEditorActionListener {
    constructor(fragment: MatchBaseFragment) : this(fragment as Any)
    constructor(activity: MatchBaseActivity) : this(activity as Any)

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEND) return false
        when (owner) {
            is MatchBaseFragment -> owner.sendText()
            is MatchBaseActivity -> owner.sendMessage()
        }
        return true
    }
}
