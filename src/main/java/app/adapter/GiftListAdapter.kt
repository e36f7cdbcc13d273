/*
 * Lists gift senders in a RecyclerView and adds one footer row after them, which shows a spinner,
 * a tips text or nothing depending on footerState. Rows before gifts.size bind a GiftViewHolder
 * with the sender's avatar, nickname, gift thumbnail and count. The footer reuses CommentAdapter's
 * BottomViewHolder. Whenever the footer is attached while footerState is 1, the adapter calls
 * mOnLoadMoreListener, so paging continues each time the footer scrolls into view in that state.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.chat.ui.LoadMoreAdapter.OnLoadMoreListener
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import com.galnovo.main.bean.FeedGiftInfo

class GiftListAdapter(val mContext: Context, val mOnLoadMoreListener: OnLoadMoreListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val gifts = ArrayList<FeedGiftInfo>()
    // 1: loading more, 2: no more data, other: footer hidden
    var footerState: Int = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GiftViewHolder) {
            val avatar = gifts[position].user.avatar
            ImageLoader.loadImageWithDefaultPlaceholder(mContext, avatar, holder.avatar)
            holder.nickname.text = gifts[position].user.nickname
            ImageLoader.loadImageSimple(mContext, gifts[position].gift.thumb, holder.giftIcon)
            // Renders as "x 3" when num is 3.
            holder.giftNumber.text = "x " + gifts[position].num

        } else if (holder is CommentAdapter.BottomViewHolder) {
            // Each branch sets both views explicitly, so a recycled footer never keeps the
            // visibility from an earlier state.
            when (footerState) {
                1 -> {
                    holder.tipsText.visibility = View.GONE
                    holder.loadingBar.visibility = View.VISIBLE
                }
                2 -> {
                    holder.tipsText.visibility = View.VISIBLE
                    holder.tipsText.text = mContext.getString(StringRes.feed_send_gift_tips)
                    holder.loadingBar.visibility = View.GONE
                }
                else -> {
                    holder.tipsText.visibility = View.GONE
                    holder.loadingBar.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Always one more than gifts.size for the footer. An empty list still shows the footer at
     * position 0; three gifts give four rows, with the footer at position 3.
     */
    override fun getItemCount(): Int = gifts.size + 1

    // 22: gift item, 23: bottom footer
    override fun getItemViewType(position: Int): Int = if (position >= gifts.size) 23 else 22

    /**
     * viewType 23 builds the footer holder, and any other value builds a gift row, matching the 22
     * from getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            23 -> CommentAdapter.BottomViewHolder(
                LayoutInflater.from(mContext).inflate(LayoutRes.item_feed_detail_bottom, parent, false))
            else -> GiftViewHolder(
                LayoutInflater.from(mContext).inflate(LayoutRes.item_feed_detail_gift, parent, false))
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Fires on every attach of the footer while footerState is 1, including the first layout
        // of an empty list. If the state is still 1 after a load, a later reattach calls
        // onLoadMore again.
        if (holder is CommentAdapter.BottomViewHolder && 1 == footerState)
            mOnLoadMoreListener.onLoadMore()
    }

    class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(IdRes.avatar)
        val nickname: TextView = itemView.findViewById(IdRes.nickname)
        val giftIcon: ImageView = itemView.findViewById(IdRes.gift_icon)
        val giftNumber: TextView = itemView.findViewById(IdRes.gift_number)
    }

}
