/*
 * Calls CommonHttpUtil.setAttention with the row user's id, and AttentionCallback gets the answer
 * together with the activity and the row's bean.
 */
package app.callback2

import android.view.View
import app.common.DebouncedClickListener
import com.galnovo.common.bean.FollowBean
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.main.activity.FollowActivity

/** The unfollow tip's confirm button: unfollows the row's user. */
class UnfollowConfirmListener(private val activity: FollowActivity, private val bean: FollowBean) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        CommonHttpUtil.setAttention(bean.id, AttentionCallback(activity, bean))
    }
}
