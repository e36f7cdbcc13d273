/*
 * Shows a beginner-package purchase popup and runs its payment through a server-created order and
 * Google Play billing. The package's SKU list is requested on resume and when onPaymentStart runs.
 * Continue picks a PayItem from rule, directly or through PayChannelDialog, and startPayment asks
 * the server to create an order. A Play purchase then moves through handlePurchase, consumeAsync,
 * onConsumeResponse and submitPayment. submitPayment reports the purchase to the server, retries
 * on failure, and on success posts NovicePackEvent and closes. A web payment ends in
 * onReceiveWebPayResult instead. selectedItem, orderIdMap and retryCount are the state shared
 * along this path.
 */
package com.galnovo.main.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.CallAnswerEvent
import app.stats.event.ClickEvent
import app.api.UserApi
import app.callback2.NovicePackSkuCallback
import app.callback2.CreateOrderCallback
import app.common.AppPrefs
import app.common.DebouncedClickListener
import app.common.FontUtils
import app.common.ToastUtil
import config.RemoteConfig
import app.dialog2.PayChannelDialog
import app.event.EventBusHelper
import app.res3.AppSession
import app.stats.EventTracker
import callbacks.BundleBuilder
import app.billing.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.CommonAppContext
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.event.NovicePackEvent
import com.galnovo.common.event.RechargeResultEvent
import com.galnovo.common.event.WebPayResultEvent
import com.galnovo.main.R
import com.galnovo.main.bean.CoinSkuBean
import com.galnovo.main.bean.PayItem
import com.galnovo.main.bean.Rule
import com.galnovo.main.bean.UnFinishPayOrderBean
import com.galnovo.main.http.NotifityGooglePayDataHttpCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NovicePackDialogActivity : RechargeBaseActivity() {
    /**
     * Cancelled in onDestroy so it cannot keep ticking after the activity is gone.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Set by the Continue button just before startPayment, which shows a toast instead of paying
     * while it is null.
     */
    var selectedItem: PayItem? = null
    var pendingOrderId: String? = null
    /**
     * True only when the launching intent's "from" extra is exactly "special_offer".
     */
    var isSpecialOffer = false
    /**
     * Counts how many times submitPayment has resent a failed server report. onConsumeResponse
     * sets it back to 0 for each consumed purchase, and no more retries are made once it reaches
     * 3.
     */
    private var retryCount = 0


    var coinSku: CoinSkuBean? = null
    var rule: Rule? = null
    /**
     * Keyed by Play SKU, holding this app's own order id. It is read when a purchase carries no
     * account identifier, and to fill the order id in analytics events.
     */
    val orderIdMap: HashMap<String?, String?> = HashMap(8)
    var rules: ArrayList<Rule> = ArrayList()

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    override fun obtainPageName(): String {
        return "coins"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_novice_pack_dialog
    }

    override fun initContentViews() {
        super.initContentViews()
        // Registration is needed for the @Subscribe method below to receive WebPayResultEvent; it
        // is undone in onDestroy.
        EventBusHelper.getInstance().register(this)

        FontUtils.applyDinTypeface(findViewById<TextView>(R.id.tvCoinNum))
        FontUtils.applyDinTypeface(findViewById<TextView>(R.id.tvDiscounts))
        FontUtils.applyDinTypeface(findViewById<TextView>(R.id.tvNowPrice))
        FontUtils.applyDinTypeface(findViewById<TextView>(R.id.tvOldPrice))
        FontUtils.applyDinTypeface(findViewById<TextView>(R.id.tvTime))

        findViewById<View>(R.id.ivClose).setOnClickListener(ClickDispatcher(this))
        findViewById<View>(R.id.btnContinue).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Nothing happens until rule is set. With several items, the user chooses one in
                // PayChannelDialog, which receives rule as the "rule_bean" parcelable. With
                // exactly one item, that item is used directly. An empty list does nothing.
                if (rule != null) {
                    val items = rule!!.items
                    if (items != null) {
                        if (items.size > 1) {
                            val channelDialog = PayChannelDialog()
                            val bundle = Bundle()
                            bundle.putParcelable("rule_bean", rule)
                            channelDialog.arguments = bundle
                            channelDialog.setPayItemListener(object : PayChannelDialog.OnPayItemListener {
                                override fun onPayItemSelected(item: PayItem) {
                                    selectedItem = item
                                    startPayment(this@NovicePackDialogActivity)
                                }
                            })
                            channelDialog.show(supportFragmentManager, "PayChannelDialogFragment")
                        } else if (items.size == 1) {
                            selectedItem = items[0]
                            startPayment(this@NovicePackDialogActivity)
                        }
                    }
                }
            }
        })

        isSpecialOffer = "special_offer" == intent.getStringExtra("from")
        FirebaseAnalytics.getInstance(this).logEvent("fire_register_package_popup", null)
        RemoteConfig.getInstance().isEnabled("enable_payment_retain_popup")
    }

    override fun onPaymentStart() {
        if (!isFinishing) {
            // This refresh also runs on every onResume, and both are skipped while the activity is
            // finishing.
            UserApi.getSkuList(NovicePackSkuCallback(this))
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isFinishing) {
            UserApi.getSkuList(NovicePackSkuCallback(this))
        }
    }

    override fun onDestroy() {
        // The bus and timer are released before super.onDestroy so no event or tick reaches a
        // destroyed activity.
        EventBusHelper.getInstance().unregister(this)
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveWebPayResult(event: WebPayResultEvent) {
        // Only a case-insensitive "success" counts; any other value leaves the popup open. The
        // popup finishes first, then NovicePackEvent(true) tells other listeners the package was
        // bought.
        if ("success".equals(
                event.isSuccess, ignoreCase = true
            )
        ) {
            finish()
            EventBusHelper.getInstance().post(
                NovicePackEvent(
                    true
                )
            )
        }
    }

    override fun handlePurchase(purchase: Purchase) {
        // Only PURCHASED purchases are handled, so pending ones are ignored. An unacknowledged
        // purchase has its own order id stored in AppPrefs under its purchase token and is then
        // consumed, which lets the package be bought again; the result continues in
        // onConsumeResponse. An already-acknowledged purchase is only logged and announced with
        // RechargeResultEvent, with no server report.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                var ownOrderId =
                    purchase.accountIdentifiers?.obfuscatedAccountId //对应orderID  本地订单号
                // A purchase made without an account identifier falls back to the order id
                // recorded for its SKU, which may also be null.
                if (TextUtils.isEmpty(ownOrderId)) {
                    ownOrderId = orderIdMap[purchase.sku]
                }
                val purchaseToken = purchase.purchaseToken
                //把orderId保存到本地
                AppPrefs.getInstance().putString(purchaseToken, ownOrderId)

                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // If billingClient is null, the purchase is neither consumed nor reported to the
                // server.
                billingClient?.consumeAsync(consumeParams) { billingResult, token ->
                    onConsumeResponse(purchase, this, billingResult, token)
                }
            } else {
                EventTracker.buildAndEnqueue(
                    CallAnswerEvent(
                        "01010000000",
                        "coins",
                        payChannel,
                        purchase.orderId,
                        AppSession.getInstance().uid,
                        19
                    )
                )
                // The logged order id is the literal "orderId is null" when the SKU has no entry,
                // and "" when the entry exists but is null or empty.
                val event: AnalyticsEvent = if (orderIdMap.containsKey(purchase.sku)) {
                    val orderId = orderIdMap[purchase.sku]
                    val orderId2: String =
                        if (TextUtils.isEmpty(orderId)) "" else orderId!!
                    AnalyticsEvent(
                        "01010000000",
                        "coins",
                        orderId2,
                        "GOOGLEPLAY",
                        9
                    )
                } else {
                    AnalyticsEvent(
                        "01010000000",
                        "coins",
                        "orderId is null",
                        "GOOGLEPLAY",
                        9
                    )
                }
                EventTracker.buildAndEnqueue(event)
                EventBusHelper.getInstance()
                    .post(RechargeResultEvent(true))
            }
        }
    }

    /**
     * Records the purchase as an unfinished order before the network call, so the record survives
     * a failed call; only code 0 removes it. Any reply that arrives after the activity starts
     * finishing is ignored.
     */
    private fun submitPayment(
        packageName: String?,
        sku: String?,
        purchaseToken: String?,
        orderId: String?,
        ownOrderId: String?,
        payCode: Int
    ) {
        val order = UnFinishPayOrderBean(
            packageName,
            sku,
            purchaseToken,
            orderId,
            ownOrderId,
            payCode
        )
        addUnfinishedOrder(order)
        UserApi.finishGooglePay(packageName,
            sku,
            purchaseToken,
            orderId,
            ownOrderId,
            payCode,
            object : NotifityGooglePayDataHttpCallback() {
                override fun onSuccess(code: Int, msg: String?, info: String?) {
                    if (!isFinishing) {
                        EventTracker.buildAndEnqueue(
                            AnalyticsEvent(
                                "01010000000",
                                "coins",
                                payChannel,
                                code.toString(),
                                AppSession.getInstance().uid,
                                6
                            )
                        )
                        // Code 0 means the server accepted the payment. The own order id is logged
                        // to Firebase as trade_id with the user id, then NovicePackEvent is posted
                        // before the popup closes.
                        if (code == 0) {
                            removeUnfinishedOrder(order)
                            EventTracker.buildAndEnqueue(
                                AnalyticsEvent(
                                    "01010000000",
                                    "coins",
                                    payChannel,
                                    AppSession.getInstance().uid,
                                    5
                                )
                            )
                            val params = Bundle()
                            params.putString("spm", "01010000000")
                            params.putString("trade_id", ownOrderId)
                            params.putString("uid", AppSession.getInstance().user.id)
                            FirebaseAnalytics.getInstance(mContext).setUserId(AppSession.getInstance().user.id)
                            FirebaseAnalytics.getInstance(mContext)
                                .logEvent("PaymentSuccess", params)

                            EventBusHelper.getInstance()
                                .post(NovicePackEvent(true))
                            finish()
                        } else {
                            ToastUtil.show(msg)
                            // Each failure shows msg. Retries happen at counts 0, 1 and 2, so a
                            // purchase is reported at most four times, and the same token and ids
                            // are sent each time.
                            if (retryCount < 3) {
                                EventTracker.buildAndEnqueue(
                                    AnalyticsEvent2(
                                        "01010000000",
                                        "coins",
                                        payChannel,
                                        orderId,
                                        AppSession.getInstance().uid,
                                        code.toString(),
                                        retryCount.toString()
                                    )
                                )
                                retryCount++
                                submitPayment(
                                    packageName,
                                    sku,
                                    purchaseToken,
                                    orderId,
                                    ownOrderId,
                                    payCode
                                )
                            }
                        }
                    }
                }
            })
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    companion object {
        /**
         * Needs selectedItem and rule. A null selectedItem shows the auth_tip_49 toast and nothing
         * else. Otherwise it shows a progress dialog and logs price, rule id, currency prefix and
         * payment name to Firebase. It then asks the server to create an order for the item id and
         * payment id, and CreateOrderCallback takes the result from there.
         */
        fun startPayment(activity: NovicePackDialogActivity) {
            if (activity.selectedItem == null) {
                ToastUtil.show(R.string.auth_tip_49)
            } else {
                activity.showProgressDialog()
                val item: PayItem = activity.selectedItem!!
                val price = item.money.toString()
                val id = activity.rule!!.id
                val currency = item.pay_prefix
                val paymentType = item.payment?.name
                val params = BundleBuilder.build(
                    "price", price,
                    "item_id", id
                )
                params.putString("currency", currency)
                params.putString("payment_type", paymentType)
                FirebaseAnalytics.getInstance(CommonAppContext.sInstance)
                    .logEvent("fire_register_package_popup_pay", params)

                val corePackageId = item.id.toString()
                val paymentTypeId = item.payment?.id
                UserApi.createOrder(
                    corePackageId,
                    paymentTypeId,
                    CreateOrderCallback(activity)
                )
            }
        }

        /**
         * Response code 0 is the billing OK code. The own order id is resolved from the account
         * identifier, then from orderIdMap by SKU, then as "". retryCount is reset so this
         * purchase gets all three retries. After logging and posting RechargeResultEvent, the
         * purchase goes to submitPayment with payCode 1. For any other code only the code is
         * logged, and the purchase stays unconsumed and unreported.
         */
        fun onConsumeResponse(
            purchase: Purchase,
            activity: NovicePackDialogActivity,
            result: BillingResult,
            purchaseToken: String
        ) {
            if (result.responseCode == 0) {
                var ownOrderId =
                    purchase.accountIdentifiers?.obfuscatedAccountId //对应orderID  本地订单号
                if (TextUtils.isEmpty(ownOrderId)) {
                    ownOrderId = activity.orderIdMap[purchase.sku]
                }
                // Both null and empty become "", so the server and events get an empty string
                // rather than null.
                val orderId: String = if (TextUtils.isEmpty(ownOrderId)) "" else ownOrderId!!

                activity.retryCount = 0
                EventTracker.buildAndEnqueue(
                    AnalyticsEvent(
                        "01010000000",
                        "coins",
                        orderId,
                        "GOOGLEPLAY",
                        9
                    )
                )
                EventTracker.buildAndEnqueue(
                    CallAnswerEvent(
                        "01010000000",
                        "coins",
                        activity.payChannel,
                        purchase.orderId,
                        AppSession.getInstance().uid,
                        20
                    )
                )
                EventBusHelper.getInstance()
                    .post(RechargeResultEvent(true))

                activity.submitPayment(
                    purchase.packageName,
                    purchase.sku,
                    purchase.purchaseToken,
                    purchase.orderId,
                    orderId,
                    1
                )
            } else {
                EventTracker.buildAndEnqueue(
                    ClickEvent(
                        "01010000000",
                        "coins",
                        activity.payChannel,
                        purchase.orderId,
                        AppSession.getInstance().uid,
                        result.responseCode.toString()
                    )
                )
            }
        }
    }
}
