/*
 * Shows a user's gift cabinet as a RecyclerView list: each GiftCabBean in gifts becomes one
 * inflated row, with the row's icon loaded from the bean's thumb and its count text set to the
 * bean's num. The list is read again on every bind, so after gifts is replaced the caller must
 * notify the adapter before rows refresh.
 */
package com.galnovo.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.image.ImageLoader
import app.res2.IdRes
import app.res2.LayoutRes
import com.galnovo.main.bean.GiftCabBean

class UserHomeGiftAdapter(var context: Context) :
    androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Null counts as an empty list: getItemCount then returns 0, so onBindViewHolder is not
     * reached while the list is null.
     */
    var gifts: List<GiftCabBean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {

        val itemView = LayoutInflater.from(context)
            .inflate(LayoutRes.item_user_home_gitf, parent, false)
        return GiftViewHolder(itemView)
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {
        val giftHolder = holder as GiftViewHolder
        val giftBean = gifts?.get(position)

        ImageLoader.loadImageSimple(context, giftBean?.thumb, giftHolder.icon)

        giftHolder.count.text = giftBean?.num
    }

    override fun getItemCount() = gifts?.size ?: 0

    class GiftViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var icon: ImageView = itemView.findViewById(IdRes.user_home_gift_item_icon)
        var count:TextView=itemView.findViewById(IdRes.user_home_gift_item_count)
    }

}
