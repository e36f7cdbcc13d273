/*
 * Feeds one vlayout DelegateAdapter section with a vertical list of feed comments, followed by a
 * single footer row that shows a loading spinner, a tips text or nothing. Callers fill the public
 * comments list and set loadState. onBindViewHolder renders each comment's avatar, nickname,
 * optional reply target, content, online badge, certification icon and VIP icon, and forwards taps
 * to OnCommentItemClickListener. When the footer is attached while loadState is 1,
 * OnLoadMoreListener.onLoadMore is called, so paging is driven by the footer scrolling into view.
 */
package app.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.common.DebouncedClickListener
import app.image.ImageLoader
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import app.chat.ui.LoadMoreAdapter.OnLoadMoreListener
import app.res.R
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.galnovo.common.CommonAppContext
import com.galnovo.main.bean.FeedCommentInfo

/**
 * showMoreButton is handed to every CommentViewHolder at creation, and it fixes whether the more
 * button shows on all rows of this adapter.
 */
open class CommentAdapter(protected val mContext: Context, private val showMoreButton: Boolean, protected val mOnCommentItemClickListener: OnCommentItemClickListener, protected val mOnLoadMoreListener: OnLoadMoreListener)
    : DelegateAdapter.Adapter<ViewHolder>() {

    /**
     * The caller mutates this list directly and the adapter never notifies about it, so changes
     * appear only after the caller triggers a notify. Positions from 0 up to comments.size - 1 map
     * to entries here.
     */
    val comments = ArrayList<FeedCommentInfo>()

    // 1：显示加载中，2：显示提示文字，其他：都隐藏
    var loadState: Int = 1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding is chosen by holder type. Every visibility below is set in both directions
        // because holders are recycled and would otherwise keep the previous row's state.
        if (holder is CommentViewHolder) {
            // 评论者信息
            val comment = comments[position]
            ImageLoader.loadImageWithDefaultPlaceholder(mContext, comment.user.avatar, holder.avatar)

            // 回复者，即原评论着
            val reply = comment.reply_user
            holder.nickname.text = comment.user.nickname

            // 回复
            if (reply == null || TextUtils.isEmpty(reply.id)) {
                holder.replyLabel.visibility = View.GONE
                holder.originalNickname.visibility = View.GONE
            } else {
                holder.replyLabel.visibility = View.VISIBLE
                holder.originalNickname.visibility = View.VISIBLE
                holder.originalNickname.text = reply.nickname
            }

            // 内容
            holder.content.text = comment.content

            // 单击事件
            holder.itemView.setOnClickListener(object : DebouncedClickListener() {
                // The comment is looked up in comments at click time, using the position captured
                // when this row was bound.
                override fun onNoDoubleClick(v: View?) {
                    mOnCommentItemClickListener.onCommentClick(comments[position], position)
                }
            })


            // 头像点击
            holder.avatar.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    mOnCommentItemClickListener.onCommentAvatarClick(comments[position], position)
                }
            })

            // 更多
            holder.moreButton.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    mOnCommentItemClickListener.onCommentMoreClick(comments[position], position)
                }
            })

            // 在线状态
            when (comment.user.online) {
                3 -> {
                    holder.statusView.background = CommonAppContext.instance.getDrawable(R.drawable.user_state_online_bg)
                    holder.statusView.visibility = View.VISIBLE
                }
                2 -> {
                    holder.statusView.background = CommonAppContext.instance.getDrawable(R.drawable.user_state_taliking_bg)
                    holder.statusView.visibility = View.VISIBLE
                }
                else -> {
                    holder.statusView.visibility = View.GONE
                }
            }

            // 认证
            holder.certificationIcon.visibility = if (comment.user.isauth == 1) View.VISIBLE else View.GONE

            // 会员
            holder.vipIcon.visibility = if (comment.user.is_vip == 1) View.VISIBLE else View.GONE
        } else if (holder is BottomViewHolder) {
            // loadState is read only here and in onViewAttachedToWindow, so changing it updates
            // the footer only after the last position is rebound.
            when (loadState) {
                1 -> {
                    holder.tipsText.visibility = View.GONE
                    holder.loadingBar.visibility = View.VISIBLE
                }
                2 -> {
                    holder.tipsText.visibility = View.VISIBLE
                    holder.loadingBar.visibility = View.GONE
                }
                else -> {
                    holder.tipsText.visibility = View.GONE
                    holder.loadingBar.visibility = View.GONE
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra row is added for the footer. For example, 5 comments give 6 rows with position
        // 5 as the footer, and an empty list gives 1 row: the footer alone.
        return comments.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // onCreateViewHolder treats any type other than 11 as the footer.
        return if (position >= comments.size) 12 else 11
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder: ViewHolder
        if (viewType == 11) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_feed_detail_comment, parent, false)
            holder = CommentViewHolder(view, showMoreButton)
        } else {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_feed_detail_bottom, parent, false)
            holder = BottomViewHolder(view)
        }
        return holder
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Lays this section out as a single vertical column inside the DelegateAdapter.
        return LinearLayoutHelper()
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // This runs on every attach of the footer, so scrolling it out and back in while loadState
        // is still 1 calls onLoadMore again.
        if (holder is BottomViewHolder && loadState == 1) {
            mOnLoadMoreListener.onLoadMore()
        }
    }

    /** 评论 view holder **/
    class CommentViewHolder(itemView: View, showMoreButton: Boolean) : ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.commenter_avatar)
        val nickname: TextView = itemView.findViewById(R.id.commenter_nickname)
        val replyLabel: TextView = itemView.findViewById(R.id.reply)
        val originalNickname: TextView = itemView.findViewById(R.id.original_commenter_nickname)
        val moreButton: ImageView = itemView.findViewById(R.id.more_button)
        val content: TextView = itemView.findViewById(R.id.comment_content)
        val statusView: View = itemView.findViewById(R.id.view_user_status)
        val certificationIcon: ImageView = itemView.findViewById(R.id.certification_icon)
        val vipIcon: ImageView = itemView.findViewById(R.id.vip_icon)

        init {
            // This is applied once per holder, and binding never touches moreButton's visibility,
            // so a hidden button stays hidden for the holder's lifetime.
            if (!showMoreButton) {
                moreButton.visibility = View.GONE;
            }
        }
    }

    /** 底部布局 view holder **/
    class BottomViewHolder(itemView: View) : ViewHolder(itemView) {
        val tipsText: TextView = itemView.findViewById(R.id.comment_tips)
        val loadingBar: ProgressBar = itemView.findViewById(R.id.loading)
    }

    /** 事件接口 **/
    interface OnCommentItemClickListener {
        /** 点击评论 **/
        fun onCommentClick(comment: FeedCommentInfo, position: Int)

        /** 点击评论的更多按钮 **/
        fun onCommentMoreClick(comment: FeedCommentInfo, position: Int)

        /** 点击评论者头像 **/
        fun onCommentAvatarClick(comment: FeedCommentInfo, position: Int)
    }
}
