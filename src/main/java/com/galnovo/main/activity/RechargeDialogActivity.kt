/*
 * Shows a coin-package purchase dialog with up to three recharge rules in a three-column grid. The
 * user picks a rule, and payment starts directly or through a PayChannelDialog when the rule has
 * several pay items. Rules show first from a JSON cache in preferences, then are refreshed with
 * the balance from UserApi.getSkuList on payment start and on every resume. Billing purchases are
 * consumed, reported as RechargeResultEvent, then confirmed to the server, which retries on
 * failure. selectedIndex, selectedRule and selectedPayItem are shared by the grid, the welfare
 * panel and createOrderAndPay. Closing normally goes through finishRecharge, which posts result
 * events and unregisters from the event bus.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.UserApi
import callbacks.BundleUtils
import app.chatroom.ChatEventUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.android.billingclient.api.BillingClient.BillingResponseCode
import app.billing.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.miraro.chatbot.utils.NullSafePrefsWriter
import com.galnovo.common.CommonAppContext
import com.galnovo.common.bean.GlobalConfigBean
import com.galnovo.common.event.AskRechargeQuitEvent
import com.galnovo.common.event.ChatRechargeResultEvent
import com.galnovo.common.event.CoinChangeEvent
import com.galnovo.common.event.FreeTrialRechargeResultEvent
import com.galnovo.common.event.MatchChargeEvent
import com.galnovo.common.event.MatchDeepChatRechargeResultEvent
import com.galnovo.common.event.RechargeResultEvent
import com.galnovo.common.event.WebPayResultEvent
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.main.bean.CoinSkuBean
import com.galnovo.main.bean.PayItem
import com.galnovo.main.bean.Rule
import com.galnovo.main.bean.UnFinishPayOrderBean
import com.galnovo.main.http.NotifityGooglePayDataHttpCallback
import app.common.AppPrefs
import app.common.DebouncedClickListener
import app.common.FontUtils
import app.common.NumberFormatter
import app.common.ToastUtil
import config.RemoteConfig
import app.dialog2.PayChannelDialog
import app.event.EventBusHelper
import handlers.BannerClickListener
import handlers.ButtonClickListener
import handlers.CreateOrderCallback
import handlers.EnjoySpecialCallback
import com.galnovo.common.recycleview.MultiItemTypeAdapter
import app.image.ImageLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.recycler.BaseItemAdapter
import ui.recycler.ViewHolder
import app.res2.ColorRes
import app.res2.DrawableIds2
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res3.AppSession
import app.stats.EventTracker
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.CallAnswerEvent
import app.stats.event.ClickEvent

/**
 * Opened by ARouter path. initContentViews reads the extras from, firebase_type,
 * auto_close_when_success, pre_page_type, from_type and coin.
 */
@Route(path = "/main/RechargeDialogActivity")
class RechargeDialogActivity : RechargeBaseActivity(){
    /**
     * Holds every rule from the cache or the server, in grid order, so a grid position indexes
     * straight into this list. Only the first three are ever shown.
     */
    var ruleList: ArrayList<Rule> = arrayListOf()
    /**
     * A value of -1 means nothing is selected. updateWelfareViews reacts only to 0, 1 and 2, which
     * matches the three visible cells.
     */
    var selectedIndex: Int = -1
    var selectedRule: Rule? = null
    /**
     * This is the pay item sent to createOrder. It is set by a grid click, by the "Hot" pick in
     * loadCoinSkus, by the Continue button for a single-item rule, or by PayChannelListener.
     */
    var selectedPayItem: PayItem? = null
    lateinit var adapter: BaseItemAdapter<Rule>

    /**
     * Holds the last balance text received from the server. It starts null, so the first
     * successful load always updates the label and posts CoinChangeEvent. Later loads do so only
     * when the text changes.
     */
    var coinBalance: String? = null
    var fromPage: String? = null
    /**
     * Read by finishRecharge. The special-offer screen opens only when this is true.
     */
    var hasSpecialOffer = false
    /**
     * Read from the remote flag "enable_new_user_package". When it is 0 and the server reports a
     * running timer, loadCoinSkus drops the first rule.
     */
    var newUserPackageFlag = 0
    var coinSkuInfo: CoinSkuBean? = null
    /**
     * Maps a sku to this app's order id. It is the fallback when a purchase carries no account
     * identifier.
     */
    val orderIdMap = HashMap<String, String>(8)
    /**
     * Counts the server-confirmation retries after a non-zero code, up to 3. It is reset to 0 on
     * each successful consume.
     */
    var payRetryCount = 0

    /**
     * auto close when success
     */
    var autoCloseOnSuccess = false
    /**
     * Set on a successful consume or on an already acknowledged purchase, and sent in
     * RechargeResultEvent. finishRecharge reads paymentSucceeded instead.
     */
    var rechargeSucceeded = false

    /**
     * Each payment start reloads the balance and rules.
     */
    override fun onPaymentStart() {
        loadCoinSkus()
    }

    override fun initContentViews() {
        super.initContentViews()

        // Needed so the AskRechargeQuitEvent and WebPayResultEvent handlers receive events.
        // finishRecharge is the place that unregisters.
        EventBusHelper.getInstance().register(this)

        // recyclerView
        val layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(IdRes.recyclerView).layoutManager = layoutManager
        adapter = object : BaseItemAdapter<Rule>(this, LayoutRes.item_recharge_v2) {
            override fun convert(holder: ViewHolder, bean: Rule, position: Int) {
                holder.setImageUrl(IdRes.iv_coin, bean.icon)
                holder.setText2(IdRes.sku_name_number, bean.coin.toString())
                // For USD, money is shown as it is; any other prefix goes through
                // NumberFormatter.formatPrice. Example: prefix "USD" with money 4.99 gives "USD
                // 4.99".
                holder.setText2(IdRes.sku_price, if (bean.current?.pay_prefix == "USD") "${bean.current!!.pay_prefix} ${bean.current!!.money}" else "${bean.current?.pay_prefix} ${NumberFormatter.formatPrice(bean.current?.money.toString())}")
                // The tag and discount labels appear only when their text is non-empty. An empty
                // or null text hides them.
                holder.setVisibleOrGone(IdRes.top_tag, bean.current?.text_1?.isNotEmpty() == true)
                holder.setVisibleOrGone(IdRes.sku_discount, bean.current?.text_2?.isNotEmpty() == true)
                holder.setText2(IdRes.top_tag, bean.current?.text_1)
                holder.setText2(IdRes.sku_discount, bean.current?.text_2)
                val skuName = holder.getView<TextView>(IdRes.sku_name_number)
                val skuDiscount = holder.getView<TextView>(IdRes.sku_discount)
                val topTag = holder.getView<TextView>(IdRes.top_tag)
                val skuPrice = holder.getView<TextView>(IdRes.sku_price)
                // The selected cell gets the highlighted background and colours, and all other
                // cells get the grey ones. Changing the selection therefore requires rebinding
                // every row.
                if (position == selectedIndex) {
                    holder.itemView.background = context.getDrawable(DrawableIds2.image_sku_item_bg)
                    skuDiscount?.setTextColor(context.getColor(ColorRes.color_FD4A4A))
                    topTag?.setTextColor(context.getColor(ColorRes.white))
                    skuPrice?.setTextColor(context.getColor(ColorRes.white))
                    skuName?.setTextColor(context.getColor(ColorRes.black))
                } else {
                    holder.itemView.background = context.getDrawable(DrawableIds2.image_sku_item_bg_gray)
                    skuDiscount?.setTextColor(context.getColor(ColorRes.color_9ba2b2))
                    topTag?.setTextColor(context.getColor(ColorRes.color_9ca3b5))
                    skuPrice?.setTextColor(context.getColor(ColorRes.color_9ca3b5))
                    skuName?.setTextColor(context.getColor(ColorRes.color_9ba2b2))
                }
            }

            override fun onItemViewCreated(holder: ViewHolder, view: View?) {
                FontUtils.applyDinTypeface(holder.getView<TextView>(IdRes.tv_coin_num))
                FontUtils.applyDinTypeface(holder.getView<TextView>(IdRes.tv_coin_price))
                FontUtils.applyDinTypeface(holder.getView<TextView>(IdRes.tv_welfare))
                FontUtils.applyDinTypeface(holder.getView<TextView>(IdRes.tv_coin_discounts))
            }

            // Caps the grid at three cells however many rules exist. Example: five rules show
            // three cells, so a click position is always 0 to 2.
            override fun getItemCount(): Int {
                return if (data != null && data.size > 3) 3 else super.getItemCount()
            }
        }
        // A row click selects that package (handled here rather than by the shared
        // ListenerDispatcher, which compiles only once all its hosts do).
        adapter.listener = MultiItemTypeAdapter.OnItemClickListener { _, _, position ->
            if (selectedIndex != position) {
                // Clicking the already selected cell does nothing. Otherwise the rule and its
                // current pay item become the selection, all rows are rebound for colours, and the
                // welfare panel is redrawn.
                selectedIndex = position
                selectedRule = ruleList[position]
                selectedPayItem = selectedRule?.current
                adapter.notifyDataSetChanged()
                updateWelfareViews()
                EventTracker.buildAndEnqueue(AnalyticsEvent("01010150101", 13))
            }
        }
        findViewById<RecyclerView>(IdRes.recyclerView).adapter = adapter

        val globalConfig: GlobalConfigBean? = AppSession.globalConfig
        // The banner appears only when the global config exists and its is_show equals 1.
        // Otherwise it keeps its layout visibility.
        if (globalConfig != null && globalConfig.is_show == 1) {
            findViewById<ImageView>(IdRes.ivBanner).visibility = View.VISIBLE
            ImageLoader.loadImageSimple(this, globalConfig.message_img, findViewById(IdRes.ivBanner))
            findViewById<ImageView>(IdRes.ivBanner).setOnClickListener(BannerClickListener.instance)
        }
        findViewById<ImageView>(IdRes.ivClose).setOnClickListener(ButtonClickListener(this, 0))
        findViewById<View>(IdRes.view).setOnClickListener(ButtonClickListener(this, 1))
        // continue
        findViewById<TextView>(IdRes.btnContinue).setOnClickListener(object : DebouncedClickListener() {
            // Payment starts only while the session's guideFinished is false; once it is true, the
            // button closes the dialog through finishRecharge.
            override fun onNoDoubleClick(v: View?) {
                if (!AppSession.getInstance().guideFinished) {
                    if (selectedRule != null && selectedRule!!.items != null) {
                        var rules = selectedRule!!.items
                        // More than one pay item opens PayChannelDialog with the rule under
                        // "rule_bean", and the chosen item comes back through PayChannelListener.
                        // Exactly one item pays with it directly. A null or empty list starts
                        // nothing.
                        if (rules != null && rules.size > 1) {
                            val dialogFragment = PayChannelDialog()
                            val bundle = Bundle()
                            bundle.putParcelable("rule_bean", selectedRule)
                            dialogFragment.arguments = bundle
                            dialogFragment.setPayItemListener(PayChannelListener(this@RechargeDialogActivity))
                            dialogFragment.show(supportFragmentManager, "PayChannelDialogFragment")
                        } else if (rules != null && rules.size == 1) {
                            selectedPayItem = rules[0]
                            createOrderAndPay(this@RechargeDialogActivity)
                        }
                    }
                    // This event is posted whether or not payment was started.
                    ChatEventUtil.postEvent("01010150101", 18)
                } else {
                    finishRecharge()
                }
            }
        })

        val user = AppSession.getInstance().getUser()
        findViewById<TextView>(IdRes.tv_coin_numbers).apply {
            FontUtils.applyDinTypeface(this)
            // Shows the session user's coin count, or "0" when there is no user, until
            // loadCoinSkus replaces it with the server value.
            text = if (user == null) "0" else user.coin
        }
        val type = intent.getStringExtra("firebase_type")
        // A Firebase popup event is logged only when firebase_type is present and non-empty, with
        // that value under "method".
        if (type != null && type.isNotEmpty()) {
            val bundle = BundleUtils.createBundle("method", type)
            FirebaseAnalytics.getInstance(CommonAppContext.sInstance)
                    .logEvent("fire_popup_coin_purchase", bundle)
        }
        fromPage = intent.getStringExtra("from")
        // The special-offer request is made only when opened from "recharge" and the remote flag
        // equals 1.
        if ("recharge" == fromPage && RemoteConfig.getInstance().getValue("enable_popup_special_offer_after_close_normal").toInt() == 1) {
            CommonHttpUtil.getEnjoySpecial(EnjoySpecialCallback(this))
        }

        // Defaults to false, which means a confirmed purchase reloads the balance and rules
        // instead of closing the dialog.
        autoCloseOnSuccess = intent.getBooleanExtra("auto_close_when_success", false)

        newUserPackageFlag = RemoteConfig.getInstance().getValue("enable_new_user_package").toInt()
        RemoteConfig.getInstance().getValue("enable_payment_retain_popup")
        RemoteConfig.getInstance().getValue("fire_is_promotion")
        // track
        EventTracker.buildAndEnqueue(AnalyticsEvent2("01010150000", intent.getStringExtra("pre_page_type"), "", 19))

        // from_type 1 and 2 show a tip string filled with the "coin" extra. An empty coin, the
        // default 0 or any other type hides the tip.
        val fromType = intent.getIntExtra("from_type", DEFAULT_VALUE)
        when (fromType) {
            1 -> {
                val coin = intent.getStringExtra("coin")
                if (!TextUtils.isEmpty(coin)) {
                    findViewById<TextView>(IdRes.tv_tips).text = "${getString(StringRes.mtach_required_ccin_for_each,coin)}"
                    findViewById<TextView>(IdRes.tv_tips).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(IdRes.tv_tips).visibility = View.GONE
                }
            }
            2 -> {
                val coin = intent.getStringExtra("coin")
                if (!TextUtils.isEmpty(coin)) {
                    findViewById<TextView>(IdRes.tv_tips).text = "${getString(StringRes.xxx_coin_for_encah_minute,coin)}"
                    findViewById<TextView>(IdRes.tv_tips).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(IdRes.tv_tips).visibility = View.GONE
                }
            }
            else -> findViewById<TextView>(IdRes.tv_tips).visibility = View.GONE
        }

        // Shows the last saved rule list at once, before the network load finishes.
        // selectedPayItem is not set here; the Continue button takes it from the rule's items.
        val cacheRuleJson = AppPrefs.getInstance().prefs.getString("coinsPayProductList", "")
        if (cacheRuleJson.isNotEmpty()) {
            ruleList = ArrayList(JSON.parseArray(cacheRuleJson, Rule::class.java))
            // Only the first three rules are checked for a "Hot" tag, and the first match is
            // selected. Example: text_1 values "", "Hot", "" select index 1.
            for ((index, value) in ruleList.withIndex()) {
                if (index > 2) {
                    break
                }
                if ("Hot" == value.current?.text_1) {
                    selectedIndex = index
                    selectedRule = value
                    break
                }
            }
            // With no "Hot" rule among the first three, the first rule becomes the selection.
            if (selectedIndex < 0 && ruleList.size > 0) {
                selectedIndex = 0
                selectedRule = ruleList[0]
            }
            updateWelfareViews()
            adapter.setData(ruleList)
        }
    }

    /**
     * Posts ChatRechargeResultEvent before anything else, may open the special-offer screen, then
     * finishes. After finishing it posts the free-trial and deep-chat results and unregisters. The
     * outcome comes from paymentSucceeded.
     */
    fun finishRecharge() {
        EventBusHelper.getInstance()
                .post(
                    ChatRechargeResultEvent((paymentSucceeded))
                )

        // 特惠弹窗
        if (!paymentSucceeded && "recharge" == fromPage && hasSpecialOffer) {
            val intent = Intent(this, NovicePackDialogActivity::class.java)
            intent.putExtra("from", "special_offer")
            startActivity(intent)
        }
        // finish() only schedules the close, so the events posted after it are still sent from
        // this activity.
        finish()
        if ("call_free_trial" == fromPage) {
            EventBusHelper.getInstance().post(FreeTrialRechargeResultEvent(paymentSucceeded))
        }
        EventBusHelper.getInstance()
            .post(MatchDeepChatRechargeResultEvent(paymentSucceeded, paymentErrorShown))
        // unregister
        EventBusHelper.getInstance().unregister(this)
    }

    /**
     * Records the purchase as an unfinished order before asking the server to finish it. The
     * record is removed only on code 0. A non-zero code shows the message and resends while
     * payRetryCount is below 3, so at most four requests are made per reset. Example: four
     * failures send the call with counts 0, 1 and 2, then stop at 3. A response that arrives while
     * the activity is finishing is ignored, and the unfinished record stays.
     */
    private fun notifyServerPurchase(packageName: String, sku: String, purchasetoken: String, orderId: String, ownOrderId: String, type: Int) {
        val unFinishOrder = UnFinishPayOrderBean(packageName, sku, purchasetoken, orderId, ownOrderId, type)
        addUnfinishedOrder(unFinishOrder)
        UserApi.finishGooglePay(packageName, sku, purchasetoken, orderId, ownOrderId, type, object : NotifityGooglePayDataHttpCallback() {
            override fun onSuccess(code: Int, msg: String?, data: String?) {
                if (!this@RechargeDialogActivity.isFinishing) {
                    // track
                    EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", "coinDialog", payChannel, "$code", AppSession.getInstance().uid, 6))
                    // Code 0 removes the unfinished record and logs PaymentSuccess to Firebase
                    // with this app's trade id. It then closes or reloads, depending on
                    // autoCloseOnSuccess.
                    if (code == 0) {
                        removeUnfinishedOrder(unFinishOrder)
                        // track
                        EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", "coinDialog", payChannel, AppSession.getInstance().uid, 5))
                        val bundle = Bundle()
                        bundle.putString("spm","01010000000")
                        bundle.putString("trade_id",ownOrderId)
                        bundle.putString("uid", AppSession.getInstance().getUser().id)
                        val firebaseAnalytics = FirebaseAnalytics.getInstance(mContext)
                        firebaseAnalytics.setUserId(AppSession.getInstance().getUser().id)
                        firebaseAnalytics.logEvent("PaymentSuccess", bundle)
                        if (!this@RechargeDialogActivity.isFinishing) {
                            if (autoCloseOnSuccess) {
                                finishRecharge()
                            } else {
                                loadCoinSkus()
                            }
                        }
                    } else {
                        ToastUtil.showToastText(msg)
                        // Each retry logs the failing code and the current count before
                        // incrementing it. The retry then calls this method again with the same
                        // arguments.
                        if (payRetryCount < 3) {
                            // track
                            EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "coinDialog", payChannel, orderId, AppSession.getInstance().uid, "$code", payRetryCount.toString()))
                            payRetryCount++
                            notifyServerPurchase(packageName, sku, purchasetoken, orderId, ownOrderId, type)
                        }
                    }
                }
            }
        })
    }

    /**
     * Only PURCHASED purchases are handled, and pending ones are ignored. An unacknowledged
     * purchase is consumed and later confirmed to the server. An acknowledged one is only tracked
     * and reported as successful, with no server call from here.
     */
    override fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val ownOrderId = purchase.accountIdentifiers?.obfuscatedAccountId
                // The purchase's own account identifier wins. When it is empty, the order id
                // remembered for this sku is used instead.
                var orderId = if (TextUtils.isEmpty(ownOrderId)) orderIdMap[purchase.sku] else ownOrderId
                // Stores the order id under the purchase token before consuming.
                AppPrefs.getInstance().saveOrderId(purchase.purchaseToken, orderId)
                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                // Billing answers asynchronously, so the static handler receives this activity to
                // update its state.
                billingClient?.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                    handleConsumeResponse(purchase, this, billingResult, purchaseToken)
                }
            } else {
                // track
                EventTracker.buildAndEnqueue(CallAnswerEvent("01010000000", "coins", payChannel, purchase.orderId, AppSession.getInstance().uid, 19))
                // Tracking uses the remembered order id for the sku, or an empty string if that id
                // is empty. With no entry at all, it uses the literal "orderId is null".
                val event = if (orderIdMap.containsKey(purchase.sku)) {
                    val ownOrderId = orderIdMap[purchase.sku]
                    val orderId = if (TextUtils.isEmpty(ownOrderId)) "" else ownOrderId
                    AnalyticsEvent("01010000000", "coins", orderId, "GOOGLEPLAY", 9)
                } else {
                    AnalyticsEvent("01010000000", "coins", "orderId is null", "GOOGLEPLAY", 9)
                }
                EventTracker.buildAndEnqueue(event)
                rechargeSucceeded = true
                EventBusHelper.getInstance().post(RechargeResultEvent(rechargeSucceeded))
            }
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
        /**
         * On an OK response, this resolves the trade order id in order: account identifier, then
         * orderIdMap, then "". It resets the retry count, marks success, posts RechargeResultEvent
         * and asks the server to finish the order with type 1. Any other response code is only
         * tracked.
         */
        fun handleConsumeResponse(purchase: Purchase, activity: RechargeDialogActivity, billingResult: BillingResult, purchaseToken: String) {
            if (billingResult.responseCode == BillingResponseCode.OK) {
                val ownOrderId = purchase.accountIdentifiers?.obfuscatedAccountId
                val orderId = if (TextUtils.isEmpty(ownOrderId)) activity.orderIdMap[purchase.sku] else ownOrderId
                val tradeOrderId = if (orderId.isNullOrEmpty()) "" else orderId
                activity.payRetryCount = 0
                // track
                EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", "coins", tradeOrderId, "GOOGLEPLAY", 9))
                EventTracker.buildAndEnqueue(CallAnswerEvent("01010000000", "coins", activity.payChannel, purchase.orderId, AppSession.getInstance().uid, 20))
                activity.rechargeSucceeded = true
                EventBusHelper.getInstance().post(RechargeResultEvent(activity.rechargeSucceeded))
                activity.notifyServerPurchase(
                    purchase.packageName,
                    purchase.sku,
                    purchase.purchaseToken,
                    purchase.orderId,
                    tradeOrderId,
                    1
                )
            } else {
                // track
                EventTracker.buildAndEnqueue(ClickEvent("01010000000", "coins", activity.payChannel, purchase.orderId, AppSession.getInstance().uid, "${billingResult.responseCode}"))
            }
        }

        /**
         * Needs both a selected rule and a selected pay item; otherwise it only shows a toast. It
         * shows the progress dialog and sends the pay item id with its payment id, and
         * CreateOrderCallback handles the reply.
         */
        fun createOrderAndPay(it: RechargeDialogActivity) {
            if (it.selectedRule != null && it.selectedPayItem != null) {
                it.showProgressDialog()
                UserApi.createOrder(it.selectedPayItem?.id.toString(), it.selectedPayItem?.payment?.id, CreateOrderCallback(it))
            } else {
                ToastUtil.showToast(StringRes.auth_tip_49)
            }
        }
    }

    override fun obtainPageName(): String {
        return "coins"
    }

    override fun getLayoutId(): Int {
        return LayoutRes.activity_recharge_dialog
    }

    /**
     * Back goes through finishRecharge so the result events are posted and the bus is
     * unregistered.
     */
    override fun onBackPressed() {
        finishRecharge()
    }

    /**
     * MatchChargeEvent is posted on every destroy, including closes that skipped finishRecharge.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().post(MatchChargeEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveAskQuit(event: AskRechargeQuitEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveWebPayResult(event: WebPayResultEvent) {
        // Compares "success" case-insensitively. Without autoCloseOnSuccess, the dialog stays open
        // after a web payment.
        if ("success".equals(event.isSuccess,true)) {
            if (autoCloseOnSuccess) {
                finishRecharge()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every return to the foreground re-fetches the balance and rules.
        loadCoinSkus()
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun isWelsaRioPhoto(): Boolean = true

    /**
     * Skips the request when the activity is finishing and checks again in the callback. A
     * successful response with data updates the balance when it changed, then replaces, caches and
     * reselects the rules. An empty rule list shows a toast and keeps the current list.
     */
    fun loadCoinSkus() {
        if(this@RechargeDialogActivity.isFinishing){
            return
        }
        UserApi.getSkuList(object : NoArrayDataHttpCallback() {
            override fun onSuccess(code: Int, msg: String?, data: String?) {
                if (this@RechargeDialogActivity.isFinishing) {
                    return
                }
                if (code == 0 && !TextUtils.isEmpty(data) && !this@RechargeDialogActivity.isFinishing) {
                    coinSkuInfo = JSON.parseObject(data, CoinSkuBean::class.java)
                    val coin = coinSkuInfo?.coin.toString()
                    if (coin != coinBalance) {
                        coinBalance = coin
                        findViewById<TextView>(IdRes.tv_coin_numbers).text = coinBalance
                        // The new balance is saved under "coins" and announced with
                        // CoinChangeEvent so other screens can update.
                        val prefs = AppPrefs.getInstance().prefs.edit()
                        prefs.putString("coins", coin)
                        prefs.apply()
                        EventBusHelper.getInstance()
                                .post(
                                    CoinChangeEvent(coinBalance,true)
                                )
                    }
                    if (!coinSkuInfo?.rules.isNullOrEmpty()) {
                        ruleList = coinSkuInfo?.rules!!
                        if (ruleList.isNotEmpty()) {
                            // 使用newUserPackageFlag判断展示: 1展示，0不展示
                            if ((coinSkuInfo?.timer_left_seconds ?: 0) > 0 && newUserPackageFlag == 0) {
                                // Example: timer_left_seconds 120 with flag 0 removes the first
                                // rule. The cache then stores the shortened list.
                                ruleList.removeAt(0)
                            }
                            val jsonText = JSON.toJSONString(ruleList)
                            NullSafePrefsWriter.saveString(AppPrefs.getInstance().prefs, "coinsPayProductList", jsonText)
                            // A "Hot" rule among the first three also sets selectedPayItem, unlike
                            // the cache path in initContentViews.
                            for ((index, value) in ruleList.withIndex()) {
                                if (index > 2) {
                                    break
                                }
                                if ("Hot" == value.current?.text_1) {
                                    selectedRule = value
                                    selectedIndex = index
                                    selectedPayItem = value.current
                                    break
                                }
                            }
                            // Without a "Hot" match, an earlier selectedIndex is kept as it is.
                            // Only -1 falls back to the first rule.
                            if (selectedIndex < 0 && ruleList.size > 0) {
                                selectedIndex = 0
                                selectedRule = ruleList[selectedIndex]
                            }
                            updateWelfareViews()
                            adapter.setData(ruleList)
                        }
                    } else {
                        ToastUtil.showToast(StringRes.auth_tip_48)
                    }
                }
            }

            override fun onFinish() {
                super.onFinish()
            }
        })
    }

    /**
     * Keeps the selection inside the current list and then hides the progress dialog. Example:
     * selectedIndex 2 with a two-rule list becomes -1, then 0 with the first rule.
     */
    fun refreshRules() {
        adapter.notifyDataSetChanged()
        if (selectedIndex >= ruleList.size) {
            selectedIndex = -1
            selectedRule = null
        }
        if (selectedIndex < 0 && ruleList.size > 0) {
            selectedIndex = 0
            selectedRule = ruleList[selectedIndex]
        }
        updateWelfareViews()
        dismissProgressDialog()
    }

    /**
     * Each index 0, 1 or 2 fills its own pair of welfare labels from text_3 and text_4. It shows
     * only that column's arrow and container and hides the other two. Example: index 1 with text_3
     * "x" sets tv_welfare3 to "x" and shows iv_jt2 and cl_2. When both texts are empty, or the
     * index is outside 0 to 2, nothing changes, and the panel shown before stays.
     */
    fun updateWelfareViews() {
        when (selectedIndex) {
            0 -> {
                selectedRule?.let {
                    if (!TextUtils.isEmpty(it.current?.text_3)) {
                        findViewById<TextView>(IdRes.tv_welfare).text = selectedRule?.current?.text_3
                        findViewById<ImageView>(IdRes.iv_jt1).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(IdRes.cl_1).visibility = View.VISIBLE
                        findViewById<ImageView>(IdRes.iv_jt2).visibility = View.GONE
                        findViewById<ConstraintLayout>(IdRes.cl_2).visibility = View.GONE
                        findViewById<ImageView>(IdRes.iv_jt3).visibility = View.GONE
                        findViewById<ConstraintLayout>(IdRes.cl_3).visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(it.current?.text_4)) {
                        findViewById<TextView>(IdRes.tv_welfare2).text = selectedRule?.current?.text_4
                        findViewById<ImageView>(IdRes.iv_jt1).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(IdRes.cl_1).visibility = View.VISIBLE
                        findViewById<ImageView>(IdRes.iv_jt2).visibility = View.GONE
                        findViewById<ConstraintLayout>(IdRes.cl_2).visibility = View.GONE
                        findViewById<ImageView>(IdRes.iv_jt3).visibility = View.GONE
                        findViewById<ConstraintLayout>(IdRes.cl_3).visibility = View.GONE
                    }
                }
            }
            1 -> {
                selectedRule?.let {
                    if (!TextUtils.isEmpty(it.current?.text_3)) {
                        findViewById<TextView>(IdRes.tv_welfare3).text = selectedRule?.current?.text_3
                        findViewById<ImageView>(IdRes.iv_jt1).visibility = View.GONE
                        findViewById<ConstraintLayout>(IdRes.cl_1).visibility = View.GONE
                        findViewById<ImageView>(IdRes.iv_jt2).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(IdRes.cl_2).visibility = View.VISIBLE
                        findViewById<ImageView>(IdRes.iv_jt3).visibility = View.GONE
                        findViewById<ConstraintLayout>(IdRes.cl_3).visibility = View.GONE
                    }
                    if (!TextUtils.isEmpty(it.current?.text_4)) {
                        findViewById<TextView>(IdRes.tv_welfare4).text = selectedRule?.current?.text_4
                        findViewById<ImageView>(IdRes.iv_jt1).visibility = View.GONE
                        findViewById<ConstraintLayout>(IdRes.cl_1).visibility = View.GONE
                        findViewById<ImageView>(IdRes.iv_jt2).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(IdRes.cl_2).visibility = View.VISIBLE
                        findViewById<ImageView>(IdRes.iv_jt3).visibility = View.GONE
                        findViewById<ConstraintLayout>(IdRes.cl_3).visibility = View.GONE
                    }
                }
            }
            2 -> {
                selectedRule?.let {
                    if (!TextUtils.isEmpty(it.current?.text_3)) {
                        findViewById<TextView>(IdRes.tv_welfare5).text = selectedRule?.current?.text_3
                        findViewById<ImageView>(IdRes.iv_jt1).visibility = View.GONE
                        findViewById<ConstraintLayout>(IdRes.cl_1).visibility = View.GONE
                        findViewById<ImageView>(IdRes.iv_jt2).visibility = View.GONE
                        findViewById<ConstraintLayout>(IdRes.cl_2).visibility = View.GONE
                        findViewById<ImageView>(IdRes.iv_jt3).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(IdRes.cl_3).visibility = View.VISIBLE
                    }
                    if (!TextUtils.isEmpty(it.current?.text_4)) {
                        findViewById<TextView>(IdRes.tv_welfare6).text = selectedRule?.current?.text_4
                        findViewById<ImageView>(IdRes.iv_jt1).visibility = View.GONE
                        findViewById<ConstraintLayout>(IdRes.cl_1).visibility = View.GONE
                        findViewById<ImageView>(IdRes.iv_jt2).visibility = View.GONE
                        findViewById<ConstraintLayout>(IdRes.cl_2).visibility = View.GONE
                        findViewById<ImageView>(IdRes.iv_jt3).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(IdRes.cl_3).visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
