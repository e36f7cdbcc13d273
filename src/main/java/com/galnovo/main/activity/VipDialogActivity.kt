/*
 * A membership purchase dialog: it shows a swipeable pager of privilege cards with one
 * radio-button indicator per card, plays a looping raw video on a SurfaceView behind them, and
 * lists up to three subscription products in a grid. Products are first shown from a JSON copy in
 * shared preferences, then reloaded from the server on every resume through loadVipInfo, which
 * caches them and calls updateProducts to choose a default. The continue button posts an order
 * request for the selected product. Play purchases then reach handlePurchase to be acknowledged or
 * logged, and onPaymentEnd reloads the VIP info. initContentViews must run before any lifecycle
 * method touches player.
 */
package com.galnovo.main.activity

import android.content.SharedPreferences
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.RadioButton
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.miraro.chatbot.utils.NullSafePrefsWriter
import com.galnovo.common.CommonAppContext
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.custom.ultraviewpager.UltraViewPager
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.R
import com.galnovo.main.bean.VipInfoBean
import com.galnovo.main.bean.VipPayProductBean
import com.galnovo.main.bean.VipPayWayBean
import com.galnovo.main.bean.VipPrivilegeBean

import app.common.AppHelper
import app.common.AppPrefs
import app.common.DebouncedClickListener
import app.common.FontUtils
import app.common.NumberFormatter
import app.common.StringResolver
import app.common.ToastUtil
import app.callback2.ListenerDispatcher
import app.callback2.MediaPreparedListener
import callback.PageChangeCallback
import app.callback2.VipOrderCallback
import callback.VipPrivilegeHelper
import app.adapter.VipPrivilegePagerAdapter
import app.analytics.store.ActivityHolder
import app.stats.EventTracker
import app.res3.AppSession
import app.chatroom.ChatEventUtil
import callbacks.BundleUtils
import callbacks.PurchaseAcknowledgeListener
import ui.recycler.BaseItemAdapter
import ui.recycler.ViewHolder
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import config.RemoteConfig
import task.InitialSelectTask


import java.io.IOException
import java.util.Locale

/**
 * 会员弹窗
 */
@Route(path = "/main/VipDialogActivity")
class VipDialogActivity:RechargeBaseActivity(), SurfaceHolder.Callback {

    /**
     * Holder of the background SurfaceView; the player draws to it once surfaceChanged passes it
     * to setDisplay.
     */
    lateinit var holder: SurfaceHolder
    /**
     * Created and prepared in initContentViews; onResume, onPause and onDestroy use it without
     * checks, so they depend on that setup having run.
     */
    lateinit var player: MediaPlayer
    /**
     * Grid adapter; its convert highlights the row whose position equals selectedIndex.
     */
    lateinit var adapter: BaseItemAdapter<VipPayProductBean>

    /**
     * Read from the "pre_page_type" extra and sent as a field of the page-open analytics event.
     */
    var prePageType: String? = ""

    /**
     * First entry of vipInfo.paylist; its list becomes products and its name is logged with each
     * purchase attempt.
     */
    var payWay: VipPayWayBean? = null
    var vipInfo: VipInfoBean? = null
    /**
     * Set by updateProducts; while it is null the continue button shows a toast and no order is
     * requested.
     */
    var selectedProduct: VipPayProductBean? = null
    /**
     * Replaced as a whole, either from the cached JSON or from the server response.
     */
    var products: ArrayList<VipPayProductBean> = ArrayList()
    /**
     * -1 means nothing is selected; refreshSelection sets it back to -1 once it falls outside
     * products.
     */
    var selectedIndex = -1
    /**
     * Read in handlePurchase by purchase sku. A missing key or an empty value makes the event
     * carry an empty order id.
     */
    val orderIdMap: HashMap<String, String> = HashMap(8)

    companion object{
        const val initialIndex = 0
    }


    override fun initContentViews() {
        super.initContentViews()

        // The default is 6. This index picks the pager page selected at start and the indicator
        // checked. A value of 10 or more, with ten cards, leaves every indicator unchecked.
        val vipDialogUI = intent.getIntExtra("vip_dialog_ui", 6)

        // 注册权益
        val mItems: MutableList<VipPrivilegeBean> = ArrayList()
        // Each addItem call gets the bean returned by the call before it, plus the shared list.
        // The last card is added to mItems directly, with its icon set here instead of through
        // addItem.
        var item = VipPrivilegeHelper.addItem(VipPrivilegeBean().setItemTitle(StringResolver.getString(R.string.vip_item_0_1))
            .setItemDesc(StringResolver.getString(R.string.vip_item_0_2)),
            R.drawable.icon_vip_item0, mItems)
        item = VipPrivilegeHelper.addItem(item.setItemTitle(StringResolver.getString(R.string.vip_item_1_1))
            .setItemDesc(StringResolver.getString(R.string.vip_item_1_2)),
            R.drawable.icon_vip_item1, mItems)
        item = VipPrivilegeHelper.addItem(item.setItemTitle(StringResolver.getString(R.string.vip_item_2_1))
            .setItemDesc(StringResolver.getString(R.string.vip_item_2_2)),
            R.drawable.icon_vip_item2, mItems)
        item = VipPrivilegeHelper.addItem(item.setItemTitle(StringResolver.getString(R.string.vip_item_3_1))
            .setItemDesc(StringResolver.getString(R.string.vip_item_3_2)),
            R.drawable.icon_vip_item3, mItems)
        item = VipPrivilegeHelper.addItem(item.setItemTitle(StringResolver.getString(R.string.vip_item_4_1))
            .setItemDesc(StringResolver.getString(R.string.vip_item_4_2)),
            R.drawable.icon_vip_item4, mItems)
        item = VipPrivilegeHelper.addItem(item.setItemTitle(StringResolver.getString(R.string.vip_item_5_1))
            .setItemDesc(StringResolver.getString(R.string.vip_item_5_2)),
            R.drawable.icon_vip_item5, mItems)
        item = VipPrivilegeHelper.addItem(item.setItemTitle(StringResolver.getString(R.string.vip_item_6_1))
            .setItemDesc(StringResolver.getString(R.string.vip_item_6_2)),
            R.drawable.icon_vip_item6, mItems)
        item = VipPrivilegeHelper.addItem(item.setItemTitle(StringResolver.getString(R.string.vip_item_7_1))
            .setItemDesc(StringResolver.getString(R.string.vip_item_7_2)),
            R.drawable.icon_vip_item7, mItems)
        item = VipPrivilegeHelper.addItem(item.setItemTitle(StringResolver.getString(R.string.vip_item_8_1))
            .setItemDesc(StringResolver.getString(R.string.vip_item_8_2)),
            R.drawable.icon_vip_item8, mItems)
        mItems.add(item.setItemTitle(StringResolver.getString(R.string.vip_item_9_1))
            .setItemDesc(StringResolver.getString(R.string.vip_item_9_2))
            .setIconResId(R.drawable.icon_vip_item9))

        //指示器初始化
        val num = mItems.count()
        // With no cards no indicators are inflated, but the listener below still receives num.
        if (num > 0) {
            for (i in 0 until num) {
                // The RadioGroup is passed only for layout params; attachToRoot is false, so the
                // view is added explicitly below.
                val indicator:RadioButton = LayoutInflater.from(this).inflate(R.layout.view_vip_indicator, findViewById<RadioGroup>(R.id.radioGroup), false) as RadioButton
                // Indicator ids are offset by 10000, so the third indicator gets 10002.
                indicator.id = i + 10000
                if (i == vipDialogUI) {
                    indicator.isChecked = true
                }
                findViewById<RadioGroup>(R.id.radioGroup).addView(indicator)
            }
        }
        findViewById<UltraViewPager>(R.id.ultraViewPager).viewPager.addOnPageChangeListener(PageChangeCallback(this, num));//设置ViewPager页面滚动监听器


        // 设置ViewPager适配器
        val pagerAdapter = VipPrivilegePagerAdapter(mItems)
        findViewById<UltraViewPager>(R.id.ultraViewPager).adapter = pagerAdapter
        // Posted, so the initial selection runs on the UI thread after this method has finished
        // and the adapter above is set.
        findViewById<UltraViewPager>(R.id.ultraViewPager).post(InitialSelectTask(this, vipDialogUI))

        //播放视频
        holder = findViewById<SurfaceView>(R.id.surfaceView).holder
        // Registering the callback is what lets surfaceChanged bind the player's display.
        holder.addCallback(this)
        holder.setKeepScreenOn(true)
        player = MediaPlayer()
        player.setOnPreparedListener(MediaPreparedListener(this))
        try {
            // Offset and length are passed because the descriptor covers the whole package file,
            // not just this resource.
            val afd:AssetFileDescriptor = this.getResources().openRawResourceFd(R.raw.login)
            player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            afd.close()
            player.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            player.isLooping = true
            // Synchronous prepare on the main thread. An IOException is only printed, and setup
            // goes on without a playable player.
            player.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        //商品展示初始化
        val gridLayoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager
        adapter = object : BaseItemAdapter<VipPayProductBean>(this, R.layout.item_vip_dialog) {
            override fun convert(holder: ViewHolder, t: VipPayProductBean, position: Int) {
                holder.setVisibleOrInvisible(R.id.tv_describe, !t.hotNote.isNullOrEmpty())
                holder.setText2(R.id.tv_describe, t.hotNote)
                // The name is split at its first space, so "1 Month" shows "1" and "Month". With
                // no space, both substringBefore and substringAfter return the whole name, so it
                // appears in both views.
                holder.setText2(R.id.tv_name_number, t.name.trim().substringBefore(" "))
                holder.setText2(R.id.tv_name_data, t.name.trim().substringAfter(" "))
                // USD prices show coinMoney unchanged; any other prefix goes through
                // NumberFormatter first.
                holder.setText2(R.id.tv_price, if (t.payPrefix == "USD") {
                    t.payPrefix + " " + t.coinMoney
                } else {
                    t.payPrefix + " " + NumberFormatter.formatCoinMoney(t.coinMoney)
                })
                holder.setText2(R.id.tv_discounts, t.saleNote)
                // Selection state, the top view and the line colour all compare position with
                // selectedIndex, so a change of selectedIndex needs notifyDataSetChanged to show.
                holder.setSelected2(R.id.item_root, position == selectedIndex)
                holder.setVisibleOrGone(R.id.view_top, position != selectedIndex)
                holder.getView<View>(R.id.view_line).setBackgroundColor(getColor(if (position == selectedIndex) R.color.color_FFD780 else R.color.vip_dialog_item_bottom_line_color))
            }

            override fun onViewHolderCreated(holder: ViewHolder, view: View?) {
                FontUtils.applyDinTypeface(holder.getView(R.id.tv_name_number) as TextView)
                FontUtils.applyDinTypeface(holder.getView(R.id.tv_name_data) as TextView)
                FontUtils.applyDinTypeface(holder.getView(R.id.tv_discounts) as TextView)
            }

            override fun getItemCount(): Int {
                // The grid shows at most three products: five items give 3, two items give 2.
                // items must not be null here, or the !! throws.
                return if (items?.size!! <= 3) super.getItemCount() else 3
            }
        }
        // Item clicks go to ListenerDispatcher with this activity.
        adapter.setOnItemClickListener(ListenerDispatcher(this))
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        RemoteConfig.getInstance().trackFlag("fire_is_promotion")
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(ClickDispatcher(this))

        findViewById<TextView>(R.id.btnContinue).setOnClickListener(object :DebouncedClickListener(){
            override fun onNoDoubleClick(v: View?) {
                // Validation happens inside the debounced handler, so a rapid double tap cannot
                // send two order requests.
                if (selectedProduct == null) {
                    ToastUtil.show(R.string.auth_tip_49)
                } else {
                    showProgressDialog()
                    // The purchase log and the analytics event are sent before the order request,
                    // so they are recorded even if the request fails.
                    AppHelper.logVipPurchase(selectedProduct!!.coinMoney,
                        selectedProduct!!.id,selectedProduct!!.payPrefix,
                        payWay?.name)
                    EventTracker.buildAndEnqueue(AnalyticsEvent2("01010140101", "", "",
                        24))
                    // Order parameters: session uid and token, the product id and price, and a
                    // fixed subscription flag of "1". VipOrderCallback handles the response.
                    val data: HashMap<String, String> = HashMap(5)
                    data["uid"] = AppSession.getInstance().uid
                    data["token"] = AppSession.getInstance().token
                    data["vipid"] = selectedProduct!!.id
                    data["money"] = selectedProduct!!.coinMoney
                    data["is_subscription"] = "1"
                    CommonHttpUtil.getGooglePlayVipOrder(data, VipOrderCallback(this@VipDialogActivity))
                }
                // Posted on every tap, whether or not a product is selected.
                ChatEventUtil.postEvent("01010140101", 18)
            }
        })

        // The "firebase_type" extra becomes the "method" parameter of the Firebase popup event.
        var bundle = BundleUtils.createBundle("method", intent.getStringExtra("firebase_type"))
        FirebaseAnalytics.getInstance(CommonAppContext.instance)
            .logEvent("fire_popup_vip_purchase", bundle)

        prePageType = intent.getStringExtra("pre_page_type")
        // Feed entries use a fixed source label; every other entry reports prePageType, and any
        // exception while building that event is only printed.
        if (intent.getBooleanExtra("is_feed", false)) {
            EventTracker.buildAndEnqueue(AnalyticsEvent("01010140000",
                "feed_guideVIP", "", 23))
        } else {
            try {
                EventTracker.buildAndEnqueue(AnalyticsEvent("01010140000",
                    prePageType, "", 23))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val stringVipPayProductList: String = AppPrefs.getInstance().prefs
            .getString("vipPayProductList", "") ?: ""

        // An empty cache leaves products empty and the grid unset until the server answers.
        if (stringVipPayProductList.isNotEmpty()) {
            products = ArrayList(JSON.parseArray(stringVipPayProductList, VipPayProductBean::class.java))
            updateProducts()
        }

    }


    override fun getLayoutId():Int {
        return R.layout.activity_vip_dialog
    }

    override fun obtainPageName():String {
        return "vip"
    }

    override fun isWelsaRioPhoto():Boolean {
        return true
    }

    override fun isStatusBarWhite():Boolean {
        return true
    }

    override fun onPaymentEnd() {
        loadVipInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (player.isPlaying) {
            player.stop()
        }
        player.release()
    }

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onResume() {
        super.onResume()
        loadVipInfo()
        if (!player.isPlaying) {
            player.start()
        }
    }

    /**
     * Asks for the user's VIP info, passing the device country and the install channel, which
     * defaults to "google-lite".
     */
    fun loadVipInfo() {
        CommonHttpUtil.getMyGlobalVip(Locale.getDefault().country, ActivityHolder.getChannel(
            applicationContext, "google-lite"), object : HttpCallback() {
            public override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                // Nonzero codes and empty info arrays are ignored, so the current products stay on
                // screen.
                if (code != 0) {
                    return
                }
                if (info?.isNotEmpty() == true) {
                    vipInfo = JSON.parseObject(info[0], VipInfoBean::class.java)
                    val payList:MutableList<VipPayWayBean>? = vipInfo?.paylist
                    if (payList?.isNotEmpty() == true) {
                        payWay = payList[0]
                        // Only the first pay way is used; a null list becomes an empty one.
                        products = (payWay?.list ?: ArrayList()) as ArrayList<VipPayProductBean>
                        val isEmpty = products == null || products.isEmpty()
                        // Only a non-empty list is cached, so an empty response never replaces the
                        // stored copy. updateProducts still runs and clears the grid.
                        if (!isEmpty) {
                            val json: String = JSON.toJSONString(products)
                            val prefs: SharedPreferences =  AppPrefs.getInstance().prefs
                            NullSafePrefsWriter.saveString(prefs, "vipPayProductList", json)
                        }
                        updateProducts()
                    } else {
                        // A response whose paylist is empty shows a toast and leaves products
                        // unchanged.
                        ToastUtil.show(R.string.auth_tip_48)
                    }
                }
            }
        })
    }

    /**
     * Looks only at indices 0 to 2, the same rows the grid shows, and selects the first whose
     * hotNote is exactly "Hot". For hotNotes "", "Hot", "Hot" it selects index 1. If none match,
     * the earlier selection is kept.
     */
    fun updateProducts() {
        // 前三个商品中首个 "Hot" 商品作为默认选中
        for ((index, item) in products.withIndex()) {
            if (index > 2) {
                break
            }
            if ("Hot" == item.hotNote) {
                selectedIndex = index
                selectedProduct = item
                break
            }
        }
        adapter.setData(products)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
    }

    /**
     * The display is set on every surface change, since surfaceCreated and surfaceDestroyed do
     * nothing.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        player.setDisplay(holder)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    /**
     * Redraws the grid and drops a selection index that no longer fits products, for example index
     * 2 after the list shrinks to two items. Then it hides the progress dialog opened by the
     * continue button.
     */
    fun refreshSelection() {
        adapter.notifyDataSetChanged()
        if (selectedIndex >= products.size) {
            selectedIndex = -1
            selectedProduct = null
        }
        dismissProgressDialog()
    }

    override fun handlePurchase(purchase: Purchase) {
        // Pending and other non-purchased states are ignored.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val purchaseToken = purchase.purchaseToken
                // Throws IllegalArgumentException with this message if the token is null.
                requireNotNull(purchaseToken) { "Purchase token must be set" }
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
                // Skipped when billingClient is null. PurchaseAcknowledgeListener receives the
                // purchase for the follow-up.
                billingClient?.acknowledgePurchase(
                    params,
                    PurchaseAcknowledgeListener(this,purchase))
            } else {
                // 订单已经确认
                if (orderIdMap.containsKey(purchase.sku)) {
                    // The key can map to a null or empty id; both are sent as "".
                    var orderId = orderIdMap[purchase.sku]
                    if (TextUtils.isEmpty(orderId)) {
                        orderId = ""
                    }
                    EventTracker.buildAndEnqueue(
                        AnalyticsEvent(
                            "01010000000",
                            "vip", orderId,
                            "GOOGLEPLAY",
                            9
                        )
                    )
                } else {
                    EventTracker.buildAndEnqueue(
                        AnalyticsEvent(
                            "01010000000",
                            "vip", "",
                            "GOOGLEPLAY",
                            9
                        )
                    )
                }
            }
        }
    }
}
