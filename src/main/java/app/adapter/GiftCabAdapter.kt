/*
 * Lists gifts, each with a thumbnail and a count label. NumberFormatter builds the label from the
 * shared unit and the item's num. There is a single view type, and rows are read straight from
 * giftList.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.NumberFormatter
import app.image.ImageLoader
import app.res2.IdRes
import app.res2.LayoutRes
import com.galnovo.main.bean.GiftCabBean

class GiftCabAdapter(
    var context: Context,
    var giftList: List<GiftCabBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This prefix is passed to the formatter for every row and defaults to "x". A new value only
     * appears on rows that are bound again.
     */
    var unit: String? = "x"

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast works because onCreateViewHolder only builds GiftViewHolder.
        val vh = holder as GiftViewHolder
        val bean = giftList[position]
        ImageLoader.loadImageSimple(context, bean.thumb, vh.icon)
        vh.count.text = NumberFormatter.format(unit, bean.num)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(LayoutRes.item_present, parent, false)
        return GiftViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return giftList.size
    }

    class GiftViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(IdRes.iv_pre)
        val count: TextView = itemView.findViewById(IdRes.tv_count)
    }


}
