/*
 * Shows feed notifications as RecyclerView rows. The caller fills items. onCreateViewHolder
 * inflates a row, and FeedNotificationViewHolder looks up its child views once. onBindViewHolder
 * reads items[position] to choose a cover image from the related feed. It also sets the sender's
 * avatar, nickname, status dot and badges, and chooses the text by notification type. Row taps go
 * through ListItemClick with this adapter and the position. Avatar taps call
 * mOnAvatarClickListener with the item and position.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import listener.ItemClickListener
import app.common.ViewHelper
import app.image.ImageLoader
import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import com.galnovo.common.CommonAppContext
import com.galnovo.main.bean.FeedNotificationInfo

internal class FeedNotificationAdapter(
    val mContext: Context,
    val mOnItemClickListener: ItemClickListener<FeedNotificationInfo>,
    val mOnAvatarClickListener: Function2<FeedNotificationInfo, Int, Unit>
    ) : RecyclerView.Adapter<FeedNotificationAdapter.FeedNotificationViewHolder>() {

    /**
     * The adapter creates this list and callers change it in place. getItemCount reads its size
     * directly, so the adapter must be notified after each change.
     */
    val items: ArrayList<FeedNotificationInfo> = ArrayList<FeedNotificationInfo>()

    override fun onBindViewHolder(holder: FeedNotificationViewHolder, position: Int) {
        holder.itemView.setOnClickListener(ListItemClick(this, position))
        ViewHelper.expandTouchArea(holder.avatar, 20)
        // The avatar handles its own clicks, so a tap on it reaches mOnAvatarClickListener and not
        // the row listener set above.
        holder.avatar.setOnClickListener {
            mOnAvatarClickListener(items[position], position)
        }
        // The cover comes from the feed type. "video" uses the first video's cover and "image"
        // uses the first image's small version. Any other type, or a missing feedInfo whose type
        // is therefore null, gives an empty string.
        val cover = when (items[position].feedInfo?.type) {
            "video" -> {
                items[position].feedInfo?.videos?.get(0)?.cover
            }
            "image" -> {
                // getOrNull yields null when the image list is empty, and a null images list also
                // gives null.
                items[position].feedInfo?.images?.getOrNull(0)?.small
            }
            else -> {
                ""
            }
        }
        // The cover can be null or empty here and is handed to loadImage as it is.
        ImageLoader.loadImage(mContext, cover, holder.feedImage)

        ImageLoader.loadImageWithDefaultPlaceholder(mContext, items[position].user?.avatar, holder.avatar)
        // The run block ends in an assignment, so it yields Unit. The ?: branch therefore runs
        // only when user is null, and it clears a nickname left over from a recycled row.
        items[position].user?.run {
            holder.nickname.text = nickname
        } ?: kotlin.run {
            holder.nickname.text = ""
        }

        // "like" shows a fixed string, while "reply" and "review" show the item's own content.
        // Other types clear the text.
        when (items[position].type) {
            "like" -> {
                holder.content.text = mContext.getString(StringRes.feed_notification_like_your_feed)
            }
            "reply" -> {
                holder.content.text = items[position].content
            }
            "review" -> {
                holder.content.text = items[position].content
            }
            else -> {
                holder.content.text = ""
            }
        }
        // 3 shows the online dot, 2 the talking dot
        if (items[position].user?.online == 3) {
            // Each branch sets both the background and the visibility, because a recycled row may
            // have had the view hidden.
            holder.statusView.background = CommonAppContext.instance.getDrawable(DrawableIds2.user_state_online_bg)
            holder.statusView.visibility = View.VISIBLE
        } else if (items[position].user?.online == 2) {
            holder.statusView.background = CommonAppContext.instance.getDrawable(DrawableIds2.user_state_taliking_bg)
            holder.statusView.visibility = View.VISIBLE
        } else {
            // Any other online value, or a missing user, hides the status view.
            holder.statusView.visibility = View.GONE
        }
        // This is selected whenever sex is not 1. That includes a null user or a null sex: null !=
        // 1 gives true.
        holder.genderIcon.isSelected = 1 != items[position].user?.sex
        // The certification badge appears only when isauth is exactly 1. A null user hides it.
        holder.certificationIcon.visibility = if (1 == items[position].user?.isauth) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The VIP badge follows the same rule: only is_vip equal to 1 shows it.
        holder.vipIcon.visibility = if (1 == items[position].user?.is_vip) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    class FeedNotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(IdRes.user_avatar)
        val nickname: TextView = itemView.findViewById(IdRes.user_nickname)
        val content: TextView = itemView.findViewById(IdRes.notification_content)
        val feedImage: ImageView = itemView.findViewById(IdRes.feed_image)
        val statusView: View = itemView.findViewById(IdRes.view_user_status)
        val genderIcon: ImageView = itemView.findViewById(IdRes.gender_icon)
        val certificationIcon: ImageView = itemView.findViewById(IdRes.certification_icon)
        val vipIcon: ImageView = itemView.findViewById(IdRes.vip_icon)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself, and the parent is used
     * only for layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedNotificationViewHolder {
        return FeedNotificationViewHolder(
            LayoutInflater.from(mContext).inflate(
                LayoutRes.item_feed_notification, parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = items.size
}
