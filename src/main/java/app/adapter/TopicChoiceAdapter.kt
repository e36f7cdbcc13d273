/*
 * Lists topics in a RecyclerView, one text row per topic showing its getTrans text. Each row tap
 * goes to a ViewClickDispatcher built from this adapter and the row position. A null topic list
 * shows as empty.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.click.ViewClickDispatcher
import app.res2.IdRes
import app.res2.LayoutRes

import com.galnovo.main.bean.TopicBean

class TopicChoiceAdapter(val mContext: Context, var topics: List<TopicBean>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemClickListener: OnTopicClickListener? = null
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val topicViewHolder: TopicViewHolder = holder as TopicViewHolder
        // This only runs when getItemCount is positive, which requires topics to be non-null.
        topicViewHolder.topicText.setText(topics!![position].getTrans())
        // A new listener is set on every bind, so a recycled row reports its current position, not
        // an earlier one.
        holder.itemView.setOnClickListener(ViewClickDispatcher(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(mContext)
        // RecyclerView attaches the row itself, so attachToRoot stays false.
        val itemView: View = inflater.inflate(LayoutRes.item_rv_choice_topic, parent, false)
        return TopicViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return if (topics == null) 0 else topics!!.size
    }

    inner class TopicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var topicText: TextView

        init {
            topicText = itemView.findViewById<View>(IdRes.tv_topic) as TextView
        }
    }

    interface OnTopicClickListener {
        fun onTopicClick(position: Int, topic: TopicBean)
    }
}
