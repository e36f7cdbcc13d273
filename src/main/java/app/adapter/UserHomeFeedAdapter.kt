/*
 * Extends a feed list adapter with one extra last row. After the feeds it is a load-more footer,
 * and with no feeds it is an empty-state row. When the footer attaches while loadingMore is false,
 * it shows a progress bar and calls loadMoreListener.onLoadMore. Setting loadingMore to true
 * rebinds the footer to show a text tip instead and stops further requests. The listener must be a
 * UserHomeFeedItemActionListener, which gets each feed's more-button taps.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.DebouncedClickListener
import app.chat.ui.LoadMoreAdapter.OnLoadMoreListener
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res3.AppSession
import com.galnovo.main.adapter.MyFeedsAdapter
import com.galnovo.main.bean.FeedInfo

class UserHomeFeedAdapter(
    private val context: Context,
    private val loadMoreListener: OnLoadMoreListener
) : MyFeedsAdapter(context) {

    init {
        // The result is discarded. The !! throws NullPointerException while the adapter is built
        // if the session or its user is null.
        AppSession.getInstance()?.getUser()!!.isAlAuth()
    }

    /**
     * Changing this rebinds position feeds.size. With 3 feeds that is position 3, the footer. When
     * the feeds are empty it is position 0, the empty row.
     */
    var loadingMore = false
        set(value) {
            field = value
            notifyItemChanged(feeds.size)
        }

    private var itemActionListener: FeedActionListener? = null

    // 重写 listener 的 getter 和 setter
    override fun getListener(): FeedActionListener? = itemActionListener

    /**
     * Any other listener type is rejected here, so the cast in bindItem always finds the expected
     * type.
     */
    override fun setListener(listener: FeedActionListener?) {
        if (listener is UserHomeFeedItemActionListener) {
            itemActionListener = listener
        } else {
            throw IllegalStateException("itemActionListener must be a UserHomeFeedItemActionListener instance in UserHomeFeedAdapter")
        }
    }

    interface UserHomeFeedItemActionListener : FeedActionListener {
        fun onFeedAction(info: FeedInfo , position: Int)
    }

    /**
     * After the base binding, the delete button and review status are hidden and the more button
     * is shown for every feed.
     */
    override fun bindItem(holder: BaseFeedViewHolder, position: Int) {
        super.bindItem(holder, position)
        holder.deleteButton.setVisibility(View.GONE)
        holder.reviewStatus.setVisibility(View.GONE)
        holder.moreButton.setVisibility(View.VISIBLE)
        holder.moreButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {

                if (itemActionListener != null) {
                    // 正确地类型转换并调用正确的方法
                    val listener = itemActionListener!!
                    (listener as UserHomeFeedItemActionListener).onFeedAction(feeds[position],position)
                }
            }
        })
    }

    /**
     * With 3 feeds, positions 0–2 go to the base type and position 3 is TYPE_LOAD_MORE. With no
     * feeds, position 0 is TYPE_BOTTOM_EMPTY.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            feeds.isEmpty() -> TYPE_BOTTOM_EMPTY
            position == feeds.size -> TYPE_LOAD_MORE
            else -> super.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the footer or the empty row.
        return super.getItemCount() + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LoadMoreViewHolder -> {
                if (loadingMore) {
                    holder.tips.visibility = View.VISIBLE
                    holder.loadingBar.visibility = View.GONE
                    // The tip is no_dynamic2 when the footer is the only row and
                    // refresh_footer_nothing otherwise.
                    holder.tips.setText(if (itemCount == 1) StringRes.no_dynamic2 else StringRes.refresh_footer_nothing)
                } else {
                    holder.tips.visibility = View.GONE
                    holder.loadingBar.visibility = View.VISIBLE
                }
            }

            is EmptyViewHolder -> {
                // The empty row is kept out of recycling, so its holder is not reused for other
                // types.
                holder.setIsRecyclable(false)
                holder.tip.text = context.getString(StringRes.havent_posted_story_yet)
            }

            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // Every time the footer scrolls back into view, another load starts unless loadingMore is
        // true.
        if (holder is LoadMoreViewHolder && !loadingMore) {
            holder.tips.visibility = View.GONE
            holder.loadingBar.visibility = View.VISIBLE
            loadMoreListener.onLoadMore()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_BOTTOM_EMPTY -> EmptyViewHolder(LayoutInflater.from(context).inflate(LayoutRes.user_home_bottom_empty, parent, false))
            TYPE_LOAD_MORE -> LoadMoreViewHolder(LayoutInflater.from(context).inflate(LayoutRes.item_dynamic_load_more, parent, false))
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    internal class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tips: TextView = itemView.findViewById(IdRes.item_dynamic_load_more_tips)
        val loadingBar: ProgressBar = itemView.findViewById(IdRes.item_dynamic_load_more_loading)
    }

    internal class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tip: TextView = itemView.findViewById(IdRes.tv_tip)
    }

    companion object {
        /**
         * These negative types are checked before the base class's types and map to the two extra
         * holders.
         */
        private const val TYPE_BOTTOM_EMPTY = -2
        private const val TYPE_LOAD_MORE = -1
    }
}
