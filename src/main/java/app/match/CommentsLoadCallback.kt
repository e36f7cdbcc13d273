/*
 * Handles the reply to the unhandled-comments request sent by CommentsNotificationFragment. A
 * non-empty JSON array in data[0] replaces the adapter's comments and hides the no-data group. An
 * empty list, a nonzero first argument, missing data or an error shows that group instead.
 * onFinish clears the fragment's loading flag so that a later onResume may request again.
 */
package app.match

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.Group
import app.res2.IdRes
import com.alibaba.fastjson.JSON
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.bean.CommentsNotificationBean

/**
 * 评论加载回调
 */
class CommentsLoadCallback(outerInstance: CommentsNotificationFragment) :
    HttpCallback() {

    val fragment: CommentsNotificationFragment = outerInstance

    override fun onFinish() {
        super.onFinish()
        fragment.loading = false
    }

    override fun onSuccess(
        position: Int,
        message: String?,
        data: Array<String>?
    ) {
        // The first parameter is named position but acts as the result code; the reply is parsed
        // only when it is 0 and data[0] is non-blank.
        if (position == 0 && data != null && data.isNotEmpty()
            && !TextUtils.isEmpty(data[0])
        ) {
            val list = JSON.parseArray(
                data[0],
                CommentsNotificationBean::class.java
            )
            if (list == null || list.isEmpty()) {
                fragment.view
                    ?.findViewById<Group>(
                        IdRes.comments_notification_comments_fragment_no_data_group
                    )
                    ?.visibility = View.VISIBLE
            } else {
                fragment.view
                    ?.findViewById<Group>(
                        IdRes.comments_notification_comments_fragment_no_data_group
                    )
                    ?.visibility = View.GONE
                // Without an adapter the parsed list is dropped, but the no-data group stays
                // hidden.
                val adapter = fragment.adapter ?: return
                // The parsed list replaces the whole list, so notifyDataSetChanged redraws every
                // row.
                adapter.comments = list as ArrayList<CommentsNotificationBean>
                adapter.notifyDataSetChanged()
            }
        } else {
            fragment.view
                ?.findViewById<Group>(
                    IdRes.comments_notification_comments_fragment_no_data_group
                )
                ?.visibility = View.VISIBLE
        }
    }

    override fun onError(msg: String?) {
        super.onError(msg)
        fragment.view
            ?.findViewById<Group>(
                IdRes.comments_notification_comments_fragment_no_data_group
            )
            ?.visibility = View.VISIBLE
    }
}
