package app.callback2

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.galnovo.main.activity.FeedPublishActivity

/**
 * [Runnable] posted by [FeedPublishActivity].
 *
 * The action depends on the `state` int passed to the constructor:
 *  * **0** – focuses the text field and forcibly shows the software
 *    keyboard.
 *  * **1** – dismisses the loading dialog if the activity is still alive.
 *  * **any other value** – dismisses the loading dialog and finishes
 *    the activity if it is still alive.
 */
class FeedPublishRunnable(
    activity: FeedPublishActivity,
    state: Int
) : Runnable {
    /** Host activity. */
    private val activity = activity
    /** See the class-level KDoc for state-value meanings. */
    private val state = state

    /** Runs the action that matches the given `state`. */
    override fun run() {
        if (state == 0) {
            val _v = FeedPublishActivity.defaultIndex
            // Both focus flags are set before requestFocus, because a view that is not focusable
            // cannot take focus.
            activity.editText.isFocusable = true
            activity.editText.isFocusableInTouchMode = true
            activity.editText.requestFocus()
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_FORCED keeps the keyboard shown until it is hidden explicitly.
            imm.showSoftInput(activity.editText, InputMethodManager.SHOW_FORCED)
        } else if (state == 1) {
            val num = FeedPublishActivity.defaultIndex
            // A late run on a finishing activity does nothing, so a closing window is never
            // touched.
            if (!activity.isFinishing) {
                if (activity.loadingDialog != null) {
                    activity.loadingDialog!!.dismiss()
                    // Cleared after dismissal so a later check sees no dialog and does not dismiss
                    // it twice.
                    activity.loadingDialog = null
                }
            }
        } else {
            val index = FeedPublishActivity.defaultIndex
            if (!activity.isFinishing) {
                if (activity.loadingDialog != null) {
                    activity.loadingDialog!!.dismiss()
                    activity.loadingDialog = null
                }
                // finish() runs whether or not a loading dialog existed.
                activity.finish()
            }
        }
    }
}
