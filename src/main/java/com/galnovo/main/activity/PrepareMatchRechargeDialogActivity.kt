/*
 * Sells coins from a dialog shown before a match. It loads the balance and SKU rules from the
 * server, picks a default rule, and creates an order for the selected pay item when the pay area
 * is tapped. Google Play purchases reach handlePurchase, which consumes unacknowledged ones; a
 * good consume logs events, posts RechargeResultEvent and reports the order through
 * reportGooglePayOrder. That report is recorded as unfinished until the server answers code 0, and
 * is re-sent up to three times on failure. The activity registers on the event bus in
 * initContentViews and unregisters both when exiting with a result and in onDestroy.
 */
package com.galnovo.main.activity

import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.CallAnswerEvent
import app.stats.event.ClickEvent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.UserApi
import app.callback2.PaymentOrderCallback
import app.chatroom.ChatEventUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.android.billingclient.api.BillingClient
import app.billing.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.bean.UserBean
import com.galnovo.common.event.AskRechargeQuitEvent
import com.galnovo.common.event.ChatRechargeResultEvent
import com.galnovo.common.event.CoinChangeEvent
import com.galnovo.common.event.FreeTrialRechargeResultEvent
import com.galnovo.common.event.MatchChargeEvent
import com.galnovo.common.event.MatchDeepChatRechargeResultEvent
import com.galnovo.common.event.RechargeResultEvent
import com.galnovo.common.event.WebPayResultEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.bean.CoinSkuBean
import com.galnovo.main.bean.PayItem
import com.galnovo.main.bean.Rule
import com.galnovo.main.bean.UnFinishPayOrderBean
import com.galnovo.main.http.NotifityGooglePayDataHttpCallback
import app.dialog2.PayChannelDialog
import app.event.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res3.AppSession
import app.stats.EventTracker
import app.common.AppPrefs
import app.common.DebouncedClickListener
import app.common.ToastUtil

@Route(path = "/main/PrepareMatchRechargeDialogActivity")
class PrepareMatchRechargeDialogActivity : RechargeBaseActivity(){
    /**
     * Counts re-sends of an order report after a non-zero server code. It is reset to 0 after each
     * successful consume, so every new purchase gets the full three retries.
     */
    private var retryCount = 0
    /**
     * Holds the last balance text shown. The label, the "coins" preference and CoinChangeEvent are
     * only updated when a freshly loaded value differs from it.
     */
    private var coinCount: String? = null
    private var coinSku: CoinSkuBean? = null
    /**
     * This rule and the pay item below are set by loadCoinInfo's default choice, by the channel
     * dialog, or by the single-item case. createOrder refuses to run unless both are non-null.
     */
    var selectedRule: Rule? = null
    var selectedPayItem: PayItem? = null
    private var rechargeSucceeded = false
    val orderIdMap: MutableMap<String, String> = HashMap(8)
    private var rules = ArrayList<Rule>()
    /**
     * When the user picks a channel in PayChannelDialog, stores the item on the activity and
     * creates an order, the same path the single-item case takes directly.
     */
    private class PayChannelCallback(private val activity: PrepareMatchRechargeDialogActivity) : PayChannelDialog.OnPayItemListener {
        override fun onPayItemSelected(payItem: PayItem) {
            activity.selectedPayItem = payItem
            createOrder(activity)
        }
    }
    /**
     * Only PURCHASED purchases are handled. Unacknowledged ones are consumed and reported later;
     * already acknowledged ones are only logged and posted as a success, with no server report
     * from here.
     */
    override fun handlePurchase(purchase: Purchase) {
       if(purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if(!purchase.isAcknowledged ){
                val accountId = purchase.accountIdentifiers?.obfuscatedAccountId
                val ownOrderId = if(TextUtils.isEmpty(accountId)) orderIdMap[purchase.sku] else accountId
                // The order id is stored against the purchase token before the asynchronous
                // consume starts.
                AppPrefs.getInstance().saveOrderId(purchase.purchaseToken, ownOrderId)
                val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                // The consume result is passed with this activity to handleConsumeResponse, which
                // decides between success handling and logging the failure code.
                billingClient?.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                    handleConsumeResponse(purchase, this, billingResult, purchaseToken)
                }

            } else {
                EventTracker.buildAndEnqueue(CallAnswerEvent("01010000000", "coins", payChannel, purchase.orderId, AppSession.getInstance().uid, 19))
                if (orderIdMap.containsKey(purchase.sku)) {
                    val ownOrderId = orderIdMap[purchase.sku]
                    EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", "coins",if(TextUtils.isEmpty(ownOrderId)) "" else (ownOrderId ?:""), "GOOGLEPLAY", 9))
                } else {
                    EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", "coins","orderId is null", "GOOGLEPLAY", 9))
                }
                rechargeSucceeded = true
                EventBusHelper.getInstance().post(RechargeResultEvent(rechargeSucceeded))
            }
        }
    }

    override fun isWelsaRioPhoto() = true
    override fun canSwipeBack()= false
    override fun obtainPageName() = "coins"

    override fun getLayoutId(): Int  = LayoutRes.activity_match_prepare_charge

    override fun initContentViews() {
        super.initContentViews()
        EventBusHelper.getInstance().register(this)
        findViewById<ImageView>(IdRes.iv_close).setOnClickListener { finish() }
        findViewById<View>(IdRes.view).setOnClickListener { exitWithResult() }
        findViewById<ConstraintLayout>(IdRes.cl_pay).setOnClickListener(object : DebouncedClickListener(){
            override fun onNoDoubleClick(view: View?) {
                // If guideFinished is true, tapping only exits with a result. Otherwise a rule
                // with more than one pay item opens the channel chooser with the rule in its
                // arguments, exactly one item orders at once, and no rule or no items does nothing
                // beyond the click event.
                if (!AppSession.getInstance().guideFinished) {
                    selectedRule?.apply {
                        val items = this.items
                        if (items != null) {
                            if(items.size > 1) {
                                val payItemDialogFragment = PayChannelDialog()
                                val bundle = Bundle()
                                bundle.putParcelable("rule_bean", selectedRule)
                                payItemDialogFragment.arguments = bundle
                                payItemDialogFragment.setPayItemListener(PayChannelCallback(this@PrepareMatchRechargeDialogActivity))
                                payItemDialogFragment.show(supportFragmentManager, "PayChannelDialogFragment")
                            }
                            else if( items.size == 1){
                                selectedPayItem = items.get(0)
                                createOrder(this@PrepareMatchRechargeDialogActivity)
                            }

                        }
                    }
                    ChatEventUtil.postEvent("01010150101", 18)
                } else {
                    exitWithResult()
                }
            }
        })
        val user: UserBean? = AppSession.getInstance().user
        // Shows the cached user's coins, or "0" without a user, until loadCoinInfo replaces it.
        findViewById<TextView>(IdRes.tv_coin).text = if (user == null) "0" else user.coin
        // The match-cost line only appears when the caller passes "timeCoin". A formatting
        // exception is printed and leaves the label visible with its layout text.
        intent.getStringExtra("timeCoin")?.let {
            findViewById<TextView>(IdRes.tv_match_coin).visibility = View.VISIBLE
            try {
                findViewById<TextView>(IdRes.tv_match_coin).text =
                    getString(StringRes.string_match_time_coin, it)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        EventTracker.buildAndEnqueue(
            AnalyticsEvent2(
                "01010150000",
                intent.getStringExtra("pre_page_type"),
                "",
                19
            )
        )
    }

    override fun onPaymentStart() {
        // Reloads the balance and rules so the screen reflects the state when a payment begins.
        loadCoinInfo()
    }
    override fun onBackPressed() {
        exitWithResult()
    }
    override fun onDestroy(){
        super.onDestroy()
        EventBusHelper.getInstance().unregister(this)
        // MatchChargeEvent is posted on every destroy, including after exitWithResult has already
        // unregistered.
        EventBusHelper.getInstance().post(MatchChargeEvent())
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveAskQuit(event: AskRechargeQuitEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveWebPayResult(event: WebPayResultEvent) {
        // The comparison ignores case, so "SUCCESS" also exits; any other value keeps the dialog
        // open.
        if ("success".equals(event.isSuccess, ignoreCase = true)) {
            exitWithResult()
        }
    }
    override fun onResume(){
        super.onResume()
        // Reloads on every return to the foreground, for example after an external payment screen.
        loadCoinInfo()
    }
    private fun exitWithResult(){
        val action: String? = null
        if("video_chat" == action){
            EventBusHelper.getInstance().post(ChatRechargeResultEvent(paymentSucceeded))
        }
        if("call_free_trial" == action){
            EventBusHelper.getInstance().post(FreeTrialRechargeResultEvent(paymentSucceeded))
        }
        // This result event is posted on every exit, carrying paymentSucceeded and
        // paymentErrorShown. Unregistering before finish stops further bus events from reaching
        // the closing screen.
        EventBusHelper.getInstance().post(MatchDeepChatRechargeResultEvent(paymentSucceeded, paymentErrorShown))
        EventBusHelper.getInstance().unregister(this)
        finish()
    }
    private fun loadCoinInfo(){
        if (isFinishing) return
        UserApi.getSkuList( object: NoArrayDataHttpCallback(){
            override fun onSuccess(code: Int, msg: String?, response: String?) {
                // isFinishing is checked again inside the callback because the response can arrive
                // after the screen has started to close.
                if(isFinishing) return
                if(code == 0 && !TextUtils.isEmpty(response)) {
                    if(isFinishing) return
                    coinSku = JSON.parseObject(response, CoinSkuBean::class.java)
                    // When coinSku or its coin is null, this becomes the text "null".
                    val newCoin: String = coinSku?.coin.toString()
                    if (newCoin != coinCount) {
                        coinCount = newCoin
                        findViewById<TextView>(IdRes.tv_coin).text = coinCount
                        val spf = AppPrefs.getInstance().sharedPreferences
                        val editor = spf.edit()
                        editor.putString("coins", newCoin)
                        editor.apply()
                        EventBusHelper.getInstance().post(CoinChangeEvent(coinCount, true))
                    }
                    // A missing or empty rule list shows a toast and keeps the previous selection.
                    if(coinSku?.rules != null && coinSku?.rules?.isNotEmpty() == true){
                        val list = coinSku?.rules;
                        list?.let {
                            rules = it;
                            if(rules.isNotEmpty()) {
                                // pick the first rule that is not a new-user offer and gives at least 500 coins
                                for (item in rules.withIndex()) {
                                    // For rules giving 100, 500 (new-user) and 800 coins, the 800
                                    // rule is chosen. If none qualifies, the earlier selection
                                    // stays.
                                    if (item.value.is_new() != 1 &&  item.value.coin >= 500) {
                                        selectedRule = item.value;
                                        selectedPayItem = item.value.current;
                                        findViewById<TextView>(IdRes.tv_sku_coin).text = item.value.coin.toString();
                                        // Price text joins pay_prefix and money; for example, "$"
                                        // and "4.99" show "$4.99".
                                        findViewById<TextView>(IdRes.tv_money).text = item.value?.current?.pay_prefix + item.value?.current?.money;
                                        break;
                                    }
                                }
                            }
                        }


                    } else {
                        ToastUtil.show(StringRes.auth_tip_48)
                    }
                }
            }
        })
    }

    companion object {
        const val DEFAULT_POSITION = 0

        /**
         * Static helper that acts on the given activity. With no rule or item it shows a toast and
         * sends nothing; otherwise it shows progress and PaymentOrderCallback receives the result.
         */
        private fun createOrder(activity: PrepareMatchRechargeDialogActivity) {

            if(activity.selectedRule == null ||activity.selectedPayItem == null) {
                ToastUtil.show(StringRes.auth_tip_49)
                return
            }
            activity.showProgressDialog()
            // Sends the pay item id as text together with the id of that item's payment channel.
            UserApi.createOrder(activity.selectedPayItem?.id.toString(),activity.selectedPayItem?.payment?.id,PaymentOrderCallback(activity))
        }
        private fun resumePayment(activity: PrepareMatchRechargeDialogActivity,
                                  packageName: String,
                                  sku: String,
                                  purchaseToken: String,
                                  orderId: String,
                                  ownOrderId: String,
                                  payType: Int) {

            // Re-sends the same report with identical arguments, and is used for the retries in
            // reportGooglePayOrder.
            activity.reportGooglePayOrder(packageName,sku,purchaseToken,orderId,ownOrderId,payType)
        }

        /**
         * On OK, resolves this app's order id the same way handlePurchase does, resets the retry
         * count, logs, posts success and reports the order with pay type 1. Any other response
         * code is only logged with its value.
         */
        private fun handleConsumeResponse(purchase: Purchase, activity: PrepareMatchRechargeDialogActivity, billingResult: BillingResult, purchaseToken: String) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                var ownOrderId = purchase.accountIdentifiers?.obfuscatedAccountId
                if (TextUtils.isEmpty(ownOrderId)) {
                    ownOrderId = activity.orderIdMap[purchase.sku]
                }
                // Normalises a missing id to an empty string, so the !! below always holds.
                ownOrderId = if(TextUtils.isEmpty(ownOrderId)) "" else ownOrderId

                activity.retryCount = 0

                EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", "coins",ownOrderId, "GOOGLEPLAY", 9))
                EventTracker.buildAndEnqueue(CallAnswerEvent("01010000000", "coins", activity.payChannel, purchase.orderId, AppSession.getInstance().uid, 20))
                activity.rechargeSucceeded = true
                EventBusHelper.getInstance().post(RechargeResultEvent(activity.rechargeSucceeded))
                activity.reportGooglePayOrder(purchase.packageName,purchase.sku,purchase.purchaseToken,purchase.orderId,ownOrderId!!,1)
            }  else {
                EventTracker.buildAndEnqueue(ClickEvent("01010000000", "coins",activity.payChannel, purchase.orderId, AppSession.getInstance().uid, billingResult.responseCode.toString()))
            }
        }


    }

    private fun reportGooglePayOrder(packageName: String,
                                     sku: String,
                                     purchaseToken: String,
                                     orderId: String,
                                     ownOrderId: String,
                                     payType: Int){
        // The order is recorded as unfinished before the request and removed only on code 0, so a
        // failed or dropped report stays recorded.
        val unFinishPayOrderBean = UnFinishPayOrderBean(packageName, sku, purchaseToken, orderId, ownOrderId, payType)
        addUnfinishedOrder(unFinishPayOrderBean)
        UserApi.finishGooglePay(packageName, sku, purchaseToken, orderId, ownOrderId, payType,object : NotifityGooglePayDataHttpCallback() {
            override fun onSuccess(code: Int, msg: String?, responseData: String?) {
                // A response arriving after finish is ignored entirely, which leaves the order in
                // the unfinished record.
                if(isFinishing) return
                EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", "coinDialog",payChannel, code.toString(), AppSession.getInstance().uid, 6))
                // On success, logs the Firebase "PaymentSuccess" event with the own order id as
                // trade_id, then reloads the balance.
                if (code == 0) {
                    removeUnfinishedOrder(unFinishPayOrderBean)
                    EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", "coinDialog",payChannel, AppSession.getInstance().uid, 5))
                    val bundle = Bundle()
                    bundle.putString("spm", "01010000000")
                    bundle.putString("trade_id", ownOrderId)
                    bundle.putString("uid", AppSession.getInstance().user.id)
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
                    firebaseAnalytics.setUserId(AppSession.getInstance().user.id)
                    firebaseAnalytics.logEvent("PaymentSuccess", bundle)
                    if(isFinishing) return
                    loadCoinInfo()
                } else  {
                    ToastUtil.showMessage(msg)
                       // retry notifying the server up to three times
                       if (retryCount < 3) {
                        // For example, failures with retryCount 0, 1 and 2 each log and re-send; a
                        // fourth failure only shows the message. Each re-send records a new
                        // unfinished bean through reportGooglePayOrder.
                        EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "coinDialog" ,payChannel, orderId,AppSession.getInstance().uid, code.toString(), retryCount.toString()))
                        retryCount++
                        resumePayment(this@PrepareMatchRechargeDialogActivity,  packageName,  sku,purchaseToken, orderId,ownOrderId, payType)
                    }
                }
            }

        })
    }
}
