/*
 * Binds a list of feed posts to a RecyclerView as one of three row kinds: single photo, multiple
 * photo or video. The kind is chosen from each feed's type and image count. onCreateViewHolder
 * inflates the layout for the chosen kind, and each holder looks up its views once when it is
 * built. onBindViewHolder then fills the media part and calls bindItem for the shared header,
 * text, review state, counters and click handlers. Clicks are reported to an optional
 * FeedActionListener; comment, gift and topic taps also open an activity, and a like tap changes
 * the feed in place, calls the like API and rebinds the row.
 */
package com.galnovo.main.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.text.method.BaseMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.api.UserApi
import app.common.DebouncedClickListener
import app.image.ImageLoader
import app.res2.ColorRes
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res3.DrawableIds
import com.galnovo.common.CommonAppContext
import com.galnovo.common.custom.expandableTextView.EdithExpandableTextView
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.activity.TopicStoryActivity
import com.galnovo.main.bean.FeedInfo
import com.galnovo.main.views.MultipleCountImagesView

/**
 * The adapter's state is the feeds list and one optional listener; the context passed in is used
 * to inflate rows, load images and start activities.
 */
open class MyFeedsAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each callback gets the feed and the adapter position captured at bind time; onImageClick
     * also gets the tapped image index, which is always 0 on single photo rows.
     */
    interface FeedActionListener {
        fun onItemClick(feed: FeedInfo, position: Int)
        fun onDeleteClick(feed: FeedInfo, position: Int)
        fun onLikeClick(feed: FeedInfo, position: Int)
        fun onCommentClick(feed: FeedInfo, position: Int)
        fun onImageClick(feed: FeedInfo, imageIndex: Int, position: Int)
        fun onVideoClick(feed: FeedInfo, position: Int)
    }

    /**
     * The adapter's only data source: getItemCount, getItemViewType and every bind read this list
     * by position, so a change to it appears only after a matching RecyclerView notify call.
     */
    val feeds: ArrayList<FeedInfo> = ArrayList()
    /**
     * When null, click handlers skip the callback, but the built-in navigation and like toggling
     * still run.
     */
    private var listener: FeedActionListener? = null

    open fun setListener(listener: FeedActionListener?) {
        this.listener = listener
    }

    open fun getListener(): FeedActionListener? = listener

    /**
     * Example: type "image" with 3 images gives ITEM_TYPE_MULTIPLE_PHOTO, "image" with 1 image
     * gives ITEM_TYPE_SINGLE_PHOTO, and "video" gives ITEM_TYPE_VIDEO.
     */
    override fun getItemViewType(position: Int): Int {
        val type = feeds[position].type
        return when (type) {
            "image" -> {
                // An "image" feed is expected to carry a non-null images list here; a list of 0 or
                // 1 items still takes the single photo kind.
                if (feeds[position].images!!.size > 1) {
                    ITEM_TYPE_MULTIPLE_PHOTO
                } else {
                    ITEM_TYPE_SINGLE_PHOTO
                }
            }
            "video" -> ITEM_TYPE_VIDEO
            else -> ITEM_TYPE_SINGLE_PHOTO // default
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE_MULTIPLE_PHOTO -> {
                val view = LayoutInflater.from(context)
                    .inflate(LayoutRes.item_my_feed_multiple_photo, parent, false)
                MultiplePhotoViewHolder(view, context)
            }
            // Video rows reuse the single photo layout; VideoViewHolder reuses its image view as
            // the cover and makes the play button visible.
            ITEM_TYPE_VIDEO -> {
                val view = LayoutInflater.from(context)
                    .inflate(LayoutRes.item_my_feed_single_photo, parent, false)
                VideoViewHolder(view, context)
            }
            else -> {
                val view = LayoutInflater.from(context)
                    .inflate(LayoutRes.item_my_feed_single_photo, parent, false)
                SinglePhotoViewHolder(view, context)
            }
        }
    }

    /**
     * Full bind: each branch calls bindItem first for the shared views, then binds the media views
     * specific to that holder class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MultiplePhotoViewHolder -> {
                bindItem(holder, position)
                // Tells the image grid how many images to show, then the loop below indexes images
                // by each child's position, so the grid must expose no more children than this
                // count.
                holder.photos!!.setImageCount(feeds[position].images!!.size)
                for ((index, imageView) in holder.photos!!.childImageViewList.withIndex()!!) {
                    ImageLoader.loadImage(
                        context,
                        feeds[position].images!![index].small,
                        imageView
                    )
                    // Each child gets its own listener capturing its index, so a tap reports which
                    // image was chosen.
                    imageView.setOnClickListener(object : DebouncedClickListener() {
                        override fun onNoDoubleClick(v: View?) {
                            if (listener != null) {
                                listener!!.onImageClick(feeds[position], index, position)
                            }
                        }
                    })
                }
            }
            is SinglePhotoViewHolder -> {
                bindItem(holder, position)
                // A null images list counts as zero, so the photo view is hidden rather than
                // loaded.
                val imageCount = if (feeds[position].images == null) 0 else feeds[position].images!!.size
                if (imageCount > 0) {
                    holder.photo!!.visibility = View.VISIBLE
                    ImageLoader.loadImage(
                        context,
                        feeds[position].images!![0].small,
                        holder.photo
                    )
                    // Single photo rows always report image index 0.
                    holder.photo!!.setOnClickListener(object : DebouncedClickListener() {
                        override fun onNoDoubleClick(v: View?) {
                            if (listener != null) {
                                listener!!.onImageClick(feeds[position], 0, position)
                            }
                        }
                    })
                } else {
                    // Hiding the photo keeps a recycled row from showing another feed's image.
                    holder.photo!!.visibility = View.GONE
                }
            }
            is VideoViewHolder -> {
                bindItem(holder, position)
                // A video feed is expected to have at least one entry in videos; only the first
                // cover is shown.
                val videoCoverUrl = feeds[position].videos[0].cover
                ImageLoader.loadImage(context, videoCoverUrl, holder.videoCover)
                holder.videoCover!!.setOnClickListener(object : DebouncedClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        if (listener != null) {
                            listener!!.onVideoClick(feeds[position], position)
                        }
                    }
                })
            }
        }
    }

    /**
     * Partial bind: the counters path below runs only when the first payload equals
     * "updateBottomView" and the holder is a BaseFeedViewHolder; anything else goes to the
     * superclass, which runs the full two-argument bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty() || !"updateBottomView".equals(payloads[0]) || holder !is BaseFeedViewHolder) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Same counter rules as bindItem: a count of zero or less hides its text view instead of
        // showing "0"; images and listeners are left as they are.
        if (feeds[position].like_num > 0) {
            holder.likeCount!!.text = feeds[position].like_num.toString()
            holder.likeCount!!.visibility = View.VISIBLE
        } else {
            holder.likeCount!!.visibility = View.GONE
        }
        if (feeds[position].review_num > 0) {
            holder.commentCount!!.text = feeds[position].review_num.toString()
            holder.commentCount!!.visibility = View.VISIBLE
        } else {
            holder.commentCount!!.visibility = View.GONE
        }
        // Only is_like == 1 marks the icon selected; any other value shows it unselected.
        holder.likeIcon!!.isSelected = feeds[position].is_like == 1
        // 礼物
        if (feeds[position].gift_num > 0) {
            holder.giftCount!!.text = feeds[position].gift_num.toString()
            holder.giftCount!!.visibility = View.VISIBLE
        } else {
            holder.giftCount!!.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return feeds.size
    }

    /**
     * Binds the views shared by all three row kinds and installs their click handlers; the
     * handlers capture this feed object and position, so a like tap changes the same object the
     * list holds.
     */
    open fun bindItem(holder: BaseFeedViewHolder, position: Int) {
        val feed = feeds[position]
        holder.itemView.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (listener != null) {
                    listener!!.onItemClick(feed, position)
                }
            }
        })
        // The text view gets the same item-click handling as the whole row, so tapping the text
        // also reports onItemClick.
        holder.content!!.movementMethod = BaseMovementMethod()
        holder.content!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (listener != null) {
                    listener!!.onItemClick(feed, position)
                }
            }
        })
        ImageLoader.loadImageWithDefaultPlaceholder(context, feed.user.avatar_thumb, holder.avatar)
        holder.nickname!!.setText(feed.user.nickname)
        // Only "publish" and "reject" feeds can be deleted. Draft and rejected feeds hide the
        // divider and the like/comment row, since those feeds show a review tip instead. Other
        // statuses hide the delete button and review tip and show the divider and like/comment row.
        if ("publish" == feed.status) {
            holder.deleteButton!!.visibility = View.VISIBLE
            holder.deleteButton!!.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    if (listener != null) {
                        listener!!.onDeleteClick(feed, position)
                    }
                }
            })
            holder.reviewStatus!!.visibility = View.GONE
            holder.divider!!.visibility = View.VISIBLE
            holder.likeAndCommentLayout!!.visibility = View.VISIBLE
        } else if ("draft" == feed.status) {
            holder.deleteButton!!.visibility = View.GONE
            holder.reviewStatus!!.visibility = View.VISIBLE
            // Draft feeds get the pending-review tip and have no delete button, so the listener
            // set on a recycled delete button is never reachable.
            holder.reviewStatus!!.setText(context.getString(StringRes.my_info_edit_verify_in_pending_tips))
            holder.divider!!.visibility = View.GONE
            holder.likeAndCommentLayout!!.visibility = View.GONE
        } else if ("reject" == feed.status) {
            holder.deleteButton!!.visibility = View.VISIBLE
            holder.deleteButton!!.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    if (listener != null) {
                        listener!!.onDeleteClick(feed, position)
                    }
                }
            })
            holder.reviewStatus!!.visibility = View.VISIBLE
            holder.reviewStatus!!.setText(context.getString(StringRes.my_info_edit_verify_fail_tips))
            holder.divider!!.visibility = View.GONE
            holder.likeAndCommentLayout!!.visibility = View.GONE
        } else {
            holder.deleteButton!!.visibility = View.GONE
            holder.reviewStatus!!.visibility = View.GONE
            holder.divider!!.visibility = View.VISIBLE
            holder.likeAndCommentLayout!!.visibility = View.VISIBLE
        }
        // Empty or null content hides the text view; otherwise the view gets the feed before its
        // content text.
        if (!TextUtils.isEmpty(feed.content)) {
            holder.content!!.visibility = View.VISIBLE
            holder.content!!.bind(feed)
            holder.content!!.setContent(feed.content)
        } else {
            holder.content!!.visibility = View.GONE
        }
        if (feed.like_num > 0) {
            holder.likeCount!!.text = feed.like_num.toString()
            holder.likeCount!!.visibility = View.VISIBLE
        } else {
            holder.likeCount!!.visibility = View.GONE
        }
        if (feed.review_num > 0) {
            holder.commentCount!!.text = feed.review_num.toString()
            holder.commentCount!!.visibility = View.VISIBLE
        } else {
            holder.commentCount!!.visibility = View.GONE
        }
        holder.likeIcon!!.isSelected = feed.is_like == 1
        // The topic label shows only when both the topic id and its name are non-empty, which the
        // topic click handler below relies on.
        if (!TextUtils.isEmpty(feed.topic) && !TextUtils.isEmpty(feed.topicname)) {
            holder.topicView!!.visibility = View.VISIBLE
            holder.topicView!!.text = feed.topicname
        } else {
            holder.topicView!!.visibility = View.GONE
        }
        // 礼物
        if (feed.gift_num > 0) {
            holder.giftCount!!.text = feed.gift_num.toString()
            holder.giftCount!!.visibility = View.VISIBLE
        } else {
            holder.giftCount!!.visibility = View.GONE
        }
        // Online states other than 2 and 3 hide the status badge.
        when (feed.user.online) {
            2 -> { // 通话中
                holder.userStatusView!!.background =
                    CommonAppContext.instance.getDrawable(DrawableIds.user_state_taliking_bg)
                holder.userStatusView!!.visibility = View.VISIBLE
            }
            3 -> { // 在线
                holder.userStatusView!!.background =
                    CommonAppContext.instance.getDrawable(DrawableIds.user_state_online_bg)
                holder.userStatusView!!.visibility = View.VISIBLE
            }
            else -> {
                holder.userStatusView!!.visibility = View.GONE
            }
        }
        // Only the value 1 shows the certification or VIP icon; every other value hides it.
        holder.certificationIcon!!.visibility = if (1 == feed.user.getIsauth()) View.VISIBLE else View.GONE
        holder.vipIcon!!.visibility = if (1 == feed.user.getIs_vip()) View.VISIBLE else View.GONE
        // Reports onCommentClick and then opens the feed detail screen with BUNDLE_INTENT_WITH set
        // to 1.
        holder.commentLayout!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (listener != null) {
                    listener!!.onCommentClick(feed, position)
                }
                val intent = Intent(context, FeedDetailActivity::class.java)
                intent.putExtra("BUNDLE_INTENT_WITH", 1)
                intent.putExtra("BUNDLE_FEED_INFO", feed)
                context.startActivity(intent)
            }
        })
        // Optimistic like toggle: the feed's count is changed locally before the API call, which
        // is passed null as its second argument. Example: is_like 0 and like_num 4 become 1 and 5,
        // feedLike is called, and the rebind shows "5" with the icon selected.
        holder.likeLayout!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (feed.is_like == 0) {
                    feed.is_like = 1
                    feed.like_num = feed.like_num + 1
                    UserApi.feedLike(feed.id,null)
                } else {
                    // Unliking reverses the change: is_like 1 and like_num 5 become 0 and 4, and
                    // cancelFeedLike is called.
                    feed.is_like = 0
                    feed.like_num = feed.like_num - 1
                    UserApi.cancelFeedLike(feed.id,null)
                }
                if (listener != null) {
                    listener!!.onLikeClick(feed, position)
                }
                // No payload is passed, so this triggers the full rebind, which redraws counters
                // and the icon from the changed feed.
                notifyItemChanged(position)
            }
        })
        // 礼物
        holder.giftLayout!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (listener != null) {
                    listener!!.onCommentClick(feed, position)
                }
                // Opens the same detail screen as the comment tap, but with BUNDLE_INTENT_WITH set
                // to 2; the listener is told through onCommentClick.
                val intent = Intent(context, FeedDetailActivity::class.java)
                intent.putExtra("BUNDLE_INTENT_WITH", 2)
                intent.putExtra("BUNDLE_FEED_INFO", feed)
                context.startActivity(intent)
            }
        })
        // Opens the topic screen with the feed, topic name and topic id; the label is only visible
        // when both topic fields are non-empty.
        holder.topicView!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                val intent = Intent(context, TopicStoryActivity::class.java)
                intent.putExtra("BUNDLE_FEED_INFO", feed)
                intent.putExtra("topicName", feed.topicname)
                intent.putExtra("topicId", feed.topic)
                context.startActivity(intent)
            }
        })
    }

    open class BaseFeedViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        val avatar: ImageView
        @JvmField
        val nickname: TextView
        @JvmField
        val topicView: TextView
        @JvmField
        val deleteButton: ImageView
        @JvmField
        val reviewStatus: TextView
        @JvmField
        val moreButton: ImageView
        @JvmField
        val content: EdithExpandableTextView
        @JvmField
        val divider: View
        @JvmField
        val likeAndCommentLayout: ConstraintLayout
        @JvmField
        val likeLayout: LinearLayout
        @JvmField
        val commentLayout: LinearLayout
        //礼物
        @JvmField
        val giftLayout: LinearLayout
        @JvmField
        val likeCount: TextView
        @JvmField
        val commentCount: TextView
        // 礼物
        @JvmField
        val giftCount: TextView

        @JvmField
        val likeIcon: ImageView
        @JvmField
        val userStatusView: View
        @JvmField
        val certificationIcon: ImageView
        @JvmField
        val vipIcon: ImageView

        /**
         * Each id must exist in every layout this holder is used with, since the fields are
         * non-null and are read without checks in bindItem.
         */
        init {
            avatar = itemView.findViewById(IdRes.publisher_avatar)
            nickname = itemView.findViewById(IdRes.publisher_nickname)
            topicView = itemView.findViewById(IdRes.tv_topic)
            deleteButton = itemView.findViewById(IdRes.delete_button)
            reviewStatus = itemView.findViewById(IdRes.review_status)
            moreButton = itemView.findViewById(IdRes.more_button)
            content = itemView.findViewById(IdRes.content)
            divider = itemView.findViewById(IdRes.v_line)
            //礼物
            giftLayout = itemView.findViewById(IdRes.ll_gift)
            likeAndCommentLayout = itemView.findViewById(IdRes.like_and_comment)
            likeLayout = itemView.findViewById(IdRes.ll_like)
            commentLayout = itemView.findViewById(IdRes.ll_comment)
            likeCount = itemView.findViewById(IdRes.tv_like_number)
            commentCount = itemView.findViewById(IdRes.tv_comment_number)
            // 礼物
            giftCount = itemView.findViewById(IdRes.tv_gift_number)
            likeIcon = itemView.findViewById(IdRes.iv_like)
            userStatusView = itemView.findViewById(IdRes.view_user_status)
            certificationIcon = itemView.findViewById(IdRes.certification_icon)
            vipIcon = itemView.findViewById(IdRes.vip_icon)
            // The delete icon is tinted once here, when the holder is created, not on each bind.
            deleteButton!!.setColorFilter(
                context.getColor(ColorRes.feed_my_feeds_delete_icon_filter_color)
            )
        }
    }

    /**
     * Adds the single image view used for a feed's first photo.
     */
    class SinglePhotoViewHolder(itemView: View, context: Context) : BaseFeedViewHolder(itemView, context) {
        @JvmField
        val photo: ImageView

        init {
            photo = itemView.findViewById(IdRes.imageView)
        }
    }

    /**
     * Adds the image grid view used when a feed has more than one image.
     */
    class MultiplePhotoViewHolder(itemView: View, context: Context) : BaseFeedViewHolder(itemView, context) {
        @JvmField
        val photos: MultipleCountImagesView

        init {
            photos = itemView.findViewById(IdRes.imagesView)
        }
    }

    /**
     * Reads the cover from the same image view id as the single photo holder.
     */
    class VideoViewHolder(itemView: View, context: Context) : BaseFeedViewHolder(itemView, context) {
        @JvmField
        val videoCover: ImageView

        init {
            videoCover = itemView.findViewById(IdRes.imageView)
            // The play button is made visible once per holder, because this holder class is used
            // only for video rows.
            itemView.findViewById<View>(IdRes.video_play_button).visibility = View.VISIBLE
        }
    }

    /**
     * View type ids returned by getItemViewType and read by onCreateViewHolder; the single photo
     * value is also the fallback for any other type.
     */
    companion object {
        private const val ITEM_TYPE_SINGLE_PHOTO = 1
        private const val ITEM_TYPE_MULTIPLE_PHOTO = 2
        private const val ITEM_TYPE_VIDEO = 3
    }
}
