/*
 * Lists comment notifications, each row showing the commenter's avatar, nickname, age and time, a
 * preview of the commented moment, and the comment text. Rows are laid out by a
 * LinearLayoutHelper, and their count follows the comments list, which is null until set. The
 * preview depends on the moment's type, and hideContent drops the comment text from every row.
 * Only the avatar gets a click listener.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import listener.ItemClickListener
import app.image.ImageLoader
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import app.listener.CommentAvatarClickListener
import app.res2.AppResources
import app.res3.AppSession
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.galnovo.main.bean.CommentsNotificationBean

class CommentsNotificationAdapter(
    val context: Context,
    val hideContent: Boolean = false,
    val listener: ItemClickListener<CommentsNotificationBean>
) : DelegateAdapter.Adapter<CommentsNotificationAdapter.CommentsViewHolder>() {

    var comments: ArrayList<CommentsNotificationBean>? = null

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onBindViewHolder(holder: CommentsViewHolder, position: Int) {
        val comment = comments?.get(position)

        ImageLoader.loadImageWithDefaultPlaceholder(
            context,
            comment?.userinfo?.avatar,
            holder.avatar
        )

        holder.nickName.text = comment?.userinfo?.userNiceName ?: ""

        // A missing userinfo or sex counts as 0, which leaves the age label unselected.
        val sex = comment?.userinfo?.sex ?: 0
        holder.ageText.isSelected = sex == 2
        holder.ageText.text = AppSession.getAge(comment?.userinfo?.birthday ?: "").toString()

        holder.timeText.text = comment?.datetime ?: ""

        // Type 0 shows the title text, 1 the first photo thumbnail, 2 the video thumbnail, and 3
        // hides both views. A null or other type matches no branch, so a reused holder keeps
        // whatever the previous row set.
        when (comment?.dynamicinfo?.type) {
            0 -> {
                holder.momentImage.visibility = View.GONE
                holder.momentText.visibility = View.VISIBLE
                // The comment is known to be non-null here, because a matched type means
                // dynamicinfo was reached.
                val title = comment.dynamicinfo?.title
                // A null or empty title becomes an empty string, so the previous row's text is
                // cleared.
                holder.momentText.text = if (!TextUtils.isEmpty(title)) title else ""
            }
            1 -> {
                holder.momentImage.visibility = View.VISIBLE
                holder.momentText.visibility = View.GONE
                // If thumbs is non-null it must hold at least one entry, or get(0) throws. A null
                // thumbs list passes null to the loader.
                val thumbs = comment.dynamicinfo?.thumbs?.get(0)
                ImageLoader.loadImage(context, thumbs, holder.momentImage)
            }
            2 -> {
                holder.momentImage.visibility = View.VISIBLE
                holder.momentText.visibility = View.GONE
                val videoThumb = comment.dynamicinfo?.video_thumb
                ImageLoader.loadImage(context, videoThumb, holder.momentImage)
            }
            3 -> {
                holder.momentImage.visibility = View.GONE
                holder.momentText.visibility = View.GONE
            }
        }

        // Visibility is set in both branches because holders are reused across rows.
        if (hideContent) {
            holder.commentContent.visibility = View.GONE
        } else {
            holder.commentContent.visibility = View.VISIBLE
            holder.commentContent.text = comment?.content ?: ""
        }

        // Gets the adapter, the possibly null comment and the position at bind time.
        holder.avatar.setOnClickListener(CommentAvatarClickListener(this, comment, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentsViewHolder {
        val itemView = LayoutInflater.from(context).inflate(
            AppResources.LayoutRes.item_comments_notification,
            parent,
            false
        )
        return CommentsViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return comments?.size ?: 0
    }

    class CommentsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(AppResources.IdRes.comments_notification_item_avatar)
        val nickName: TextView = itemView.findViewById(AppResources.IdRes.comments_notification_item_nickName)
        val ageText: TextView = itemView.findViewById(AppResources.IdRes.comments_notification_item_age)
        val timeText: TextView = itemView.findViewById(AppResources.IdRes.comments_notification_item_time)
        val momentImage: ImageView = itemView.findViewById(AppResources.IdRes.comments_notification_item_moment_content_image)
        val momentText: TextView = itemView.findViewById(AppResources.IdRes.comments_notification_item_moment_content_text)
        val commentContent: TextView = itemView.findViewById(AppResources.IdRes.comments_notification_item_comments_content)
    }

}
