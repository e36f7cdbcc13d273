/*
 * Reacts to the feed publish request. Errors and nonzero codes show the activity's publish-failed
 * state. Code 0 turns the loading dialog into a success view and posts FeedPublishSuccessEvent on
 * the event bus. Nothing happens at all once the activity is finishing.
 */
package app.callback2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.event.EventBusHelper
import app.res2.AppResources
import com.galnovo.common.event.FeedPublishSuccessEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.FeedPublishActivity

class FeedPublishCallback(@JvmField val activity: FeedPublishActivity) : NoArrayDataHttpCallback() {

    override fun onError() {
        super.onError()
        if (activity.isFinishing) return
        activity.showPublishFailed()
    }

    override fun onSuccess(code: Int, msg: String?, info: String?) {
        if (code == 0) {
            if (activity.isFinishing) return
            val loadingDialog = activity.loadingDialog
            // Each view is looked up by id and skipped if absent, so the spinner is hidden and the
            // success icon shown in its place. FeedPublishRunnable with argument 2 is then posted
            // on the edit text for 1000 ms later. Without a dialog the runnable is never posted,
            // but the event is still sent.
            if (loadingDialog != null) {
                val view = loadingDialog.findViewById<TextView>(AppResources.IdRes.tips)
                if (view != null) {
                    view.setText(activity.getString(AppResources.StringRes.feed_publish_success_tips))
                }
                val loadingView = loadingDialog.findViewById<View>(AppResources.IdRes.loadingView)
                loadingView?.visibility = View.GONE
                val statusIcon = loadingDialog.findViewById<ImageView>(AppResources.IdRes.status_icon)
                statusIcon?.setImageResource(AppResources.DrawableIds2.icon_circle_success)
                statusIcon?.visibility = View.VISIBLE
                activity.editText.postDelayed(FeedPublishRunnable(activity, 2), 1000)
            }
            EventBusHelper.getInstance().post(FeedPublishSuccessEvent())
        } else {
            if (activity.isFinishing) return
            activity.showPublishFailed()
        }
    }

}
