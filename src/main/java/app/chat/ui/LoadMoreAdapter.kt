/*
 * Shows a single load-more footer row in a delegate-based list while hasMore is true, and asks the
 * listener for the next page whenever that row is attached to the window. Setting hasMore switches
 * the row count between 0 and 1, so the footer appears and disappears only through that flag and
 * the usual RecyclerView change notifications.
 */
package app.chat.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res3.LayoutIds
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

/**
 * 加载更多Adapter
 */
class LoadMoreAdapter(val context: Context, val listener: OnLoadMoreListener) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Defaults to false, so no footer row exists and no load is requested until a caller sets it.
     */
    var hasMore = false

    class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        val helper = LinearLayoutHelper()
        return helper
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as LoadMoreViewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(LayoutIds.item_common_load_more, parent, false);
        return LoadMoreViewHolder(view!!)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder as LoadMoreViewHolder)
        // Runs on every attach, so scrolling the footer away and back brings a second onLoadMore
        // call.
        listener.onLoadMore()
    }

    override fun getItemCount(): Int {
        var count = 0
        if (hasMore) {
            count = 1
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        // Every row gets the same fixed view type, which is enough because this adapter never has
        // more than one row.
        return 1188
    }
}
