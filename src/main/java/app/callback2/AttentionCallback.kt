package app.callback2

import app.callback.ResultCallback
import com.galnovo.common.bean.FollowBean
import com.galnovo.main.activity.FollowActivity

/** The follow list's follow/unfollow answer: stores the new state in the row and redraws its button. */
class AttentionCallback(private val activity: FollowActivity, private val bean: FollowBean) : ResultCallback<Any>() {
    override fun onResult(data: Any) {
        bean.attent = (data as Number).toInt()
        val index = activity.adapter.items.indexOf(bean)
        if (index >= 0) {
            // Any payload rebinds only the badges and the follow button.
            activity.adapter.notifyItemChanged(index, "attent")
        }
    }
}
