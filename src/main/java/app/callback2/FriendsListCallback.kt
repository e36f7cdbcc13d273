/*
 * Refreshes FriendsActivity from the first string of the response. Its mutualLike array replaces
 * the whole friend list, the adapter redraws, and the views switch between the list and the empty
 * state.
 */
package app.callback2

import android.view.View
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.activity.FriendsActivity
import com.galnovo.main.bean.LikesMeInfoBean

/**
 * Fills the friends list from the likes summary's mutual likes ({likeMeCount, newFansCount,
 * mutualLike: [...]}); with none, the empty state shows.
 */
class FriendsListCallback(private val activity: FriendsActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        // The response code is not checked. A missing or null first element leaves the current
        // list untouched.
        if (activity.isFinishing || info.isNullOrEmpty() || info[0] == null) return
        // A missing mutualLike key gives an empty list, which clears the screen and shows the
        // empty state.
        val list = JSON.parseObject(info[0])?.getString("mutualLike")
            ?.let { JSON.parseArray(it, LikesMeInfoBean::class.java) } ?: emptyList()
        activity.friends.clear()
        activity.friends.addAll(list)
        activity.adapter.notifyDataSetChanged()
        val empty = activity.friends.isEmpty()
        // The icon and text of the empty state always change together, and the list takes the
        // opposite visibility.
        activity.ivNoFriends.visibility = if (empty) View.VISIBLE else View.GONE
        activity.tvNoFriends.visibility = if (empty) View.VISIBLE else View.GONE
        activity.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
    }
}
