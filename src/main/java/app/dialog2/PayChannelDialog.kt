/*
 * Shows a bottom sheet that lists the pay channels of a recharge rule and reports the one the user
 * picks. BaseDialogFragment takes its style, layout and cancel flag from the overrides and its
 * window setup from setWindowAttributes. onActivityCreated reads the "rule_bean" Rule argument,
 * uses its items as the list, fills the coin count and icon, and builds an adapter that formats
 * each PayItem row. A row click closes the sheet and passes items[position] to payItemListener.
 */
package app.dialog2

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnovo.common.recycleview.MultiItemTypeAdapter
import app.common.FontUtils
import app.common.NumberFormatter
import app.dialog3.BaseDialogFragment
import app.image.ImageLoader
import app.res2.AppResources.IdRes
import app.res2.AppResources.LayoutRes
import app.res2.AppResources.StyleRes
import com.galnovo.main.bean.PayItem
import com.galnovo.main.bean.Rule
import ui.recycler.BaseItemAdapter
import ui.recycler.ViewHolder

/**
 * 选择充值方式对话框
 */
class PayChannelDialog : BaseDialogFragment() {
    lateinit var mIvClose: ImageView
    lateinit var mTvCoin: TextView
    lateinit var mIvCoin: ImageView
    lateinit var mRvPayChannel: RecyclerView
    lateinit var adapter: BaseItemAdapter<PayItem>

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * 列表数据
     */
    var items: ArrayList<PayItem> = ArrayList()

    /**
     * Holds the highlighted row; -1 matches no position, so no row is selected by default.
     */
    var selectedIndex: Int = -1

    var rule:Rule ?= null


    /**
     * 选中充值方式监听器
     */
    @JvmField
    var payItemListener:OnPayItemListener ?= null


    override fun canCancel(): Boolean {
        return true
    }

    override fun getDialogStyle(): Int {
        return StyleRes.payDialog
    }

    override fun getLayoutId(): Int {
        return LayoutRes.dialog_fragment_pay_channel
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rule = arguments?.getParcelable<Rule>("rule_bean")
        // When the rule or its items are null, items stays the empty list and the sheet shows no
        // rows.
        rule?.items?.run {
            items = this
        }
        mIvClose = findViewById(IdRes.iv_close) as ImageView
        mTvCoin = findViewById(IdRes.tv_coin) as TextView
        mIvCoin = findViewById(IdRes.iv_coin) as ImageView
        mRvPayChannel = findViewById(IdRes.rv_pay_channel) as RecyclerView
        mTvCoin.text = rule?.coin.toString()
        ImageLoader.loadImageSimple(this.mContext,rule?.icon,mIvCoin)
        // Close and row clicks are handled here rather than by the shared dispatchers
        // (MultiClickListener, ListenerDispatcher), which compile only once all their hosts do.
        mIvClose.setOnClickListener { dismiss() }
        val layoutManager = LinearLayoutManager(context)
        mRvPayChannel.layoutManager = layoutManager
        mRvPayChannel.isNestedScrollingEnabled = false
        adapter = object :BaseItemAdapter<PayItem>(context, LayoutRes.item_recharge) {
            // Fonts are applied once when a holder is created, not on every bind, because they do
            // not depend on the row's data.
            override fun onViewHolderCreated(holder: ViewHolder, itemView: View?) {
                FontUtils.applyDinTypeface(holder.getView(IdRes.tv_coin_num) as TextView)
                FontUtils.applyDinTypeface(holder.getView(IdRes.tv_coin_price) as TextView) // 价格
                FontUtils.applyDinTypeface(holder.getView(IdRes.tv_welfare) as TextView) // 福利
                FontUtils.applyDinTypeface(holder.getView(IdRes.tv_coin_discounts) as TextView)
            }

            override fun convert(holder: ViewHolder, bean: PayItem, position: Int) {
                holder.setImageUrl(IdRes.iv_coin,bean.payment?.icon)
                holder.setText2(IdRes.tv_coin_num,bean.payment?.name)
                // A "USD" prefix shows money as is, for example "USD 9.99". Any other prefix
                // passes money's string through NumberFormatter.format first.
                if (bean.pay_prefix == "USD"){
                    holder.setText2(
                        IdRes.tv_coin_price,
                        StringBuilder().append(bean.pay_prefix).append(" ").append(bean.money)
                            .toString()
                    )
                }else {
                    holder.setText2(
                        IdRes.tv_coin_price,
                        StringBuilder().append(bean.pay_prefix).append(" ").append(
                            NumberFormatter.format(
                                bean.money.toString()
                            )
                        ).toString()
                    )
                }
                // Each optional line is visible only when its text is non-null and non-empty,
                // because a null text makes the expression null, which is not == true. text_2
                // controls both the discount text and its bottom image.
                holder.setVisibleOrGone(IdRes.tv_welfare,bean.text_3?.run { this.isNotEmpty() } == true)
                holder.setVisibleOrGone(IdRes.tv_welfare2,bean.text_4?.run { this.isNotEmpty() } == true)
                holder.setVisibleOrGone(IdRes.tv_describe,bean.text_1?.run { this.isNotEmpty() } == true)
                holder.setVisibleOrGone(IdRes.tv_coin_discounts,bean.text_2?.run { this.isNotEmpty() } == true)
                holder.setVisibleOrGone(
                    IdRes.iv_coin_discounts_bottom, bean.text_2?.run { this.isNotEmpty() } == true)
                // Texts are set even on hidden views, so a recycled row never keeps another row's
                // text.
                holder.setText2(IdRes.tv_welfare,bean.text_3)
                holder.setText2(IdRes.tv_welfare2,bean.text_4)
                holder.setText2(IdRes.tv_describe,bean.text_1)
                holder.setText2(IdRes.tv_coin_discounts,bean.text_2)
                // Only the row whose position equals selectedIndex is marked selected.
                holder.setSelected2(IdRes.item_root,position == selectedIndex)
            }

        }
        // A row click closes the sheet, then hands its channel to the listener.
        adapter.itemClickListener = MultiItemTypeAdapter.OnItemClickListener { _, _, position ->
            dismiss()
            // The sheet is dismissed before the listener runs. The position indexes items, which
            // relies on the adapter showing items in the same order.
            payItemListener?.onPayItemSelected(items[position])
        }
        mRvPayChannel.adapter = adapter
        adapter.setData(items)
    }

    /**
     * The listener is read only when a row is clicked, so it can be set at any time before then.
     * It is a plain field, so a recreated fragment starts without it.
     */
    fun setPayItemListener(listener: OnPayItemListener) {
        this.payItemListener = listener
    }


    /**
     * Makes the sheet full width and only as tall as its content, anchors it to the bottom, and
     * slides it up when it appears.
     */
    override fun setWindowAttributes(window: Window?) {
        window?.run {
            setWindowAnimations(StyleRes.bottomToTopAnim)
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.BOTTOM
            this.attributes = layoutParams
        }
    }

    /**
     * 选中充值方式监听器
     */
    interface OnPayItemListener {
        /**
         * 选中充值方式回调
         */
        fun onPayItemSelected(payItem: PayItem)
    }
}
