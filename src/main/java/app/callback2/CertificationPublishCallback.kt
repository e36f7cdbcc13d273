/*
 * Handles the server reply to publishing a certification video. On code 0 it switches the
 * activity's publish dialog to a success state, posts a publish-success event and finishes the
 * activity one second later. On a non-zero code or a transport error it shows the failure tip
 * instead.
 */
package app.callback2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.event.EventBusHelper
import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.StringRes
import com.galnovo.common.event.CertificationVideoPublishSuccessEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.CertificationVideoPreviewActivity

class CertificationPublishCallback constructor(private val activity: CertificationVideoPreviewActivity) : NoArrayDataHttpCallback() {
    override fun onError() {
        super.onError()
        // A reply that arrives after the activity has started finishing is ignored, so no error is
        // shown on a closing screen.
        if (!activity.isFinishing) {
            activity.showError(activity.getString(StringRes.feed_publish_fail_tips))
        }
    }

    override fun onSuccess(code: Int, msg: String?, array: String?) {
        if (code == 0) {
            if (!activity.isFinishing) {
                val publishDialog = activity.publishDialog
                // With no dialog, the success UI and the delayed finish are skipped, but the event
                // below is still posted.
                publishDialog?.run {
                    findViewById<TextView>(IdRes.tips)?.run {
                        text = activity.getString(StringRes.feed_publish_success_tips)
                    }
                    findViewById<View>(IdRes.loadingView)?.run {
                        visibility = View.GONE
                    }
                    findViewById<ImageView>(IdRes.status_icon)?.run {
                        setImageResource(DrawableIds2.icon_circle_success)
                    }
                    findViewById<ImageView>(IdRes.status_icon)?.run {
                        visibility = View.VISIBLE
                    }
                    // postDelayed on a view runs the finish on the UI thread after 1000 ms, which
                    // leaves time for the success state to be seen.
                    activity.mTopRightButton.postDelayed({ activity.finish() }, 1000)
                }
                EventBusHelper.getInstance().post(CertificationVideoPublishSuccessEvent())
            }
        } else {
            "submit error: $msg"
            if (!activity.isFinishing()) {
                activity.showError(activity.getString(StringRes.feed_publish_fail_tips))
            }
        }
    }
}
