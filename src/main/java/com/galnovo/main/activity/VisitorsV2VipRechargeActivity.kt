/*
 * Sells a VIP subscription as a three-column grid of products and sends users who are already VIP
 * on to VisitorsActivityV2. Products first come from a JSON list cached in preferences. They are
 * then replaced by the first payment way in the VIP status reply, which also rewrites that cache.
 * Confirm creates a server order for the selected product. handlePurchase takes a Google Play
 * purchase, reports it to the server and acknowledges it only after the server accepts it. The VIP
 * status is reloaded on every resume and after every payment end, so a user who became VIP is
 * redirected.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.miraro.chatbot.utils.NullSafePrefsWriter
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.main.adapter.VipV2Adapter
import com.galnovo.main.bean.VipInfoBean
import com.galnovo.main.bean.VipPayProductBean
import com.galnovo.main.bean.VipPayWayBean
import app.analytics.store.ActivityHolder
import app.api.UserApi
import app.callback2.GooglePlayVipOrderCallback
import app.callback2.MultiClickListener
import app.callback2.ResultDispatcher
import app.callback2.VisitorsCallback
import app.common.AppPrefs
import app.common.DebouncedClickListener
import app.common.StringResolver
import app.common.ToastUtil
import app.common.ViewHelper
import app.dialog2.VipRechargeRewardDialog
import app.dialog3.SingleButtonDialog
import app.enums.CallbackDispatcher
import app.enums.SecondaryCallbackDispatcher
import app.push.PushClient
import app.res2.R
import app.res3.AppSession
import app.stats.EventTracker
import app.stats.event.AnalyticsEvent
import callbacks.PurchaseAcknowledgeListener
import java.util.Locale

/**
 * The overridden hooks and billingClient come from the RechargeBaseActivity hierarchy.
 */
class VisitorsV2VipRechargeActivity : RechargeBaseActivity() {
    companion object {
        private const val DEFAULT_FLAG = 0
    }
    /**
     * Keyed by purchase.sku. A missing key gives a null account-id fallback and an empty
     * price in the purchase event.
     */
    val productPrices: HashMap<String,String> = HashMap(8)
    /**
     * Assigned in initContentViews. refreshProductList and refreshAdapter must not run before
     * that, or the lateinit access throws.
     */
    lateinit var mAdapter: VipV2Adapter
    /**
     * Only ever reassigned, never changed in place: first by the cached list, then by the first
     * pay way's list.
     */
    var products: ArrayList<VipPayProductBean> = ArrayList()
    /**
     * refreshProductList sets it to the first "Hot" product. refreshAdapter resets it to -1 when
     * it points past the list.
     */
    var selectedIndex = -1 // Initial state not selected
    var selectedProduct: VipPayProductBean? = null
    /**
     * First entry of the VIP info's pay list. Its name is sent as payment_type in the pay-click
     * event.
     */
    private var selectedPayWay: VipPayWayBean? = null
    /**
     * Coin count handed to loadVipInfo after the server accepts a purchase. Empty by default.
     */
    private var pendingCoins: String = ""
    private var vipInfo:VipInfoBean? = null
    /**
     * Holds the four blurred top avatars, in order 1 to 4.
     */
    private val avatarViews=ArrayList<ImageView>(8)
    override fun initContentViews() {
        super.initContentViews()
        findViewById<View>(R.id.back_button).setOnClickListener(
            MultiClickListener(
                this
            )
        )

        // 问号按钮点击事件
        val questionButton = findViewById<View>(R.id.get_free_coin_question_button)
        ViewHelper.expandTouchArea(questionButton, 20) // 扩大触摸区域
        questionButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {

                // 显示规则弹窗（规则文本为空时不显示）
                val rulesText: String? = null
                if (!TextUtils.isEmpty(rulesText)) {
                    val rulesDialog = SingleButtonDialog.newInstance(
                        StringResolver.getString(R.string.rules),
                        rulesText,
                        StringResolver.getString(R.string.go_it)
                    )
                    rulesDialog.show(supportFragmentManager, "CommonSingleButtonDialog")
                }
            }
        })

        // 初始化RecyclerView
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = GridLayoutManager(this, 3) // 每行3个item
        recyclerView.layoutManager = layoutManager

        mAdapter = VipV2Adapter(this)
        mAdapter.callback = ResultDispatcher(this)
        recyclerView.adapter = mAdapter
        // Nested scrolling is off so the grid moves with its scrolling parent instead of scrolling
        // on its own.
        recyclerView.isNestedScrollingEnabled = false

        PushClient.getInstance().resolveIntent(intent)
            .addOnSuccessListener(this, SecondaryCallbackDispatcher.variant0)
            .addOnFailureListener(this, CallbackDispatcher.variant0)

        findViewById<View>(R.id.btnConfirm)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // Needed because nothing is selected when the list has no "Hot" product or has
                    // not loaded yet.
                    if (selectedProduct == null) {
                        ToastUtil.showToast(R.string.auth_tip_49)
                        return
                    }
                    // The progress dialog stays up until dismissed; refreshAdapter is one method
                    // here that dismisses it.
                    showProgressDialog()
                    // 支付点击埋点 (fire_paylist4coin_pay)
                    val gaParams = Bundle().apply {
                        putString("price", selectedProduct?.coinMoney)
                        putString("item_id", selectedProduct?.id)
                        putString("currency", selectedProduct?.payPrefix)
                        putString("payment_type", selectedPayWay?.name)
                    }
                    FirebaseAnalytics.getInstance(this@VisitorsV2VipRechargeActivity)
                        .logEvent("fire_paylist4coin_pay", gaParams)
                    // The guard above makes the !! reads below non-null on this click. The order
                    // carries uid, token, product id, price and a fixed subscription flag "1".
                    val params = HashMap<String, String>(5)
                    params["uid"] = AppSession.getInstance().uid
                    params["token"] = AppSession.getInstance().token
                    params["vipid"] = selectedProduct!!.id
                    params["money"] = selectedProduct!!.coinMoney
                    params["is_subscription"] ="1"
                    CommonHttpUtil.getGooglePlayVipOrder(params, GooglePlayVipOrderCallback(this@VisitorsV2VipRechargeActivity))
                }
            })
        val getFreeCoinGroup: Group = findViewById(R.id.get_free_coin_group)
        val getFreeCoinTitle: TextView = findViewById(R.id.get_free_coin_title)
        val getFreeCoinRules: TextView = findViewById(R.id.get_free_coin_rules)
        val topBlurAvatar1:ImageView = findViewById(R.id.top_blur_avatar_1)
        val topBlurAvatar2:ImageView = findViewById(R.id.top_blur_avatar_2)
        val topBlurAvatar3:ImageView = findViewById(R.id.top_blur_avatar_3)
        val topBlurAvatar4:ImageView = findViewById(R.id.top_blur_avatar_4)
        avatarViews.add(topBlurAvatar1)
        avatarViews.add(topBlurAvatar2)
        avatarViews.add(topBlurAvatar3)
        avatarViews.add(topBlurAvatar4)


        // 从缓存读取产品数据
        val cachedProducts = AppPrefs.getInstance().prefs.getString("vipPayProductList", "")
        // The empty default means a missing key skips the cache, and the grid waits for
        // loadVipInfo.
        if (cachedProducts.isNotEmpty()) {
            // Parses the JSON array that loadVipInfo writes under the same key.
            val parsedList = JSON.parseArray(cachedProducts, VipPayProductBean::class.java)
            products = ArrayList(parsedList)
            refreshProductList()
        }
        UserApi.getMyVisitors(1, VisitorsCallback(this))
    }

    /**
     * The default is the first product whose hotNote equals "Hot" exactly (case-sensitive). For
     * example, notes [null, "Hot", "Hot"] select index 1. With no match, selectedIndex and
     * selectedProduct keep their earlier values, which may refer to a product from an older list.
     */
    fun refreshProductList() {
        // 选择hot标签的产品作为默认选中
        for (i in products.indices) {
            if ("Hot" == products[i].hotNote) {
                selectedIndex = i
                selectedProduct = products[i]
                // 更新选中状态
                updateSelection()
                break
            }
        }
        mAdapter.data=products
        mAdapter.notifyDataSetChanged()
        mAdapter.selectedPosition = selectedIndex
    }


    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    override fun obtainPageName(): String {
        return "vip"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_visitors_v2_vip_recharge
    }

    override fun isStatusBarWhite(): Boolean = true

    /**
     * Reloads the VIP status with the defaults: no loading and no reward dialog.
     */
    override fun onPaymentEnd() {
        loadVipInfo()
    }



    override fun onResume() {
        super.onResume()
        // Each resume re-checks VIP, so a user who became VIP while away is sent on to the
        // visitors screen.
        loadVipInfo()
    }

    /**
     * 加载 VIP 状态
     * @param showLoading 是否显示 loading
     * @param rewardEligible VIP 开通成功后是否显示奖励弹窗
     * @param coinNum 奖励弹窗里要展示的金币数
     */
    fun loadVipInfo(
        showLoading: Boolean = false,
        rewardEligible: Boolean = false,
        coinNum: String = "",
    ) {
        val channelId = ActivityHolder.getChannel(applicationContext, "google-lite")
        // Country of the default locale, e.g. en_US gives US. It is empty when the locale has no
        // country.
        val countryCode = Locale.getDefault().country
        val host: VisitorsV2VipRechargeActivity? = if (showLoading) this else null
        CommonHttpUtil.getMyGlobalVip(
            countryCode,
            channelId,
            object : HttpCallback(host) {
                override fun onSuccess(code: Int, msg: String?, data: Array<String>?) {
                    // The reply can arrive after the screen started closing. Returning here keeps
                    // dialogs and new activities from being started by a finishing activity.
                    if (isFinishing) return
                    // Non-zero codes are dropped without a message, leaving the current products
                    // and selection unchanged.
                    if (code != 0) return
                    if (data!=null&& data.isNotEmpty()) {
                        // Only the first data element is parsed; any later elements are ignored.
                        vipInfo = JSON.parseObject(data[0], VipInfoBean::class.java)
                        if (vipInfo?.isVip == true) {
                            // Both flags are needed for the reward dialog. handlePurchase calls
                            // loadVipInfo(true, false, coins), so that path takes the direct
                            // redirect below.
                            if (showLoading && rewardEligible) {
                                // After recharge: show reward dialog
                                VipRechargeRewardDialog.newInstance(coinNum).apply {
                                    // Only confirming the dialog opens the visitors screen and
                                    // finishes this one.
                                    onConfirm = {
                                        startActivity(
                                            Intent(
                                                this@VisitorsV2VipRechargeActivity,
                                                VisitorsActivityV2::class.java
                                            )
                                        )
                                        finish()
                                    }
                                }.show(supportFragmentManager, "VipRechargeRewardCoinDialog")
                            } else {
                                // Already VIP: go directly to visitors
                                startActivity(
                                    Intent(
                                        this@VisitorsV2VipRechargeActivity,
                                        VisitorsActivityV2::class.java
                                    )
                                )
                                // finish() does not return, so the pay list below is still parsed
                                // and cached for a VIP user too.
                                finish()
                            }
                        }
                        val paylist = vipInfo?.paylist
                        // A missing or empty pay list shows a toast and keeps the previous
                        // products.
                        if (!paylist.isNullOrEmpty()) {
                            selectedPayWay = paylist[0]
                            // Only the first pay way's products are used, and the cast requires
                            // its list to be an ArrayList.
                            products = selectedPayWay?.list as ArrayList<VipPayProductBean>
                            // The cache is rewritten only for a non-empty list. An empty reply
                            // keeps the last good cache while the grid shows the empty list.
                            if (products.isNotEmpty()) {
                                val cachedJson = JSON.toJSONString(products)
                                NullSafePrefsWriter.saveString(
                                    AppPrefs.getInstance().prefs,
                                    "vipPayProductList",
                                    cachedJson
                                )
                            }
                            refreshProductList()
                        } else {
                            ToastUtil.showToast(R.string.auth_tip_48)
                        }
                    }
                }
            }
        )
    }

    override fun canSwipeBack(): Boolean {
        return false
    }


    fun refreshAdapter() {
        mAdapter.notifyDataSetChanged()
        // Redraws first, then clears an index that now points past the list, e.g. index 4 with 3
        // products becomes -1. selectedProduct is not cleared.
        if (selectedIndex >= products.size) {
            selectedIndex = -1
        }
        dismissProgressDialog()
    }

    fun updateSelection() {
        // 各分支当前均无操作
        if (selectedIndex != -1 && selectedProduct != null) {
            if (java.lang.Boolean.TRUE == null) {
            } else if (java.lang.Boolean.FALSE == null) {
            } else {
            }
        }
    }

    /**
     * Only purchases in the PURCHASED state are handled; pending and other states fall through
     * untouched.
     */
    override fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {// 处理支付成功

            // An unacknowledged purchase is saved as a pending order and reported to the server.
            // It is acknowledged only after the server answers with code 0.
            if (!purchase.isAcknowledged){
                val obfuscatedAccountId = purchase.accountIdentifiers?.obfuscatedAccountId
                var accountId:String?=obfuscatedAccountId
                // When the purchase carries no account identifier, the id is looked up in
                // productPrices by sku. It stays null when that sku has no entry.
                if (TextUtils.isEmpty(obfuscatedAccountId)){
                    accountId = productPrices[purchase.sku]
                }
                // Copied now so the callback uses the coin value held when this purchase was
                // handled.
                val tempPendingCoins = pendingCoins
                // Stored before the network call, so the order is recorded even when the report
                // below fails.
                AppPrefs.getInstance().savePendingOrder(purchase.purchaseToken,accountId)
                CommonHttpUtil.notifyGoogleVip(purchase.purchaseToken,accountId,purchase.packageName,purchase.orderId,purchase.sku,object :HttpCallback(){
                    override fun onSuccess(code: Int, msg: String?, data: Array<String>?) {
                        if (code==0){
                            // Refresh the VIP status, then acknowledge the purchase
                            loadVipInfo(true, false, tempPendingCoins)
                            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            // Acknowledging runs alongside the reload above. When billingClient is
                            // null, nothing is acknowledged.
                            billingClient?.acknowledgePurchase(acknowledgeParams,PurchaseAcknowledgeListener(accountId,this@VisitorsV2VipRechargeActivity))
                        }else {
                            // On a server error the message is shown and the purchase stays
                            // unacknowledged.
                            ToastUtil.showToast(msg)
                        }
                    }
                })
            }else{
                // An already acknowledged purchase is only logged. Both branches send the same
                // event and differ only in the price text.
                if (productPrices.containsKey(purchase.sku)){
                    val productPrice = productPrices[purchase.sku]
                    // Maps null or empty to "", e.g. "9.99" stays "9.99".
                    val productPrice2 = productPrice?.takeIf { it.isNotEmpty() } ?: ""
                    EventTracker.buildAndEnqueue(
                        AnalyticsEvent(
                            "01010000000",
                            "vip", productPrice2,
                            "GOOGLEPLAY",
                            9
                        )
                    )
                }else{
                    EventTracker.buildAndEnqueue(
                        AnalyticsEvent(
                            "01010000000",
                            "vip","",
                            "GOOGLEPLAY",
                            9
                        )
                    )
                }
            }
        }
    }
}
