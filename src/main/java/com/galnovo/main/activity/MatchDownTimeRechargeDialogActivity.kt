/*
 * Runs a timed recharge dialog during a match. It shows the coin balance and a seconds counter,
 * and it closes itself when the countdown ends unless billingFailed is still true. Tapping the pay
 * area picks an item from rule and calls startRecharge, which creates a server order.
 * handlePurchase then does one of two things: it consumes an unacknowledged purchase and reports
 * it through submitPayOrder, which retries on non-zero codes, or it reports an acknowledged
 * purchase as a success event directly. Results leave the screen as EventBus events posted by
 * finishWithResult and onDestroy.
 */
package com.galnovo.main.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.billingclient.api.BillingClient
import app.billing.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.event.AskRechargeQuitEvent
import com.galnovo.common.event.ChatRechargeResultEvent
import com.galnovo.common.event.FreeTrialRechargeResultEvent
import com.galnovo.common.event.MatchChargeEvent
import com.galnovo.common.event.MatchDeepChatRechargeResultEvent
import com.galnovo.common.event.RechargeResultEvent
import com.galnovo.common.event.WebPayResultEvent
import com.galnovo.main.bean.CoinSkuBean
import com.galnovo.main.bean.PayItem
import com.galnovo.main.bean.Rule
import com.galnovo.main.bean.UnFinishPayOrderBean
import com.galnovo.main.http.NotifityGooglePayDataHttpCallback
import app.chatroom.ChatEventUtil
import app.common.AppPrefs
import app.common.DebouncedClickListener
import app.common.ToastUtil
import app.api.UserApi
import app.callback2.MatchRechargeCoinCallback
import app.callback2.RechargeClickListener
import app.callback2.RechargeOrderCallback
import app.dialog2.PayChannelDialog
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res3.AppSession
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.CallAnswerEvent
import app.stats.event.ClickEvent
import app.stats.event.SpmEvent
import app.stats.EventTracker
import app.event.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/main/MatchDownTimeRechargeDialogActivity")
class MatchDownTimeRechargeDialogActivity : RechargeBaseActivity() {

    /**
     * Counts the finishGooglePay retries made for the current purchase. handleConsumeResponse
     * resets it to initialCount, and submitPayOrder stops retrying once it reaches 3.
     */
    var retryCount = initialCount

    var extraText: String? = null

    var coinSku: CoinSkuBean? = null

    /**
     * Coin amount from the "timeCoin" extra. When it is non-empty, the tv_match_coin tip shows it;
     * otherwise that view is hidden.
     */
    var timeCoin: String? = null

    /**
     * Supplies the payment items offered when the pay area is tapped; startRecharge refuses to run
     * while it is null.
     */
    var rule: Rule? = null

    /**
     * Payment item for the next order; its id and payment id are passed to createOrder.
     */
    var selectedItem: PayItem? = null

    /**
     * Started in initContentViews and cancelled in finishWithResult, so no tick or onFinish runs
     * after a result has been reported.
     */
    var timer: CountDownTimer? = null

    /**
     * Set to true once a purchase is consumed or found already acknowledged, and carried in
     * RechargeResultEvent.
     */
    var rechargeSuccess: Boolean = false

    val orderIdMap = HashMap<String, String>(8)
    var rules: ArrayList<Rule> = ArrayList()

    /**
     * Swipe-back is disabled, so swiping cannot dismiss the dialog.
     */
    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    override fun obtainPageName(): String {
        return "coins"
    }

    override fun getLayoutId(): Int {
        return LayoutRes.activity_match_down_time_charge
    }

    override fun initContentViews() {
        super.initContentViews()
        // Registration lets the @Subscribe handlers below receive quit and web-pay events;
        // finishWithResult unregisters.
        EventBusHelper.getInstance().register(this)
        findViewById<ImageView>(IdRes.iv_close).setOnClickListener(
            RechargeClickListener(this, 0)
        )
        findViewById<View>(IdRes.view).setOnClickListener(
            RechargeClickListener(this, 1)
        )
        findViewById<ConstraintLayout>(IdRes.cl_pay).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                // With guideFinished false the tap starts payment; otherwise it only closes the
                // dialog and reports the current result.
                if (!AppSession.getInstance().guideFinished) {
                    rule?.items?.let {
                        // A rule with one item goes straight to startRecharge. With two or more,
                        // PayChannelDialog receives the rule under "rule_bean" and the chosen item
                        // triggers the same startRecharge. With a null rule or no items, nothing
                        // starts.
                        if (it.size == 1) {
                            selectedItem = it[0]
                            startRecharge(this@MatchDownTimeRechargeDialogActivity)
                        } else if (it.size > 1) {
                            //选择支付方式
                            val payFragment = PayChannelDialog()
                            val bundle = Bundle()
                            bundle.putParcelable("rule_bean", rule)
                            payFragment.arguments = bundle
                            payFragment.setPayItemListener(object :
                                PayChannelDialog.OnPayItemListener {
                                override fun onPayItemSelected(item: PayItem) {
                                    selectedItem = item
                                    startRecharge(this@MatchDownTimeRechargeDialogActivity)
                                }
                            })
                            payFragment.show(
                                supportFragmentManager,
                                "PayChannelDialogFragment"
                            )
                        }
                    }
                    // Posted on every tap in this branch, even when nothing was started.
                    ChatEventUtil.postEvent("01010150101", 18)
                } else {
                    finishWithResult()
                }
            }
        })
        val user = AppSession.getInstance().user
        // The balance falls back to "0" when there is no user in the session.
        findViewById<TextView>(IdRes.tv_coin).text =
            if (user == null) "0" else user.coin
        timeCoin = intent.getStringExtra("timeCoin")
        // A missing extra gives 0 seconds, which makes the countdown zero-length.
        val timeSeconds = intent.getIntExtra("timeSeconds", 0)
        findViewById<TextView>(IdRes.tv_second).text = "$timeSeconds"
        // Counts down timeSeconds converted to milliseconds, ticking every 1000 ms.
        timer = object : CountDownTimer((timeSeconds * 1000).toLong(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds by integer division, padded to two digits: 7499 ms gives 7 and
                // shows "07", while 12000 ms shows "12".
                val time = millisUntilFinished / 1000
                var text = time.toString()
                if (time < 10) {
                    text = "0$text"
                }
                findViewById<TextView>(IdRes.tv_second).text = text
            }

            override fun onFinish() {
                // billingFailed is true while an order is in progress, so expiry leaves the dialog
                // open instead of cutting off a payment.
                if (!billingFailed) {
                    finish()
                }
            }
        }
        timer?.start()
        if (!TextUtils.isEmpty(timeCoin)) {
            findViewById<TextView>(IdRes.tv_match_coin).visibility = View.VISIBLE
            findViewById<TextView>(IdRes.tv_match_coin).text =
                getString(StringRes.tip_match_live_free, timeCoin)
        } else {
            findViewById<TextView>(IdRes.tv_match_coin).visibility = View.GONE
        }
        // Exposure event for this dialog, followed by a page-show event that carries the previous
        // page type.
        val spmEvent = SpmEvent("01010350201", null)
        spmEvent.biz_action = "ShowSPM"
        EventTracker.buildAndEnqueue(spmEvent)

        // 曝光
        EventTracker.buildAndEnqueue(
            AnalyticsEvent2(
                "01010150000", intent.getStringExtra("pre_page_type"),
                "", 19
            )
        )
    }

    /**
     * 充值开始
     */
    override fun onPaymentStart() {
        // Refreshes the sku list unless the activity is finishing. onResume does the same, so the
        // list is fetched again each time the activity returns to the front.
        if (!isFinishing) {
            // 查询金币充值列表
            UserApi.getSkuList(MatchRechargeCoinCallback(this))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveAskQuit(event: AskRechargeQuitEvent) {
        // Clears the in-progress flag and closes. Unlike finishWithResult, this posts no result
        // events and does not cancel the timer here.
        billingFailed = false
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveWebPayResult(event: WebPayResultEvent) {
        // Any web-pay result ends the in-progress state, but only a case-insensitive "success"
        // closes the dialog; other values keep it open.
        billingFailed = false
        if ("success".equals(event.isSuccess, true)) {
            ToastUtil.show(StringRes.recharge_success)
            finishWithResult()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isFinishing) {
            // 查询金币充值列表
            UserApi.getSkuList(MatchRechargeCoinCallback(this))
        }
    }

    /**
     * Back press reports the result before closing instead of only finishing.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on every destroy, whichever path closed the dialog.
        EventBusHelper.getInstance().post(MatchChargeEvent())
    }

    /**
     * Ends the in-progress state and hides the progress dialog without closing the activity.
     */
    fun cancelRecharge() {
        billingFailed = false
        dismissProgressDialog()
    }

    fun finishWithResult() {
        if ("video_chat" == null) {
            EventBusHelper.getInstance().post(ChatRechargeResultEvent(paymentSucceeded))
        }
        if ("call_free_trial" == null) {
            EventBusHelper.getInstance().post(FreeTrialRechargeResultEvent(paymentSucceeded))
        }
        // Always posted, with paymentSucceeded and paymentErrorShown, before the bus
        // unregistration and timer cancel that precede finish.
        EventBusHelper.getInstance()
            .post(MatchDeepChatRechargeResultEvent(paymentSucceeded, paymentErrorShown))
        EventBusHelper.getInstance().unregister(this)
        timer?.cancel()
        if (paymentSucceeded) {
            ToastUtil.show(StringRes.recharge_success)
        }
        finish()
    }

    override fun handlePurchase(purchase: Purchase) {
        // Only PURCHASED purchases are processed; any other state just clears billingFailed.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // 情况一：首次支付
            // 先保存到本地
            if (!purchase.isAcknowledged) {
                var ownOrderId = purchase.accountIdentifiers?.obfuscatedAccountId
                if (TextUtils.isEmpty(ownOrderId)) {
                    ownOrderId = orderIdMap[purchase.sku]
                }
                AppPrefs.getInstance().saveOrderId(purchase.purchaseToken, ownOrderId)
                // Consuming, rather than only acknowledging, lets the same coin sku be bought
                // again. A null token throws IllegalArgumentException before any consume call.
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(
                        purchase.purchaseToken
                            ?: throw java.lang.IllegalArgumentException("Purchase token must be set")
                    )
                    .build()
                // The result goes to handleConsumeResponse. If billingClient is null, nothing is
                // consumed and billingFailed stays true.
                billingClient?.consumeAsync(consumeParams) { billingResult, token ->
                    handleConsumeResponse(purchase, this, billingResult, token)
                }
            } else {
                // 情况二：已确认的购买
                EventTracker.buildAndEnqueue(
                    CallAnswerEvent(
                        "01010000000",
                        "coins",
                        payChannel,
                        purchase.orderId, AppSession.getInstance().uid,
                        19
                    )
                )
                // If the sku has an entry, its order id goes into the event, or "" when that id is
                // empty; otherwise the event carries the literal "orderId is null".
                EventTracker.buildAndEnqueue(when {
                    orderIdMap.containsKey(purchase.sku) -> {
                        val orderId = orderIdMap[purchase.sku]
                        AnalyticsEvent(
                            "01010000000", "coins", if (orderId == null ||
                                TextUtils.isEmpty(orderId)
                            ) "" else orderId,
                            "GOOGLEPLAY", 9
                        )
                    }
                    else -> AnalyticsEvent(
                        "01010000000", "coins",
                        "orderId is null", "GOOGLEPLAY", 9
                    )
                })
                // 直接通知支付成功
                rechargeSuccess = true
                // An acknowledged purchase is reported as a success without calling
                // submitPayOrder, and the dialog stays open.
                billingFailed = false
                EventBusHelper.getInstance().post(RechargeResultEvent(rechargeSuccess))
            }
        } else {
            billingFailed = false
        }
    }

    companion object {
        // 初始化调用次数
        const val initialCount = 0

        // 消耗消耗品回调
        @JvmStatic
        fun handleConsumeResponse(
            purchase: Purchase,
            activity: MatchDownTimeRechargeDialogActivity,
            billingResult: BillingResult,
            token: String
        ) {
            // On OK, the order id is resolved the same way as in handlePurchase and defaults to
            // "", so submitPayOrder receives a non-null String.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                var ownOrderId = purchase.accountIdentifiers?.obfuscatedAccountId
                if (TextUtils.isEmpty(ownOrderId)) {
                    ownOrderId = activity.orderIdMap[purchase.sku]
                }
                if (ownOrderId == null || TextUtils.isEmpty(ownOrderId)) {
                    ownOrderId = ""
                }
                // Reset so that reporting this purchase gets its full three retries.
                activity.retryCount = initialCount
                EventTracker.buildAndEnqueue(
                    AnalyticsEvent(
                        "01010000000",
                        "coins", ownOrderId, "GOOGLEPLAY",
                        9
                    )
                )
                EventTracker.buildAndEnqueue(
                    CallAnswerEvent(
                        "01010000000",
                        "coins",
                        activity.payChannel,
                        purchase.orderId, AppSession.getInstance().uid,
                        20
                    )
                )
                // Success is posted before the server is notified; the dialog closes only after
                // finishGooglePay answers code 0.
                activity.rechargeSuccess = true
                EventBusHelper.getInstance().post(RechargeResultEvent(activity.rechargeSuccess))

                activity.submitPayOrder(
                    purchase.packageName, purchase.sku,
                    purchase.purchaseToken, purchase.orderId, ownOrderId, 1
                )
            } else {
                // Consumption failed: the in-progress flag is cleared and the billing response
                // code is logged.
                activity.billingFailed = false
                EventTracker.buildAndEnqueue(
                    ClickEvent(
                        "01010000000", "coins", activity.payChannel, purchase.orderId,
                        AppSession.getInstance().uid, billingResult.responseCode.toString()
                    )
                )
            }
        }

        @JvmStatic
        fun startRecharge(activity: MatchDownTimeRechargeDialogActivity) {
            // Both a rule and a selected item are required; otherwise a toast is shown and no
            // order is created.
            if (activity.rule == null || activity.selectedItem == null) {
                ToastUtil.show(StringRes.auth_tip_49)
                return
            }
            val spmEvent = SpmEvent("01010350201", null)
            spmEvent.biz_action = "ClickSPM"
            spmEvent.data["button_name"] = "charge"
            spmEvent.data["sku"] = activity.selectedItem?.money.toString()
            EventTracker.buildAndEnqueue(spmEvent)
            activity.showProgressDialog()
            // Set before createOrder so the timer cannot close the dialog while the order and
            // billing run. cancelRecharge, the event handlers and the purchase handling clear it
            // again.
            activity.billingFailed = true
            UserApi.createOrder(
                activity.selectedItem?.id.toString(),
                activity.selectedItem?.payment?.id,
                RechargeOrderCallback(activity)
            )
        }


        /**
         * Forwards to the private submitPayOrder. Unlike handleConsumeResponse, it leaves
         * retryCount unchanged, so the count keeps growing across retries.
         */
        @JvmStatic
        fun retrySubmitPayOrder(
            activity: MatchDownTimeRechargeDialogActivity, packageName: String, sku: String,
            purchaseToken: String, orderId: String, ownOrderId: String, payType: Int
        ) {
            activity.submitPayOrder(packageName, sku, purchaseToken, orderId, ownOrderId, payType)
        }
    }

    private fun submitPayOrder(
        packageName: String, sku: String,
        purchaseToken: String, orderId: String, ownOrderId: String, payType: Int
    ) {
        val order = UnFinishPayOrderBean(
            packageName,
            sku,
            purchaseToken,
            orderId,
            ownOrderId,
            payType
        )
        // The order is recorded as unfinished before the network call and removed only on code 0,
        // so a failed report leaves it recorded.
        addUnfinishedOrder(order)
        UserApi.finishGooglePay(
            packageName, sku, purchaseToken, orderId, ownOrderId,
            payType, object : NotifityGooglePayDataHttpCallback(this) {
                override fun onSuccess(code: Int, msg: String?, o: String?) {
                    // Responses that arrive while the activity is finishing are ignored, so
                    // neither removal nor retry happens then.
                    if (!isFinishing) {
                        // 统计通知后台完成支付动作返回结果
                        EventTracker.buildAndEnqueue(
                            AnalyticsEvent(
                                "01010000000",
                                "coinDialog",
                                payChannel, code.toString(),
                                AppSession.getInstance().uid,
                                6
                            )
                        )
                        // Code 0 means the server accepted the purchase. The order is cleared,
                        // success is logged, and the dialog closes with the result.
                        if (code == 0) {
                            billingFailed = false
                            removeUnfinishedOrder(order)
                            // 统计充值成功
                            EventTracker.buildAndEnqueue(
                                AnalyticsEvent(
                                    "01010000000",
                                    "coinDialog", payChannel,
                                    AppSession.getInstance().uid,
                                    5
                                )
                            )
                            // 广告上报
                            val bundle = Bundle()
                            bundle.putString(
                                "spm", "01010000000"
                            )
                            // The Firebase PaymentSuccess event carries the app's order id as
                            // trade_id and the session user's id.
                            bundle.putString("trade_id", ownOrderId)
                            bundle.putString("uid", AppSession.getInstance().user.id)
                            val firebaseAnalytics = FirebaseAnalytics.getInstance(
                                mContext
                            )
                            firebaseAnalytics.setUserId(AppSession.getInstance().user.id)
                            firebaseAnalytics.logEvent("PaymentSuccess", bundle)
                            if (!isFinishing) {
                                ToastUtil.show(StringRes.recharge_success)
                                finishWithResult()
                            }
                        } else { // code = 未处理的错误码
                            // Any non-zero code shows the server message, then retries while
                            // retryCount is below 3. Starting from 0, retries run at counts 0, 1
                            // and 2, giving four calls in all. After the last failure
                            // billingFailed is cleared, so the timer can close the dialog.
                            ToastUtil.showMessage(msg)
                            if (retryCount < 3) {
                                EventTracker.buildAndEnqueue(
                                    AnalyticsEvent2(
                                        "01010000000",
                                        "coinDialog", payChannel, orderId,
                                        AppSession.getInstance().uid,
                                        code.toString(),
                                        retryCount.toString()
                                    )
                                )
                                // Incremented before the retry so that the next callback sees the
                                // new count.
                                ++retryCount
                                retrySubmitPayOrder(
                                    this@MatchDownTimeRechargeDialogActivity, packageName,
                                    sku, purchaseToken, orderId, ownOrderId, payType
                                )
                            } else {
                                billingFailed = false
                            }
                        }
                    }
                }
            })
    }
}
