/*
 * Follows the author of the feed shown in FeedDetailFragment when the follow button is clicked. It
 * queues a click event and a ClickSPM event carrying button_name attention and the author's id,
 * hides the button, then calls CommonHttpUtil.setAttention.
 */
package app.match

import android.view.View
import app.common.DebouncedClickListener
import app.stats.EventTracker
import com.galnovo.main.activity.AttentionCallback
import com.galnovo.common.http.CommonHttpUtil
import app.stats.event.ClickEvent
import app.stats.event.SpmEvent

/**
 * 关注按钮监听
 */
class FollowClickListener(fragment: FeedDetailFragment) :
    DebouncedClickListener() {
    val holder: FeedDetailFragment = fragment

    override fun onNoDoubleClick(v: View?) {
        val userId = holder.feedInfo?.user?.id
        val clickEvent = ClickEvent(userId, 16)
        EventTracker.buildAndEnqueue(clickEvent)
        val spmEvent = SpmEvent("01010380202", null)
        spmEvent.biz_action = "ClickSPM"
        spmEvent.data.put("button_name", "attention")
        spmEvent.data.put("opposite_id", holder.feedInfo?.user?.id ?: "")
        EventTracker.buildAndEnqueue(spmEvent)
        // The button is hidden before the request returns, whatever its result.
        holder.followButton.visibility = View.GONE
        CommonHttpUtil.setAttention(holder.feedInfo?.user?.id, AttentionCallback())
    }
}
