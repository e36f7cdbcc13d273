/*
 * Updates the online toggle buttons after the online-status request: on success, online true shows
 * the close button and hides the show button, and false does the reverse; a failure toasts the
 * message.
 */
package app.guide

import android.app.Activity
import android.view.View
import app.common.ToastUtil
import com.galnovo.common.http.HttpCallback

// 在线状态回调：切换显示/隐藏在线按钮
class OnlineStatusCallback(private val holder: MainMeViewHolder, private val online: Boolean) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, r: Array<String>?) {
            if (code == 0) {
                val context = holder.context
                // Views change only while the holder's context is an Activity that is not
                // finishing; otherwise the reply is ignored.
                if (context is Activity) {
                    if (!context.isFinishing) {
                        if (online) {
                            holder.llShowOnline.visibility = View.GONE
                            holder.llCloseOnline.visibility = View.VISIBLE
                        } else {
                            holder.llShowOnline.visibility = View.VISIBLE
                            holder.llCloseOnline.visibility = View.GONE
                        }
                    }
                }
            } else {
                ToastUtil.showToast(msg)
            }
        }

}
