/*
 * Lists VIP purchase products as cards and keeps track of one selected card. Each bind attaches a
 * VipProductClick holding this adapter, the product and its position, then styles the card by
 * comparing its position with selectedPosition. changeSelectedPosition moves the highlight by
 * rebinding only the affected rows. Prices show the pay prefix, a space, and either the raw or the
 * formatted coin amount.
 */
package com.galnovo.main.adapter

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.VipProductClick
import app.common.NumberFormatter
import listener.ItemClickListener
import app.res2.ColorRes
import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.LayoutRes
import com.galnovo.main.bean.VipPayProductBean

class VipV2Adapter(val mContext: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var data: ArrayList<VipPayProductBean> = ArrayList()
    /**
     * -1 means no card is selected; any value outside 0 until data.size matches no row, so every
     * card is drawn in the unselected style.
     */
    var selectedPosition = -1

    @JvmField var callback: ItemClickListener<VipPayProductBean>? = null

    /**
     * Does nothing when the position is already selected. Otherwise, for a move from 1 to 3, it
     * stores 3 and notifies rows 1 and 3, so row 1 rebinds unselected and row 3 rebinds
     * highlighted. The old row is notified only when it was a valid index, which skips the initial
     * -1.
     */
    fun changeSelectedPosition(position: Int) {
        if (selectedPosition != position) {
            val oldSelectedPosition = selectedPosition
            selectedPosition = position
            if (oldSelectedPosition >= 0 && oldSelectedPosition < data.size) {
                notifyItemChanged(oldSelectedPosition)
            }
            notifyItemChanged(selectedPosition)
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val itemView = LayoutInflater.from(mContext).inflate(
            LayoutRes.item_vip_v2, parent, false)
        return VipViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val vipViewHolder = holder as VipViewHolder

        val vipProduct = data[position]
        vipViewHolder.itemView.setOnClickListener(VipProductClick(this, vipProduct, position))
        if (vipProduct.hotNote.isNullOrEmpty()) {
            vipViewHolder.topTag.visibility = View.GONE
        } else {
            vipViewHolder.topTag.visibility = View.VISIBLE
            vipViewHolder.topTag.text = vipProduct.hotNote
        }
        // The name holds the number and the unit, separated by a space
        var index = 0;
        // With a name such as "3 Months", piece 0 ("3") goes to numberText and piece 1 ("Months")
        // goes to monthText. Any further pieces are ignored, and a name without a space sets only
        // numberText.
        for (number in vipProduct.name.split(" ")) {
            if (index == 0) {
                vipViewHolder.numberText.text = number
            } else if (index == 1) {
                vipViewHolder.monthText.text=number
            }
            index++
        }

        (if (selectedPosition == position) {
            // Every property set here is also set in the other branch, because a recycled holder
            // otherwise keeps the styling of whichever product it showed last.
            vipViewHolder.itemView.background = mContext.getDrawable(DrawableIds2.image_sku_item_bg)
            vipViewHolder.numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42f)
            vipViewHolder.discountText.setTextColor(mContext.getColor(ColorRes.color_FD4A4A))
            vipViewHolder.topTag.setTextColor(mContext.getColor(ColorRes.white))
            vipViewHolder.priceText.setTextColor(mContext.getColor(ColorRes.white))
            vipViewHolder.numberText.setTextColor(mContext.getColor(ColorRes.black))
            // The value of each branch is the color resource for monthText, which the also call
            // applies: black when the card is selected, color_809ba2b2 otherwise.
            ColorRes.black
        } else {
            vipViewHolder.numberText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32f)
            vipViewHolder.itemView.background =
                mContext.getDrawable(DrawableIds2.image_sku_item_bg_gray)
            vipViewHolder.discountText.setTextColor(mContext.getColor(ColorRes.color_9ba2b2))
            vipViewHolder.topTag.setTextColor(mContext.getColor(ColorRes.color_9ca3b5))
            vipViewHolder.priceText.setTextColor(mContext.getColor(ColorRes.color_9ca3b5))
            vipViewHolder.numberText.setTextColor(mContext.getColor(ColorRes.color_9ba2b2))
            ColorRes.color_809ba2b2
        }).also { vipViewHolder.monthText.setTextColor(mContext.getColor(it)) }

        val priceStr = StringBuilder()
        priceStr.append(
            if (vipProduct.payPrefix == "USD") {
                vipProduct.payPrefix
            } else {
                vipProduct.payPrefix
            }
        )
        // A USD price shows coinMoney as stored; any other prefix passes the amount through
        // NumberFormatter.formatCoinMoney first.
        priceStr.append(' ')
            .append(
            if (vipProduct.payPrefix == "USD") {
                vipProduct.coinMoney
            } else {
                NumberFormatter.formatCoinMoney(vipProduct.coinMoney)
            }
        )
        vipViewHolder.priceText.text = priceStr.toString()


        val salenote = vipProduct.saleNote
        // An empty or null saleNote hides the discount badge instead of showing an empty one.
        if (!TextUtils.isEmpty(salenote)) {
            vipViewHolder.discountText.visibility = View.VISIBLE
            vipViewHolder.discountText.text = salenote
        } else {
            vipViewHolder.discountText.visibility = View.GONE
        }
    }


    class VipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val topTag: TextView = itemView.findViewById(IdRes.top_tag)
        val numberText: TextView = itemView.findViewById(IdRes.sku_name_number)
        val monthText: TextView = itemView.findViewById(IdRes.sku_name_month)
        val priceText: TextView = itemView.findViewById(IdRes.sku_price)
        val discountText: TextView = itemView.findViewById(IdRes.sku_discount)
    }

    override fun getItemCount() = data.size
}
