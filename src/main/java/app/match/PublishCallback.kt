/*
 * Handles the response to a publish request made from CertificationVideoFragment. A transport
 * error or a nonzero code shows the localized failure tip, but only while the activity exists and
 * is not finishing. A zero code turns the fragment's loading dialog into a success state and posts
 * a PublishDismissTask on completeButton one second later.
 */
package app.match

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.StringRes
import com.galnovo.common.http.HttpCallback

class PublishCallback(private val fragment: CertificationVideoFragment) : HttpCallback() {
    override fun onError(reason: String?) {
        super.onError(reason)
        // Comparing with false skips the tip both when the activity is finishing and when it is
        // null.
        if (false == fragment.activity?.isFinishing) {
            val errorMessage = fragment.getString(StringRes.feed_publish_fail_tips)
            fragment.showDialogTips(errorMessage)
        }
    }

    override fun onSuccess(responseCode: Int, reason: String?, data: Array<String>?) {
        if (responseCode == 0) {
            // Anything other than exactly false, including a null activity on a detached fragment,
            // stops here.
            if (false != fragment.activity?.isFinishing) {
                return
            }
            // Without a loading dialog, nothing is updated and no dismiss task is posted.
            fragment.loadingDialog?.let { dialog ->
                dialog.findViewById<TextView?>(IdRes.tips)?.text = fragment.getString(StringRes.feed_publish_success_tips)
                dialog.findViewById<View?>(IdRes.loadingView)?.visibility = View.GONE
                dialog.findViewById<ImageView?>(IdRes.status_icon)?.apply {
                    setImageResource(DrawableIds2.icon_circle_success)
                    visibility = View.VISIBLE
                }
                // The delay runs on completeButton's message queue, 1000 ms after the dialog shows
                // success.
                fragment.completeButton.postDelayed(
                    PublishDismissTask(fragment, 0),
                    1000L
                )
            }
        } else {
            val errorMessage = "submit error: $reason"
            if (false == fragment.activity?.isFinishing) {
                val displayMessage = fragment.getString(StringRes.feed_publish_fail_tips)
                fragment.showDialogTips(displayMessage)
            }
        }
    }
}
