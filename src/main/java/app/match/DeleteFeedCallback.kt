/*
 * Applies a successful feed deletion to the HostFragment list. The feed at position is removed
 * from feedsAdapter and the rows from there on are rebound, and mNoDataView is shown once no feeds
 * remain.
 */
package app.match

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.galnovo.common.http.NoArrayDataHttpCallback

/**
 * 删除 Feed 回调
 */
class DeleteFeedCallback(fragment: HostFragment,
                         position: Int,
                         activity: FragmentActivity?
) :
    NoArrayDataHttpCallback(activity) {
    val fragment: HostFragment = fragment
    val position: Int = position

    override fun onSuccess(code: Int, msg: String?, data: String?) {
        // activity 为空或正在结束时不处理
        val activity = fragment.activity
        if (activity != null && !activity.isFinishing && code == 0) {
            val adapter = fragment.feedsAdapter ?: return
            adapter.feeds?.removeAt(position)
            adapter.notifyItemRemoved(position)
            // Later rows shift up one place, so they must be rebound; for example, deleting
            // position 2 rebinds rows from 2 onward.
            adapter.notifyItemRangeChanged(position, adapter.itemCount)
            if (adapter.feeds?.isEmpty() == true) {
                fragment.mNoDataView.visibility = View.VISIBLE
            }
        }
    }
}
