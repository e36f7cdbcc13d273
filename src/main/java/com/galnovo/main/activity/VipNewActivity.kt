/*
 * Runs the VIP subscription screen: a carousel of privileges with a title pager kept in step with
 * it, a three-column grid of products, and a confirm button that asks the server for a Google Play
 * order. Products first come from a JSON list cached in preferences. loadVipInfo then replaces
 * them from the server on every resume and after each payment ends, and caches them again.
 * refreshProductList picks the default selection each time the list changes. handlePurchase
 * reports unacknowledged purchases to the server, reloads VIP info and consumes them; already
 * acknowledged purchases only send an analytics event.
 */
package com.galnovo.main.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.store.ActivityHolder
import app.callback2.DismissListenerHolder
import app.callback2.VipPrivilegeFactory
import app.callback2.ResultDispatcher
import app.callback2.ScalePageTransformer
import app.callback2.VipBannerImageLoader
import app.callback2.VipClickListener
import app.callback2.VipNewOrderCallback
import app.callback2.VipTitlePageChangeListener
import app.common.AppPrefs
import app.common.DateUtils
import app.common.DebouncedClickListener
import app.common.DensityUtils
import app.common.StringResolver
import app.common.ToastUtil
import app.common.ViewHelper
import app.consume.VipConsumeListener
import app.dialog2.VipRechargeRewardDialog
import app.dialog3.SingleButtonDialog
import app.enums.CallbackDispatcher
import app.enums.SecondaryCallbackDispatcher
import app.image.ImageLoader
import app.prefs.PrefsHelper
import app.push.PushClient
import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res3.AppSession
import app.stats.EventTracker
import app.stats.event.AnalyticsEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.miraro.chatbot.utils.NullSafePrefsWriter
import com.galnovo.common.custom.edithviewpager.EdithViewPager
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.adapter.VipV2Adapter
import com.galnovo.main.bean.VipInfoBean
import com.galnovo.main.bean.VipPayProductBean
import com.galnovo.main.bean.VipPayWayBean
import com.galnovo.main.bean.VipPrivilegeBean
import com.youth.banner.listener.OnPageChangeListener
import java.text.ParseException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

@Route(path = "/main/VipActivity")
class VipNewActivity : RechargeBaseActivity(), OnPageChangeListener {
    /**
     * Read only by handlePurchase and keyed by purchase sku. It supplies the fallback objectId
     * when the purchase has no account id, and the order id placed in the analytics event for
     * acknowledged purchases.
     */
    val productIdMap = HashMap<String, String>(8)

    /**
     * Acts only on purchases in the PURCHASED state; pending or any other state falls through and
     * does nothing.
     */
    override fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Check if the purchase has been acknowledged.
            if (!purchase.isAcknowledged) {
                // The objectId comes from the purchase's account identifiers first, then from
                // productIdMap by sku. It stays null if neither source has a value, and that null
                // is still saved and sent.
                var objectId: String? = null
                var sdkAccountIdentifiers = purchase.accountIdentifiers
                if (sdkAccountIdentifiers != null) {
                    objectId = sdkAccountIdentifiers.obfuscatedAccountId
                }
                if (TextUtils.isEmpty(objectId)) {
                    objectId = productIdMap[purchase.sku]
                }
                // coinNum is captured now, so the callback uses the value held when the purchase
                // arrived, even if coinNum changes before the server answers.
                val finalCoin = coinNum

                // Stored before the server call, so the record exists whatever the call's outcome;
                // nothing in this method removes it.
                AppPrefs.getInstance().savePendingPurchase(purchase.purchaseToken, objectId)
                CommonHttpUtil.notifyGoogleVip(purchase.purchaseToken, objectId, purchase.packageName, purchase.orderId, purchase.sku, object : HttpCallback() {
                    override fun onSuccess(code: Int, msg: String?, info: Array<String?>?) {
                        // Once the activity is finishing, the response is dropped: no reload and
                        // no consume happen.
                        if (this@VipNewActivity.isFinishing) return;
                        if (code == 0) {
                            // With gotoGoldTip true but allowZero false, the reward-dialog
                            // condition in loadVipInfo is false, so this path only refreshes the
                            // VIP text and product list.
                            this@VipNewActivity.loadVipInfo(true, false, finalCoin)

                            // Consumption happens only after the server accepts the purchase (code
                            // 0), and is skipped entirely while billingClient is null.
                            billingClient?.consumeAsync(ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build(), VipConsumeListener(objectId, this@VipNewActivity))

                        } else {
                            // On a non-zero code the purchase is neither consumed nor reloaded;
                            // only the server message is shown.
                            ToastUtil.showToast(msg)
                        }
                    }
                })
            } else {
                // The event's order id is the mapped id for this sku. When the sku is absent from
                // the map, or maps to an empty string, an empty string is used instead.
                val event: AnalyticsEvent
                if (productIdMap.containsKey(purchase.sku)) {
                    val cashOrderId = productIdMap[purchase.sku]
                    if (TextUtils.isEmpty(cashOrderId)) {
                        event = AnalyticsEvent("01010000000", "vip", "", "GOOGLEPLAY", 9)
                    } else {
                        event = AnalyticsEvent("01010000000", "vip", cashOrderId!!, "GOOGLEPLAY", 9)
                    }
                } else {
                    event = AnalyticsEvent("01010000000", "vip", "", "GOOGLEPLAY", 9)
                }
                EventTracker.buildAndEnqueue(event)
            }
        }
    }

    /**
     * Filled in initContentViews and used as the data for both pagers; its size bounds the
     * vip_dialog_ui start index.
     */
    lateinit var mPrivilegeList: ArrayList<VipPrivilegeBean>

    override fun initContentViews() {
        super.initContentViews()
        mPrivilegeList = ArrayList()
        // Each create call receives the bean just configured, the next icon id and the list, and
        // returns a bean that the chain then gives a title and description. The last bean gets its
        // icon set directly and is added to the list by hand.
        val addPrivilege = VipPrivilegeFactory.create(
            VipPrivilegeBean()
                .setItemTitle(StringResolver.getString(StringRes.vip_v2_item_1_1))
                .setItemDesc(StringResolver.getString(StringRes.vip_v2_item_1_2)),
            DrawableIds2.icon_new_vip_item_2,
            mPrivilegeList
        )
            .setItemTitle(StringResolver.getString(StringRes.vip_v2_item_2_1))
            .setItemDesc(StringResolver.getString(StringRes.vip_v2_item_2_2))
        VipPrivilegeFactory.create(addPrivilege, DrawableIds2.icon_new_vip_item_3, mPrivilegeList)
            .setItemTitle(StringResolver.getString(StringRes.vip_v2_item_3_1))
            .setItemDesc(StringResolver.getString(StringRes.vip_v2_item_3_2))
            .let {
                VipPrivilegeFactory.create(
                    it,
                    DrawableIds2.icon_new_vip_item_4,
                    mPrivilegeList
                )
            }
            .setItemTitle(StringResolver.getString(StringRes.vip_v2_item_4_1))
            .setItemDesc(StringResolver.getString(StringRes.vip_v2_item_4_2))
            .let {
                VipPrivilegeFactory.create(
                    it,
                    DrawableIds2.icon_new_vip_item_5,
                    mPrivilegeList
                )
            }.setItemTitle(StringResolver.getString(StringRes.vip_v2_item_5_1))
            .setItemDesc(StringResolver.getString(StringRes.vip_v2_item_5_2))
            .let {
                VipPrivilegeFactory.create(
                    it,
                    DrawableIds2.icon_new_vip_item_6,
                    mPrivilegeList
                )
            }
            .setItemTitle(getString(StringRes.flip_camera))
            .setItemDesc(getString(StringRes.unlimited_access_to_back_camera))
            .let {
                VipPrivilegeFactory.create(it, DrawableIds2.icon_new_vip_item_7, mPrivilegeList)
            }
            .setItemTitle(StringResolver.getString(StringRes.vip_v2_item_6_1))
            .setItemDesc(StringResolver.getString(StringRes.vip_v2_item_6_2))
            .setIconResId(DrawableIds2.icon_new_vip_item_8)
            .let { mPrivilegeList.add(it) }

        val banner2: EdithViewPager = findViewById(IdRes.banner_vip)
        banner2.setPageTransformer(ScalePageTransformer())
        // Each side margin is half of (screen width minus 85dp). For example, a 1080px screen at
        // density 3 gives (1080 − 255) / 2 = 412px.
        val clipChildrenMargin =
            ((resources.displayMetrics.widthPixels - DensityUtils.dpToPx(this, 85)) / 2)
        banner2.setClipChildrenMargins(clipChildrenMargin, clipChildrenMargin)

        // Shared with the page change listener, which updates it
        val vipDialogUi = Ref.IntRef()
        // The starting page comes from the caller's intent and defaults to 0.
        vipDialogUi.element = intent.getIntExtra("vip_dialog_ui", 0)
        // Any value that is not a valid index into mPrivilegeList falls back to the first page;
        // for example, an extra equal to the list size becomes 0.
        if (vipDialogUi.element < 0 || vipDialogUi.element >= mPrivilegeList.size) {
            vipDialogUi.element = 0
        }

        // Both pagers start on the same index, so the first image and its title match before any
        // swipe.
        banner2.setData(
            LayoutRes.item_vip_dialog_banner_v2, mPrivilegeList, null, vipDialogUi.element
        )
        banner2.loadImage(VipBannerImageLoader(this, 0))
        // Keeps up to 12 pages on each side of the current one alive instead of recreating them.
        banner2.viewPager.offscreenPageLimit = 12

        val bannerTitle: EdithViewPager = findViewById(IdRes.vip_title_viewPager)
        bannerTitle.setData(
            LayoutRes.item_vip_dialog_banner_title_v2, mPrivilegeList, null, vipDialogUi.element
        )
        bannerTitle.loadImage(VipBannerImageLoader(this, 1))
        bannerTitle.viewPager.offscreenPageLimit = 12

        // Only the image pager gets a listener. It receives the same IntRef, so the current index
        // it tracks is shared with this setup.
        banner2.viewPager.addOnPageChangeListener(VipTitlePageChangeListener(this, vipDialogUi))

        // The prePageType extra may be absent; it is passed through as is.
        EventTracker.buildAndEnqueue(
            AnalyticsEvent(
                "01010140000",
                intent.getStringExtra("prePageType"),
                "",
                23
            )
        )

        val questionImage: ImageView = findViewById(IdRes.get_free_coin_question_button)
        // Enlarges the small icon's tap target by 20 on its sides.
        ViewHelper.expandTouchArea(questionImage, 20)
        questionImage.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Rules text is not set, so the dialog stays hidden
                val rulesText: String? = null
                // With rulesText null, isEmpty is true, so this click never opens the dialog.
                if (!TextUtils.isEmpty(rulesText)) {
                    SingleButtonDialog.newInstance(
                        StringResolver.getString(StringRes.rules), rulesText,
                        StringResolver.getString(StringRes.go_it)
                    ).show(getSupportFragmentManager(), "CommonSingleButtonDialog")
                }
            }
        })

        // The grid uses three columns. Item animations are turned off, so notifyDataSetChanged
        // redraws without animation, and nested scrolling is off so the grid scrolls with its
        // parent.
        val gridLayoutManager = GridLayoutManager(this, 3)
        val recyclerView: RecyclerView = findViewById(IdRes.recyclerView)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.itemAnimator = null
        adapter = VipV2Adapter(this)
        adapter.callback = ResultDispatcher(this)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false

        PushClient.getInstance().resolveIntent(getIntent())
            .addOnSuccessListener(this, CallbackDispatcher.variant0)
            .addOnFailureListener(this, SecondaryCallbackDispatcher.variant0)

        val backBtn: ImageView = findViewById(IdRes.ivBackBar)
        backBtn.setOnClickListener(VipClickListener(this, 0))
        val confirmBtn: TextView = findViewById(IdRes.btnConfirm)
        confirmBtn.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Without a selected product only a toast appears; no order is requested.
                if (selectedProduct == null) {
                    ToastUtil.showToastRes(StringRes.auth_tip_49)
                } else {
                    // The progress dialog opened here is dismissed in refreshAdapter.
                    showProgressDialog()
                    val bundle = Bundle()
                    bundle.putString("price", selectedProduct?.getCoinMoney())
                    bundle.putString("item_id", selectedProduct?.getId())
                    bundle.putString("currency", selectedProduct?.getPayPrefix())
                    bundle.putString("payment_type", selectedPayWay?.getName())
                    FirebaseAnalytics.getInstance(this@VipNewActivity).logEvent("fire_paylist4coin_pay", bundle)
                    // The server order carries the session credentials, the selected product's id
                    // and price, and is_subscription fixed to "1".
                    val params = HashMap<String, String>(5)
                    params["uid"] = AppSession.getInstance().uid
                    params["token"] = AppSession.getInstance().token
                    params["vipid"] = selectedProduct!!.getId()
                    params["money"] = selectedProduct!!.getCoinMoney()
                    params["is_subscription"] = "1"
                    CommonHttpUtil.getGooglePlayVipOrder(params, VipNewOrderCallback(this@VipNewActivity))
                }
            }
        })
        // Holds the day the discount dialog was last shown, as text; an empty value means it has
        // never been shown.
        val discountPop = PrefsHelper.getValue(this, "discount_dialog_time", "").toString()
        val discountPopLocal = resources.configuration.locale
        if (discountPop != "") {
            val dc = Calendar.getInstance()
            dc.setTime(Date(System.currentTimeMillis()))
            val ec = Calendar.getInstance()
            // The stored text is parsed with the same locale-based format used to write it; a
            // locale change in between can make it unparsable, and such text counts as not today.
            ec.setTime(try { DateUtils.getDateFormat(discountPopLocal).parse(discountPop) } catch (e: ParseException) { Date(0) })
            // True whenever the stored date is not the same calendar day as today. For example,
            // day 40 stored and today day 41 of the same year gives true; the same year and day
            // gives false; a different year always gives true.
            val isMoreThanOneDay = !(ec.get(Calendar.YEAR) == dc.get(Calendar.YEAR) && ec.get(Calendar.DAY_OF_YEAR) - dc.get(Calendar.DAY_OF_YEAR) == 0)
            if (isMoreThanOneDay) {
                val dateTime = Date()
                val globalConfig = AppSession.globalConfig
                if (globalConfig != null) {
                    if (globalConfig.is_show == 1) {
                        // Today's date is written before the dialog opens, so later launches on
                        // the same day skip it. Nothing is written when is_show is not 1, so a
                        // later launch checks again.
                        PrefsHelper.putValue(this, "discount_dialog_time", DateUtils.getDateFormat(discountPopLocal).format(dateTime.time))
                        showDiscountDialog()
                    }
                }
            }
        } else {
            // No date stored yet, so the dialog is offered right away under the same is_show rule.
            val dateTime = Date()
            val globalConfig = AppSession.globalConfig
            if (globalConfig != null) {
                if (globalConfig.is_show == 1) {
                    PrefsHelper.putValue(this, "discount_dialog_time", DateUtils.getDateFormat(discountPopLocal).format(dateTime.time))
                    showDiscountDialog()
                }
            }
        }
        // The cached list is shown at once, before the server answers. loadVipInfo later replaces
        // it and writes a new cache.
        val productData = AppPrefs.getInstance().prefs.getString("vipPayProductList", "")
        if (productData!!.length > 0) {
            payProductList = ArrayList(JSON.parseArray(productData, VipPayProductBean::class.java))
            refreshProductList()
        }

    }

    /**
     * Reads vip_img from AppSession.globalConfig without a null check. The calls in
     * initContentViews happen only after globalConfig was checked non-null.
     */
    fun showDiscountDialog() {
        val viewInflated = LayoutInflater.from(this).inflate(LayoutRes.dialog_discount_payment, null, false)
        val img = AppSession.globalConfig.vip_img
        val imageView = viewInflated.findViewById<ImageView>(IdRes.iv_discount_dialog)
        ImageLoader.loadImageSimple(this, img, imageView)
        imageView.setOnClickListener(VipClickListener(this, 1))
        viewInflated.findViewById<ImageView>(IdRes.iv_discount_dialog_close).setOnClickListener(VipClickListener(this, 2))
        val builder = AlertDialog.Builder(this)
        builder.setView(viewInflated)
        // alertDialog is lateinit and only assigned here, so it must not be read before this
        // dialog has been shown once.
        alertDialog = builder.create()
        alertDialog.show()
        alertDialog.setOnDismissListener(DismissListenerHolder.listener)
        alertDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    var vipInfo: VipInfoBean? = null
    var selectedPayWay //选择的支付方式
            : VipPayWayBean? = null

    var selectedProduct //选择的支付商品
            : VipPayProductBean? = null

    override fun obtainPageName(): String {
        return "vip"
    }

    lateinit var adapter: VipV2Adapter
    lateinit var alertDialog: AlertDialog
    /**
     * Replaced as a whole, either from the preference cache or from the first pay way in the
     * server response.
     */
    var payProductList = ArrayList<VipPayProductBean>()
    override fun getLayoutId(): Int {
        return LayoutRes.activity_vip_v2
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    /**
     * Reloads the VIP info with default arguments, so no reward dialog is shown.
     */
    override fun onPaymentEnd() {
        loadVipInfo()
    }

    /**
     * These three pager callbacks are empty; the image and title pagers are kept in step by
     * VipTitlePageChangeListener.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {}
    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    /**
     * Runs on every resume, so VIP status and products refresh after returning from billing or
     * another screen.
     */
    override fun onResume() {
        super.onResume()
        loadVipInfo()
    }

    /**
     * -1 means no product is selected; refreshAdapter resets it to -1 when it points past the end
     * of the list.
     */
    var selectedIndex = -1
    /**
     * The first product whose hot note is "Hot" wins. For example, with [A, B(Hot), C] the index
     * becomes 1. The fallback to index 0 applies only while selectedIndex is still negative.
     */
    fun refreshProductList() {
        for ((index, product) in payProductList.withIndex()) {
            if ("Hot" == product.getHotNote()) {
                selectedIndex = index
                selectedProduct = product
                checkSelectedProduct()
                break
            }
        }
        if (selectedIndex < 0 && payProductList.size > 0) {
            selectedIndex = 0
            selectedProduct = payProductList[selectedIndex]
        }
        // The data must be set before selectedPosition, so the adapter marks the position in the
        // new list.
        adapter.data = payProductList
        adapter.notifyDataSetChanged()
        adapter.selectedPosition = selectedIndex
    }

    var coinNum: String = ""
    /**
     * The defaults are used on resume and after payment; handlePurchase passes gotoGoldTip and the
     * captured coin count.
     */
    fun loadVipInfo(gotoGoldTip: Boolean = false, allowZero: Boolean = false, finalCoinS: String = "") {
        // "google-lite" is the fallback channel value passed to getChannel.
        val channel = ActivityHolder.getChannel(applicationContext, "google-lite")
        CommonHttpUtil.getMyGlobalVip(Locale.getDefault().country, channel, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String?>?) {
                if (this@VipNewActivity.isFinishing) return
                if (code == 0) {
                    if (info != null && info.isNotEmpty()) {
//  获取VIP信息完成
                        vipInfo = JSON.parseObject(info[0], VipInfoBean::class.java)
                        // These non-null assertions throw if the parsed bean lacks isVip, endtime
                        // or the pending-order value.
                        val isVip = vipInfo?.isVip!!
                        val endTime = vipInfo?.endtime!!
                        val iPendingOrder = vipInfo?.hasPendingOrder()!!
                        // A pending order takes precedence: its tip is shown even when the user is
                        // already VIP.
                        if (iPendingOrder) {
                            findViewById<TextView>(IdRes.tvVipInfo).visibility = View.VISIBLE
                            findViewById<TextView>(IdRes.tvVipInfo).setText(StringRes.vip_tip_12)
                        } else if (isVip) {
                            // Marks the session user as VIP, so later screens reading the session
                            // see the new status.
                            AppSession.getInstance().user.setIsvip(1)
                            findViewById<TextView>(IdRes.tvVipInfo).visibility = View.VISIBLE
                            findViewById<TextView>(IdRes.tvVipInfo).text = String.format(
                                    StringResolver.getString(StringRes.vip_tip_14),
                                    endTime
                            )
                        } else {
                            findViewById<TextView>(IdRes.tvVipInfo).visibility = View.GONE
                        }

                        run {
                            // The reward dialog needs all three conditions; finalCoinS becomes its
                            // tip text.
                            if (gotoGoldTip && vipInfo?.isVip == true && allowZero) {
                                val rewardDialog = VipRechargeRewardDialog()
                                rewardDialog.tips = finalCoinS
                                rewardDialog.onConfirm = null
                                rewardDialog.show(supportFragmentManager, "VipRechargeRewardCoinDialog")
                            }
                        }
                        val rawList = vipInfo?.paylist
                        if (rawList != null && rawList.isNotEmpty()) {
                            // 有可选支付方式
                            selectedPayWay = rawList[0]
                            payProductList = selectedPayWay?.list as ArrayList<VipPayProductBean>
                            // The list is cached only when non-empty, but refreshProductList still
                            // runs, and an empty list clears the grid.
                            if (payProductList.isNullOrEmpty().not()) {
                                val data = JSON.toJSONString(payProductList)
                                NullSafePrefsWriter.saveString(AppPrefs.getInstance().prefs, "vipPayProductList", data)
                            }
                            refreshProductList()
                        } else {
                            // When there are no pay ways, payProductList and the selection stay as
                            // they were and only a toast is shown.
                            ToastUtil.showToastRes(StringRes.auth_tip_48)
                        }
                    }
                }
            }
        })
    }

    /**
     * Clamps a selection that no longer fits the list back to -1, and closes the progress dialog
     * opened by the confirm button.
     */
    fun refreshAdapter() {
        adapter.notifyDataSetChanged()
        if (selectedIndex >= payProductList.size) {
            selectedIndex = -1
        }
        dismissProgressDialog()
    }

    fun checkSelectedProduct() {
        if (selectedIndex != -1 && selectedProduct != null) {
        }
    }

    companion object {
        const val NONE_VALUE = 0
    }
}
