/*
 * Binds each VIP SKU row in the VIP dialog: its name, price, optional hot and sale notes, and a
 * highlighted style for the row at the activity's selectedIndex. The selection is read from the
 * activity on every bind, so a change to selectedIndex only shows after the affected rows are
 * bound again. Every view state is set in both directions, because recycled rows would otherwise
 * keep the previous item's look.
 */
package app.callback2

import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import app.common.NumberFormatter
import app.res2.ColorRes
import app.res2.IdRes
import com.galnovo.common.widget.roundwidget.OhRoundConstraintLayout
import com.galnovo.common.widget.roundwidget.OhRoundViewDrawable
import com.galnovo.main.activity.VipDialogActivityV2
import com.galnovo.main.bean.VipPayProductBean
import ui.recycler.BaseItemAdapter
import ui.recycler.ViewHolder

class VipSkuItemBinder(
    private val activity: VipDialogActivityV2,
    layoutId: Int
) : BaseItemAdapter<VipPayProductBean>(activity, layoutId) {

    // SKU items have no child click handling
    override fun onViewHolderCreated(holder: ViewHolder, view: View?) {
    }

    //设置加载的布局文件的内容
    override fun convert(holder: ViewHolder, item: VipPayProductBean, position: Int) {
        // The container's background must be an OhRoundViewDrawable, because the casts below
        // assume it.
        val container = holder.getView<OhRoundConstraintLayout>(IdRes.vip_dialog_v2_sku_item_container)
        val duration = holder.getView<TextView>(IdRes.vip_dialog_v2_sku_item_duration)
        val price = holder.getView<TextView>(IdRes.vip_dialog_v2_sku_item_price)
        val discount = holder.getView<TextView>(IdRes.vip_dialog_v2_sku_item_discount)
        //设置时长
        duration.text = item.name
        //设置价格
        price.text =
            if ("USD" == item.payPrefix) item.payPrefix + " " + item.coinMoney else item.payPrefix + " " + NumberFormatter.format(
                item.coinMoney
            )
        //设置折扣
        holder.setVisibleOrGone(IdRes.vip_dialog_v2_sku_item_top_tips, !item.hotNote.isNullOrEmpty())
        // Visibility is set both ways on every bind, so a recycled row never keeps a note from the
        // previous item.
        holder.setVisibleOrGone(IdRes.vip_dialog_v2_sku_item_discount, !item.saleNote.isNullOrEmpty())
        // The text is set even when hotNote is empty; in that case the view is already gone.
        holder.setText2(IdRes.vip_dialog_v2_sku_item_top_tips, item.hotNote)
        discount.text = item.saleNote
        //设置选中效果
        if (position == activity.selectedIndex) {
            (container.background as OhRoundViewDrawable).setBgData(
                ColorStateList.valueOf(
                    context.getColor(
                        ColorRes.color_FFEDBE
                    )
                )
            )
            (container.background as OhRoundViewDrawable).setStrokeColors(
                ColorStateList.valueOf(
                    context.getColor(
                        ColorRes.color_FFEDBE
                    )
                )
            )
            // Selected rows get a matching fill and stroke and light text. Every color set here is
            // also set in the other branch, so a recycled row never mixes the two styles.
            duration.setTextColor(context.getColor(ColorRes.white))
            price.setTextColor(context.getColor(ColorRes.white))
            discount.setTextColor(context.getColor(ColorRes.color_FFF0CC))
        } else {
            // 白色容器
            (container.background as OhRoundViewDrawable).setBgData(ColorStateList.valueOf(context.getColor(ColorRes.white)))
            (container.background as OhRoundViewDrawable).setStrokeColors(
                ColorStateList.valueOf(
                    context.getColor(
                        ColorRes.color_DADADA
                    )
                )
            )
            // The unselected branch resets every color the selected branch changes, so a row that
            // loses selection returns to the plain look when it is bound again.
            duration.setTextColor(context.getColor(ColorRes.black))
            price.setTextColor(context.getColor(ColorRes.black))
            discount.setTextColor(context.getColor(ColorRes.color_CD9200))
        }
    }
}
