/*
 * Extends CommentAdapter with a footer that shows loadState as a spinner, a tip text, a reload
 * button or nothing. When there are no comments, every position reports view type 13, which
 * onCreateViewHolder builds as that footer. Otherwise CommentAdapter supplies the types and
 * holders. Attaching the footer requests more comments while loading, and the reload button
 * reports through OnCommentRetryListener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.common.DebouncedClickListener
import app.chat.ui.LoadMoreAdapter.OnLoadMoreListener
import app.res2.R

class RetryCommentAdapter(mContext: Context, showMoreButton: Boolean, mOnCommentItemClickListener: OnCommentRetryListener, mOnLoadMoreListener: OnLoadMoreListener
) : CommentAdapter(mContext, showMoreButton, mOnCommentItemClickListener, mOnLoadMoreListener) {
    /**
     * Adds a retry callback to the comment click listener. onRetryClick is called only when the
     * listener given to the constructor implements this interface.
     */
    interface OnCommentRetryListener : CommentAdapter.OnCommentItemClickListener {
        fun onRetryClick()
    }

    /**
     * With an empty comment list, the footer type replaces whatever the base class would report,
     * so any row shown then is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (comments.isEmpty()) {
            13
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentFooterViewHolder) {
            // State 1 shows the spinner, state 2 the tip text and state 4 the reload group with
            // its button. Any other value hides all three.
            when (loadState) {
                1 -> {
                    holder.tipsText.visibility = View.GONE
                    holder.loadingBar.visibility = View.VISIBLE
                    holder.reloadGroup.visibility = View.GONE
                }
                2 -> {
                    holder.tipsText.visibility = View.VISIBLE
                    holder.loadingBar.visibility = View.GONE
                    holder.reloadGroup.visibility = View.GONE
                }
                4 -> {
                    holder.tipsText.visibility = View.GONE
                    holder.loadingBar.visibility = View.GONE
                    holder.reloadGroup.visibility = View.VISIBLE
                    holder.reloadButton.setOnClickListener(object : DebouncedClickListener() {
                        override fun onNoDoubleClick(view: View?) {
                            // A listener that does not implement OnCommentRetryListener fails this
                            // check, and the reload button then does nothing.
                            if (mOnCommentItemClickListener is OnCommentRetryListener) {
                                (mOnCommentItemClickListener as OnCommentRetryListener).onRetryClick()
                            }
                        }
                    })
                }
                else -> {
                    holder.tipsText.visibility = View.GONE
                    holder.loadingBar.visibility = View.GONE
                    holder.reloadGroup.visibility = View.GONE
                }
            }
        }
        // The base binding runs for every holder, the footer included, after the footer's own
        // views are set.
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (13 == viewType) {
            val view = LayoutInflater.from(mContext).inflate(R.layout.item_feed_full_page_comment_loading_state, parent, false)
            CommentFooterViewHolder(view)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The base class handles the attach first; only after that may the footer request more
        // comments.
        super.onViewAttachedToWindow(holder)
        if (holder is CommentFooterViewHolder) {
            if (1 == loadState) {
                // Each attach of the footer while in state 1 requests more comments.
                mOnLoadMoreListener.onLoadMore()
            }
        }
    }

    /**
     * The Group sets the visibility of the views it references together, so reload controls are
     * shown or hidden as one unit.
     */
    class CommentFooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val loadingBar: ProgressBar
        val tipsText: TextView
        val reloadGroup: Group
        val reloadButton: TextView

        init {
            loadingBar = itemView.findViewById(R.id.loading)
            tipsText = itemView.findViewById(R.id.comment_tips)
            reloadGroup = itemView.findViewById(R.id.reload_group)
            reloadButton = itemView.findViewById(R.id.reload_button)
        }
    }
}
