/*
 * Supplies a comment-header section to a vlayout DelegateAdapter, laid out as a vertical list by a
 * LinearLayoutHelper. Its holder inflates one header row and fills the title with a formatted
 * total-comments string. As written, the item count is zero, so the delegate adapter has no row
 * here to create or bind.
 */
package com.galnovo.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes

class FeedDetailCommentHeaderAdapter(val mContext: Context) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return 0
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext)
            .inflate(LayoutRes.item_feed_detail_comment_header, parent, false)
        return CommentHeaderViewHolder(view)
    }

    /**
     * The count is passed to the string resource as text, here the fixed value 0, regardless of
     * how many comments exist.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CommentHeaderViewHolder).titleView.text =
            mContext.getString(StringRes.feed_commentary_total_number, 0.toString())
    }

    class CommentHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(IdRes.title)
    }
}
