/*
 * Fills the likes list of a CommentsLikesFragment from a server response, or shows that fragment's
 * no-data group. The list arrives as a JSON string in the first array element. onSuccess parses it
 * with fastjson, hides the no-data group and gives the list to the fragment's adapter. onFinish
 * resets the fragment's isLoading flag whatever the outcome.
 */
package app.match

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.Group
import app.res2.AppResources
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.bean.CommentsNotificationBean

class CommentsLikeCallback(val fragment: CommentsLikesFragment) : HttpCallback() {
    override fun onFinish() {
        super.onFinish()
        fragment.isLoading = false
    }

    override fun onSuccess(code: Int, message: String?, data: Array<String>?) {
        // A nonzero code, a null or empty array, or an empty first element all count as no data.
        if (code != 0 || data == null || data.size == 0 || TextUtils.isEmpty(
                data[0]
            )
        ) {
            fragment.view!!.findViewById<Group>(AppResources.IdRes.comments_notification_likes_fragment_no_data_group)
                .visibility = View.VISIBLE
            return
        }
        val bodys = JSON.parseArray(data[0], CommentsNotificationBean::class.java)
        if (bodys == null || bodys.size == 0) {
            fragment.view!!.findViewById<Group>(AppResources.IdRes.comments_notification_likes_fragment_no_data_group)
                .visibility = View.VISIBLE
            return
        }
        fragment.view!!.findViewById<Group>(AppResources.IdRes.comments_notification_likes_fragment_no_data_group)
            .visibility = View.GONE
        val adapter = fragment.commentsAdapter ?: return
        // The cast relies on fastjson returning an ArrayList, and the adapter's previous list is
        // replaced rather than merged.
        adapter.comments = bodys as ArrayList<CommentsNotificationBean>
        adapter.notifyDataSetChanged()
    }

    override fun onError(msg: String?) {
        super.onError(msg)
        fragment.view!!.findViewById<Group>(AppResources.IdRes.comments_notification_likes_fragment_no_data_group)
            .visibility = View.VISIBLE
    }

}
