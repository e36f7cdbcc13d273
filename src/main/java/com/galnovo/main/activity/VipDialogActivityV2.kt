/*
 * Shows a VIP purchase screen with two banner pagers listing privileges, a list of subscription
 * products, and cancel and pay buttons, and it handles Google Play purchase results.
 * initContentViews builds the privilege list and opens both pagers on the page named by the
 * launching intent. It also sizes the product area against the screen height and fills the product
 * list from a cached JSON copy, so products can show before the network answers. refreshVipInfo
 * runs on every resume and after a payment ends; it fetches VIP data, takes the first pay way's
 * products, re-caches them and preselects a "Hot" product. handlePurchase reports an
 * unacknowledged purchase to the server and acknowledges it with Google Play only after the server
 * answers with code 0.
 */
package com.galnovo.main.activity

import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.store.ActivityHolder
import app.callback2.ListenerDispatcher
import app.callback2.MultiClickListener
import app.callback2.VipBannerImageLoader
import app.callback2.VipPageTransformer
import app.callback2.VipPayClickListener
import app.callback2.VipPrivilegeFactory
import app.callback2.VipSkuItemBinder
import app.callback2.ViewPagerScrollSync
import app.common.AppPrefs
import app.common.DensityUtils
import app.common.StringResolver
import app.common.ToastUtil
import config.RemoteConfig
import app.res2.AppResources
import app.stats.EventTracker
import app.stats.event.AnalyticsEvent
import callbacks.BundleUtils
import callbacks.PurchaseAcknowledgeListener
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.miraro.chatbot.utils.NullSafePrefsWriter
import com.galnovo.common.CommonAppContext
import com.galnovo.common.custom.edithviewpager.EdithViewPager
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.widget.roundwidget.OhRoundConstraintLayout
import com.galnovo.main.bean.VipInfoBean
import com.galnovo.main.bean.VipPayProductBean
import com.galnovo.main.bean.VipPayWayBean
import com.galnovo.main.bean.VipPrivilegeBean
import ui.recycler.BaseItemAdapter
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.internal.Ref

@Route(path = "/main/VipDialogActivityV2")
class VipDialogActivityV2 : RechargeBaseActivity() {
    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    // 是否是通过feed入口进入的该页面
    private var isFeed: Boolean = false
    /**
     * Assigned in initContentViews; selectHotProduct and refreshProductList use it and would throw
     * if they ran before that assignment.
     */
    lateinit var adapter: BaseItemAdapter<VipPayProductBean>

    /**
     * Read from the "pre_page_type" extra, so it can become null when the extra is absent; it is
     * sent as the page field of the open event when the screen was not opened from the feed.
     */
    private var prePageType: String? = ""

    // 当前展示的数据是哪个支付方式的
    var productList: ArrayList<VipPayProductBean> = ArrayList()

    /**
     * Last VIP data parsed in refreshVipInfo; it stays null until the first response with code 0
     * and non-empty data.
     */
    var vipInfo: VipInfoBean? = null

    /**
     * After each successful refresh this is the first entry of vipInfo's paylist.
     */
    var selectedPayWay: VipPayWayBean? = null

    var selectedProduct: VipPayProductBean? = null

    /**
     * Paired with selectedProduct: -1 and null mean nothing is selected. selectHotProduct sets
     * both, and refreshProductList clears both when the index falls past the end of the list.
     */
    var selectedIndex = -1

    /**
     * 缓存购买对应的商品id
     */
    val skuTokenMap = HashMap<String, String>(8)

    override fun obtainPageName() = "vip"

    override fun getLayoutId() = AppResources.LayoutRes.activity_vip_dialog_v2

    override fun isStatusBarWhite() = true

    /**
     * Re-fetches VIP data once a payment flow finishes, so the product list and selection reflect
     * the new state.
     */
    override fun onPaymentEnd() {
        refreshVipInfo()
    }

    /**
     * The empty body swallows the back key; since swipe-back is also off, the screen closes only
     * through its own controls such as finishWithAnimation.
     */
    override fun onBackPressed() {}

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from the store or another screen always triggers a
        // fresh network fetch.
        refreshVipInfo()
    }

    /**
     * 谷歌支付成功之后回调
     */
    override fun handlePurchase(purchase: Purchase) {
        // Only PURCHASED is handled; a purchase in any other state is ignored here.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                // The account identifier is tried first as the product id; when it is empty, the
                // id cached in skuTokenMap for this sku is used, and that may itself be null.
                var productId: String? = purchase.accountIdentifiers?.obfuscatedAccountId
                if (TextUtils.isEmpty(productId)) {
                    productId = skuTokenMap[purchase.sku]
                }
                // The token-to-product pairing is saved before the server call, so it persists
                // even if the call below fails.
                AppPrefs.getInstance().apply {
                    savePurchaseSku(purchase.purchaseToken, productId)
                }
                // The server hears about the purchase first; acknowledging it with Google Play
                // happens only in the success branch.
                CommonHttpUtil.notifyGoogleVip(
                    purchase.purchaseToken,
                    productId,
                    purchase.packageName,
                    purchase.orderId,
                    purchase.sku,
                    object : HttpCallback() {
                        override fun onSuccess(code: Int, msg: String?, data: Array<out String>?) {
                            if (code == 0) {
                                refreshVipInfo()
                                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build()
                                // When billingClient is null, the acknowledgment is skipped and
                                // the purchase stays unacknowledged.
                                billingClient?.acknowledgePurchase(
                                    acknowledgePurchaseParams,
                                    PurchaseAcknowledgeListener(productId, this@VipDialogActivityV2)
                                )
                            } else {
                                // A non-zero code only shows the server's message; the purchase is
                                // left unacknowledged.
                                ToastUtil.showMessage(msg)
                            }
                        }
                    }
                )
            } else {
                // For an already acknowledged purchase, the cached product id is logged, or an
                // empty string when the sku is unknown or maps to an empty value, and then the
                // screen closes.
                val productId = if (skuTokenMap.containsKey(purchase.sku)) {
                    val sku = skuTokenMap[purchase.sku]
                    if (TextUtils.isEmpty(sku)) "" else sku
                } else ""
                EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", "vip", productId, "GOOGLEPLAY", 9))
                finishWithAnimation()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun initContentViews() {
        super.initContentViews()
        RemoteConfig.getInstance().trackFlag("fire_is_promotion")
        intent.apply {
            // The "firebase_type" extra becomes the "method" parameter of the popup event.
            val bundle = BundleUtils.create("method", getStringExtra("firebase_type"))
            FirebaseAnalytics.getInstance(CommonAppContext.instance).logEvent("fire_popup_vip_purchase", bundle)
            prePageType = getStringExtra("pre_page_type")
            isFeed = getBooleanExtra("is_feed", false)
        }

        // VIP内容数据
        val vipDialogDataList = ArrayList<VipPrivilegeBean>()
        // VIP内容设置
        (
            VipPrivilegeBean().setItemTitle(StringResolver.getString(AppResources.StringRes.vip_v2_item_1_1))
                .setItemDesc(StringResolver.getString(AppResources.StringRes.vip_v2_item_1_2)).let {
                    // Each let passes the bean filled so far to VipPrivilegeFactory.create with an
                    // icon, and the chain sets the next title and description on whatever create
                    // returns.
                    VipPrivilegeFactory.create(it, AppResources.DrawableIds2.icon_new_vip_item_2, vipDialogDataList)
                }
                .setItemTitle(StringResolver.getString(AppResources.StringRes.vip_v2_item_2_1))
                .setItemDesc(StringResolver.getString(AppResources.StringRes.vip_v2_item_2_2)).let {
                    VipPrivilegeFactory.create(it, AppResources.DrawableIds2.icon_new_vip_item_3, vipDialogDataList)
                }
                .setItemTitle(StringResolver.getString(AppResources.StringRes.vip_v2_item_3_1))
                .setItemDesc(StringResolver.getString(AppResources.StringRes.vip_v2_item_3_2)).let {
                    VipPrivilegeFactory.create(it, AppResources.DrawableIds2.icon_new_vip_item_4, vipDialogDataList)
                }
                .setItemTitle(StringResolver.getString(AppResources.StringRes.vip_v2_item_4_1))
                .setItemDesc(StringResolver.getString(AppResources.StringRes.vip_v2_item_4_2)).let {
                    VipPrivilegeFactory.create(it, AppResources.DrawableIds2.icon_new_vip_item_5, vipDialogDataList)
                }
                .setItemTitle(StringResolver.getString(AppResources.StringRes.vip_v2_item_5_1))
                .setItemDesc(StringResolver.getString(AppResources.StringRes.vip_v2_item_5_2)).let {
                    VipPrivilegeFactory.create(it, AppResources.DrawableIds2.icon_new_vip_item_6, vipDialogDataList)
                }
                .setItemTitle(getString(AppResources.StringRes.flip_camera))
                .setItemDesc(getString(AppResources.StringRes.unlimited_access_to_back_camera)).let {
                    VipPrivilegeFactory.create(it, AppResources.DrawableIds2.icon_new_vip_item_7, vipDialogDataList)
                }
                .setItemTitle(StringResolver.getString(AppResources.StringRes.vip_v2_item_6_1))
                .setItemDesc(StringResolver.getString(AppResources.StringRes.vip_v2_item_6_2))
                .setIconResId(AppResources.DrawableIds2.icon_new_vip_item_8)
            ).let {
            // The last bean gets its icon set directly and is added to the list explicitly here.
            vipDialogDataList.add(it)
        }

        // 外部设置的,VIP弹窗UI(这里是要定位到的Banner位置)
        val outSizeVipDialogUI = intent.getIntExtra("vip_dialog_ui", 0).let {
            // 安全校验
            if (it >= 0 && it < vipDialogDataList.size) {
                // Any negative index, or one at or past the list size (e.g. 20 when the list is
                // shorter), falls back to page 0.
                it
            } else {
                0
            }
        }

        // Banner
        findViewById<EdithViewPager>(AppResources.IdRes.vip_dialog_activity_v2_ultraViewPager).apply {
            setPageTransformer(VipPageTransformer(this@VipDialogActivityV2))
            // Equal side padding centers an 85dp-wide page; if dp(…, 85) gives 255px on a
            // 1080px-wide screen, each side gets (1080 - 255) / 2 = 412px.
            val itemPadding = (resources.displayMetrics.widthPixels - DensityUtils.dp(this@VipDialogActivityV2, 85)) / 2
            setClipChildrenMargins(itemPadding, itemPadding)
            setData(
                AppResources.LayoutRes.item_vip_dialog_banner_v2,
                vipDialogDataList,
                null,
                outSizeVipDialogUI,
            )
            // Both pagers share vipDialogDataList, so their pages match by index; the loader gets
            // mode 0 here and mode 1 for the title pager.
            loadImage(VipBannerImageLoader(vipDialogDataList, 0))
            // Keeps up to 10 pages on each side of the current one attached instead of recreating
            // them while swiping.
            viewPager.offscreenPageLimit = 10
        }

        /**
         * Banner标题
         */
        findViewById<EdithViewPager>(AppResources.IdRes.vip_dialog_activity_v2_title_viewPager).apply {
            setData(
                AppResources.LayoutRes.item_vip_dialog_banner_title_v2,
                vipDialogDataList,
                null,
                outSizeVipDialogUI,
            )
            loadImage(VipBannerImageLoader(vipDialogDataList, 1))
            viewPager.offscreenPageLimit = 10
        }

        findViewById<EdithViewPager>(AppResources.IdRes.vip_dialog_activity_v2_ultraViewPager).also {
            // Only the image pager gets a listener; it receives a mutable IntRef seeded with the
            // starting page index.
            it.viewPager.addOnPageChangeListener(ViewPagerScrollSync(this, Ref.IntRef().apply { element = outSizeVipDialogUI }))
        }
        // 商品SKU
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(AppResources.IdRes.vip_dialog_activity_v2_recyclerView).apply {
            setLayoutManager(layoutManager)

            this@VipDialogActivityV2.adapter = VipSkuItemBinder(this@VipDialogActivityV2, AppResources.LayoutRes.item_sku_vip_dialog_v2)
            this@VipDialogActivityV2.adapter.itemClickListener = ListenerDispatcher(this@VipDialogActivityV2)
            // Inside apply, the bare adapter is the RecyclerView's property, which is why the
            // activity field is qualified explicitly on the right side.
            adapter = this@VipDialogActivityV2.adapter
        }
        // 订阅文本, 测量一下高度
        findViewById<TextView>(AppResources.IdRes.vip_dialog_activity_v2_subscription).apply {
            // Measures the subscription text at full screen width with unbounded height, so its
            // height is known before layout runs.
            measure(
                View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            )
        }.let {
            val bottomTextViewHeight = it.measuredHeight

            // Worked example at density 3: screen 1920, no navigation bar, 429dp = 1287, text 150
            // gives 1920 - 0 - 1287 - 150 = 483px, below the 810px minimum.
            val recyclerViewHeight = DensityUtils.getScreenHeight(this@VipDialogActivityV2) -
                DensityUtils.getNavigationBarHeight(this@VipDialogActivityV2) -
                DensityUtils.dp(this@VipDialogActivityV2, 429) -
                bottomTextViewHeight

            val recyclerViewMinHeight = DensityUtils.dp(this@VipDialogActivityV2, 270)
            if (recyclerViewHeight < recyclerViewMinHeight) {
                // The 80dp top margin shrinks by the shortfall: with the numbers above, 240 - (810
                // - 483) = -87, which is clamped to 0.
                var topMargin = DensityUtils.dp(this@VipDialogActivityV2, 80) - (recyclerViewMinHeight - recyclerViewHeight)
                topMargin = if (topMargin < 0) 0 else topMargin
                (
                    findViewById<OhRoundConstraintLayout>(AppResources.IdRes.vip_dialog_activity_v2_content_area)
                        .layoutParams as ConstraintLayout.LayoutParams
                    ).apply {
                    this.topMargin = topMargin
                }
            }
        }

        // 关闭按钮
        findViewById<TextView>(AppResources.IdRes.vip_dialog_activity_v2_cancel_button).apply {
            setOnClickListener(MultiClickListener(this@VipDialogActivityV2))
        }
        // 支付按钮
        findViewById<Button>(AppResources.IdRes.vip_dialog_activity_v2_pay_button).setOnClickListener(VipPayClickListener(this@VipDialogActivityV2))
        // 记录VIP弹窗的打开
        if (isFeed) {
            // A feed entry always logs the fixed page name "feed_guideVIP" instead of prePageType.
            EventTracker.buildAndEnqueue(AnalyticsEvent("01010140000", "feed_guideVIP", "", 23))
        } else {
            try {
                EventTracker.buildAndEnqueue(AnalyticsEvent("01010140000", prePageType, "", 23))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 从缓存中获取数据显示
        val productListString: String = AppPrefs.getInstance().prefs.getString("vipPayProductList", "")
        if (productListString.isNotEmpty()) {
            // Runs after the adapter is assigned above, which selectHotProduct needs because it
            // calls adapter.setData.
            productList = ArrayList(JSON.parseArray(productListString, VipPayProductBean::class.java))
            selectHotProduct()
        }
    }

    fun finishWithAnimation() {
        finish()
        // Called right after finish, it replaces the default exit transition with the bottom-view
        // animations.
        overridePendingTransition(AppResources.AnimRes.bottomview_anim_enter, AppResources.AnimRes.bottomview_anim_exit)
    }

    private fun refreshVipInfo() {
        // The request carries the default locale's country and the channel value resolved with
        // "google-lite" as the second argument.
        CommonHttpUtil.getMyGlobalVip(Locale.getDefault().country, ActivityHolder.getChannel(applicationContext, "google-lite"), object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, data: Array<out String>?) {
                if (code == 0) {
                    // When the code is non-zero or data is empty, nothing changes and the previous
                    // list and selection stay in place.
                    if (data?.isNotEmpty() == true) {
                        vipInfo = JSON.parseObject(data[0], VipInfoBean::class.java)
                        val payList = vipInfo?.paylist
                        if (payList?.isNotEmpty() == true) {
                            selectedPayWay = payList[0]
                            @Suppress("UNCHECKED_CAST")
                            productList = selectedPayWay?.list as ArrayList<VipPayProductBean>
                            // Only a non-empty list is cached, so an empty response never
                            // overwrites the stored copy.
                            if (productList.isNotEmpty()) {
                                val productListString = JSON.toJSONString(productList)
                                NullSafePrefsWriter.saveString(AppPrefs.getInstance().prefs, "vipPayProductList", productListString)
                            }
                            // Runs even for an empty list, so the adapter always receives the
                            // current list.
                            selectHotProduct()
                        } else {
                            // An empty or missing paylist shows a toast instead of changing the
                            // product list.
                            ToastUtil.showMessageRes(AppResources.StringRes.auth_tip_48)
                        }
                    }
                }
            }
        })
    }

    /**
     * Redraws the product list and drops the selection when its index is no longer valid, e.g.
     * index 3 with only 2 products, then dismisses the progress dialog.
     */
    fun refreshProductList() {
        adapter.notifyDataSetChanged()

        if (selectedIndex >= productList.size) {
            selectedIndex = -1
            selectedProduct = null
        }

        dismissProgressDialog()
    }

    /**
     * 在前三个商品中选中第一个Hot商品
     */
    private fun selectHotProduct() {
        // Only indices 0 to 2 are checked, so a "Hot" product at index 3 or later is never
        // preselected. When none of the first three is "Hot", the earlier selection is kept.
        for ((index, vipPayProductBean) in productList.withIndex()) {
            if (index > 2) {
                break
            }
            if ("Hot" == vipPayProductBean.hotNote) {
                selectedIndex = index
                selectedProduct = vipPayProductBean
                break
            }
        }
        // The adapter is updated whether or not a product matched.
        adapter.setData(productList)
    }

    companion object {
        const val requestCode = 0
    }
}
