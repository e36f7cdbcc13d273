package app.listener

import android.view.View
import app.adapter.CommentsNotificationAdapter
import com.galnovo.main.bean.CommentsNotificationBean

/** A tapped avatar in a comment notification row hands the row's comment to the adapter's listener. */
class CommentAvatarClickListener(
    private val adapter: CommentsNotificationAdapter,
    private val comment: CommentsNotificationBean?,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.listener.onItemClick(comment, position)
    }
}
