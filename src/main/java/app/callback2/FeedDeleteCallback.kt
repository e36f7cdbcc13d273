package app.callback2

import app.common.ToastUtil
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.activity.MyFeedsActivity

/**
 * Tweet.destroy answered for MyFeedsActivity: on success the feed leaves the list at its position,
 * otherwise the server's message is shown.
 */
class FeedDeleteCallback(private val activity: MyFeedsActivity, private val position: Int) :
    NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: String?) {
        if (activity.isFinishing) return
        if (code == 0) {
            if (position in activity.mAdapter.feeds.indices) {
                activity.mAdapter.feeds.removeAt(position)
                activity.mAdapter.notifyDataSetChanged()
            }
        } else {
            ToastUtil.show(msg)
        }
    }
}
