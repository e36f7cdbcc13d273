/*
 * Shows a list of coin packages, lets the user buy one and settles Google Play purchases with the
 * server. On resume, and again after a settled purchase when the screen stays open,
 * fetchCoinSkuList loads the coin balance and packages, takes the first package whose text_1 is
 * "Hot" as the one to buy, and hands the list to the RecyclerView adapter. The confirm button
 * either opens a payment-channel dialog or, when there is one channel, goes straight to
 * payWithSelectedItem, which asks the server for an order. Purchases reaching handlePurchase are
 * consumed unless already acknowledged, and a successful consume leads to submitGooglePayOrder,
 * which records the order as unfinished, reports it to the server and retries on failure. The
 * success flags gathered on the way are posted as EventBus events on back press and in
 * finishWithResult.
 */
package com.galnovo.main.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import app.billing.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.event.ChatRechargeResultEvent
import com.galnovo.common.event.CoinChangeEvent
import com.galnovo.common.event.RechargeResultEvent
import com.galnovo.common.event.RestoreMatchChargeStateEvent
import com.galnovo.common.event.WebPayResultEvent
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.R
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
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.CallAnswerEvent
import app.stats.event.ClickEvent
import app.api.UserApi
import app.event.EventBusHelper
import app.callback2.NewUserOfferCountDownTimer
import app.callback2.RechargeBackClickListener
import app.callback2.RechargeActivityOrderCallback
import app.callback2.RechargeScrollItemListener
import config.RemoteConfig
import app.dialog2.PayChannelDialog
import app.res3.AppSession
import app.stats.EventTracker
import ui.recycler.BaseItemAdapter
import ui.recycler.ViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reachable through the ARouter path below, so callers open it by route string rather than by
 * class.
 */
@Route(path = "/main/CoinChargeActivity")
class RechargeActivity : RechargeBaseActivity() {
    /**
     * Package the confirm button pays for; set by fetchCoinSkuList to the first rule whose current
     * text_1 is "Hot", and kept from an earlier load if a new list has no such rule.
     */
    var hotRule : Rule? = null

    /**
     * Payment item that payWithSelectedItem sends to createOrder; it is the hot rule's current
     * item, or the channel picked in PayChannelDialog.
     */
    var selectedItem: PayItem? = null
    lateinit var rechargeAdapter: BaseItemAdapter<Rule>
    /**
     * Balance string last shown in tvCoinNum and stored under the "coins" preference; compared
     * with each fetched balance so the view, the preference and CoinChangeEvent change only when
     * the value differs.
     */
    var cachedCoins: String? = null
    /**
     * Set once a Google Play purchase is consumed or found already acknowledged; it does not wait
     * for the server to accept the order.
     */
    var rechargeSuccess: Boolean = false
    /**
     * Set only after finishGooglePay answers with code 0, so it trails rechargeSuccess.
     */
    var chatRechargeSuccess: Boolean = false

    var countDownTimer: CountDownTimer? = null
    /**
     * From the "successClose" intent extra; when true, a server-accepted purchase or a successful
     * web payment closes the screen instead of reloading the list.
     */
    var successClose: Boolean = false
    var coinSkuBean: CoinSkuBean? = null
    /**
     * Remote flag read in initContentViews; 1 shows the new-user countdown, and any other value
     * drops the first rule whenever the server reports a positive timer.
     */
    var newUserPackageEnabled : Int = 0

    var loadingDialog: Dialog? = null
    /**
     * Counts failed finishGooglePay attempts; it is shared by all orders and reset to 0 only when
     * a consume succeeds.
     */
    var retryCount = 0
    var rules = ArrayList<Rule>()
    /**
     * Adapter position drawn as selected; -1 selects no row.
     */
    var hotRuleIndex : Int = -1
    val orderIdMap = HashMap<String, String>(8)

    companion object {

        const val DEFAULT_ZERO = 0

        // Kept in the companion object so callbacks outside the activity can call it with the
        // activity passed in; tag receives the purchase token from the consume callback but is not
        // used.
        fun handleConsumeResult(
            purchase: Purchase,
            activity: RechargeActivity,
            result: BillingResult,
            tag: String,
        ) {
            val responseCode = result.responseCode
            "onConsumeResponse code = $responseCode"
            // Only response code 0 reports success and goes on to the server; any other code is
            // only logged with the code as text.
            if (responseCode == 0) {
                val obfuscatedAccountId = purchase.accountIdentifiers?.obfuscatedAccountId
                val ownOrderId =
                    if (TextUtils.isEmpty(obfuscatedAccountId)) {
                        activity.orderIdMap[purchase.sku]
                    } else {
                        obfuscatedAccountId
                    }.orEmpty()

                "get ownOrderId from map = $ownOrderId"
                // Each newly consumed purchase starts with a fresh retry budget for
                // submitGooglePayOrder.
                activity.retryCount = RechargeActivity.DEFAULT_ZERO
                EventTracker.buildAndEnqueue(
                    AnalyticsEvent(
                        "01010000000",
                        "coins",
                        ownOrderId,
                        "GOOGLEPLAY",
                        9,
                    ),
                )
                EventTracker.buildAndEnqueue(
                    CallAnswerEvent(
                        "01010000000",
                        "coins",
                        activity.payChannel,
                        purchase.orderId,
                        AppSession.getInstance().uid,
                        20,
                    ),
                )
                activity.rechargeSuccess = true
                // Posted right away, before the server confirms the order, so listeners learn of
                // the purchase even if the report fails.
                EventBusHelper.getInstance().post(RechargeResultEvent(activity.rechargeSuccess))
                // Source 1 tags the report as coming from this consume path; the same value is
                // passed on unchanged by every retry.
                activity.submitGooglePayOrder(
                    purchase.packageName,
                    purchase.sku,
                    purchase.purchaseToken,
                    purchase.orderId,
                    ownOrderId,
                    1,
                )
            } else {
                EventTracker.buildAndEnqueue(
                    ClickEvent(
                        "01010000000",
                        "coins",
                        activity.payChannel,
                        purchase.orderId,
                        AppSession.getInstance().uid,
                        "$responseCode",
                    ),
                )
            }
        }

        // Creates a server order for selectedItem; the result goes to
        // RechargeActivityOrderCallback, which is expected to continue the payment.
        fun payWithSelectedItem(activity: RechargeActivity) {
            // Both are needed: hotRule is the package and selectedItem the channel; without either
            // the user sees a toast and no order is made.
            if (activity.hotRule == null || activity.selectedItem == null) {
                ToastUtil.showToast(R.string.auth_tip_49)
                return
            }

            // Shown before the network call; refreshRules dismisses it via dismissProgressDialog.
            activity.showProgressDialog()

            // Values are turned into strings with templates, so a missing money or id is logged as
            // the text "null" rather than left out.
            val params = Bundle().apply {
                putString("price", "${activity.selectedItem?.money}")
                putString("item_id", "${activity.selectedItem?.id}")
                putString("currency", activity.selectedItem?.pay_prefix)
                putString("payment_type", activity.selectedItem?.payment?.name)
            }
            FirebaseAnalytics.getInstance(activity).logEvent(
                "fire_paylist4coin_pay",
                params,
            )

            // Built from the item id with a template; for id 12 the order asks for sku "12".
            val skuId = "${activity.selectedItem?.id}"
            val payId = activity.selectedItem?.payment?.id

            UserApi.createOrder(skuId, payId, RechargeActivityOrderCallback(activity))
        }
    }

    /**
     * Reloads balance and packages whenever the base class starts a payment.
     */
    override fun onPaymentStart() {
        fetchCoinSkuList()
    }

    /**
     * Handles a Google Play purchase: already acknowledged ones are only logged and flagged,
     * others are consumed and then settled through handleConsumeResult.
     */
    override fun handlePurchase(purchase: Purchase) {
        // Purchases in any state other than 1 are ignored here and leave no trace.
        if (purchase.purchaseState != 1) return

        if (purchase.isAcknowledged) {
            // Already acknowledged
            EventTracker.buildAndEnqueue(
                CallAnswerEvent(
                    "01010000000",
                    "coins",
                    payChannel,
                    purchase.orderId,
                    AppSession.getInstance().uid,
                    19,
                ),
            )
            // The analytics event carries the own order id when orderIdMap knows the sku, and the
            // literal "orderId is null" otherwise.
            val successEvent = if (orderIdMap.containsKey(purchase.sku)) {
                val orderId = orderIdMap[purchase.sku].orEmpty()
                AnalyticsEvent(
                    "01010000000",
                    "coins",
                    orderId,
                    "GOOGLEPLAY",
                    9,
                )
            } else {
                AnalyticsEvent(
                    "01010000000",
                    "coins",
                    "orderId is null",
                    "GOOGLEPLAY",
                    9,
                )
            }
            EventTracker.buildAndEnqueue(successEvent)
            rechargeSuccess = true
            EventBusHelper.getInstance().post(RechargeResultEvent(rechargeSuccess))
        } else {
            // Consume the purchase
            val obfuscatedAccountId = purchase.accountIdentifiers?.obfuscatedAccountId
            // Same choice as in handleConsumeResult, but without orEmpty, so a missing map entry
            // reaches saveOrderId as null.
            val ownOrderId =
                if (TextUtils.isEmpty(obfuscatedAccountId)) {
                    orderIdMap[purchase.sku]
                } else {
                    obfuscatedAccountId
                }

            // Stored under the purchase token before consuming, so the own order id can be looked
            // up by token later.
            AppPrefs.instance.saveOrderId(purchase.purchaseToken, ownOrderId)

            // build() throws IllegalArgumentException("Purchase token must be set") for a null token
            val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            // Nothing is consumed while billingClient is null; the callback passes this purchase
            // and activity on so the order id can be worked out again after the consume.
            billingClient?.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                handleConsumeResult(purchase, this, billingResult, purchaseToken)
            }
        }
    }

    /**
     * Builds the screen once: event registration, fonts, list adapter, scroll and click listeners,
     * and the cached balance.
     */
    override fun initContentViews() {
        super.initContentViews()
        // Registration lets onReceiveWebPayResult get WebPayResultEvent; onDestroy undoes it.
        EventBusHelper.getInstance().register(this)
        FontUtils.applyDinTypeface(findViewById<TextView>(R.id.tvCoinNum))
        FontUtils.applyDinTypeface(findViewById<TextView>(R.id.tvCountdown))
        EventTracker.buildAndEnqueue(AnalyticsEvent2("01010150000", intent.getStringExtra("pageName"), "", 19))
        // Read before the adapter and listeners are set up, since the payment callbacks below
        // check successClose.
        intent.run {
            successClose = getBooleanExtra("successClose", false)
        }
        // 设置 RecyclerView 布局管理器
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        // Nested scrolling is off because the list sits inside a NestedScrollView that does the
        // scrolling.
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        // 创建 Adapter
        rechargeAdapter = object : BaseItemAdapter<Rule>(this, R.layout.item_recharge) {
            // Fills one package row; for a current item with pay_prefix "USD" and money 4.99 the
            // price reads "USD 4.99", while other currencies pass money through
            // NumberFormatter.formatPrice first.
            override fun convert(holder: ViewHolder, item: Rule, position: Int) {
                // 绑定金币图标
                holder.setImageUrl(R.id.iv_coin, item.icon)

                // 绑定金币数量
                holder.setText2(R.id.tv_coin_num, "${item.coin}")

                // 绑定价格信息
                holder.setText2(
                    R.id.tv_coin_price,
                    if ("USD" == item.current?.pay_prefix) {
                        "${item.current?.pay_prefix} ${item.current?.money}"
                    } else {
                        "${item.current?.pay_prefix} ${NumberFormatter.formatPrice("${item.current?.money}")}"
                    },
                )

                // 绑定福利信息（根据 text_3、text_4 是否有值设置可见性）
                holder.setVisibleOrGone(
                    R.id.tv_welfare,
                    item.current?.text_3?.isNotEmpty() == true,
                )
                // Each optional label is shown only when its text is non-empty; a null current
                // item hides them all.
                holder.setVisibleOrGone(
                    R.id.tv_welfare2,
                    item.current?.text_4?.isNotEmpty() == true,
                )

                // 绑定描述信息（根据 text_1 是否有值设置可见性）
                holder.setVisibleOrGone(
                    R.id.tv_describe,
                    item.current?.text_1?.isNotEmpty() == true,
                )

                // 绑定优惠信息（根据 text_2 是否有值设置可见性）
                holder.setVisibleOrGone(
                    R.id.tv_coin_discounts,
                    item.current?.text_2?.isNotEmpty() == true,
                )
                // The discount label and its bottom image share the text_2 check, so they appear
                // and disappear together.
                holder.setVisibleOrGone(
                    R.id.iv_coin_discounts_bottom,
                    item.current?.text_2?.isNotEmpty() == true,
                )

                // Texts are set even for hidden views, so a row reused by the adapter never keeps
                // text from another package.
                holder.setText2(R.id.tv_welfare, item.current?.text_3)
                holder.setText2(R.id.tv_welfare2, item.current?.text_4)
                holder.setText2(R.id.tv_describe, item.current?.text_1)
                holder.setText2(R.id.tv_coin_discounts, item.current?.text_2)

                // 设置 item 选中状态
                holder.setSelected2(R.id.item_root, position == hotRuleIndex)
            }

            // Runs once per created holder, so the DIN font is not applied again on every bind.
            override fun onViewHolderCreated(holder: ViewHolder, view: View?) {
                FontUtils.applyDinTypeface(holder.getView(R.id.tv_coin_num) as TextView)
                FontUtils.applyDinTypeface(holder.getView(R.id.tv_coin_price) as TextView)
                FontUtils.applyDinTypeface(holder.getView(R.id.tv_welfare) as TextView)
                FontUtils.applyDinTypeface(holder.getView(R.id.tv_coin_discounts) as TextView)
            }
        }

        // The same listener class serves the row clicks (mode 0) and the scroll view (mode 1).
        rechargeAdapter.onItemClickListener = RechargeScrollItemListener(this,0)
        // 设置 adapter 到 RecyclerView
        findViewById<RecyclerView>(R.id.recyclerView).adapter = rechargeAdapter

        // 设置 Scroll 监听器
        findViewById<NestedScrollView>(R.id.nestedScrollView).setOnScrollChangeListener(
            RechargeScrollItemListener(this,1)
        )
        // The remote long is narrowed to Int and read once here, so later remote changes don't
        // affect an open screen.
        newUserPackageEnabled = RemoteConfig.getInstance().getLong("enable_new_user_package").toInt()

        // 设置额外的点击事件
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(RechargeBackClickListener(this,0))
        findViewById<ImageView>(R.id.ivBackBar).setOnClickListener(RechargeBackClickListener(this,1))
        // Debounced so a fast double tap does not start two payments.
        findViewById<Button>(R.id.btnConfirm).setOnClickListener(
            object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    val activity = this@RechargeActivity

                    // With no hot rule or a null item list, nothing happens and no message is
                    // shown; an empty list also does nothing.
                    activity.hotRule?.items?.let { items ->
                        if (items.size > 1) {
                            // Several payment channels: let the user pick one
                            val payChannelDialog = PayChannelDialog()
                            val args = Bundle().apply {
                                putParcelable("rule_bean", activity.hotRule)
                            }
                            payChannelDialog.arguments = args
                            payChannelDialog.setPayItemListener(PayChannelCallback(activity))
                            payChannelDialog.show(
                                activity.supportFragmentManager,
                                "PayChannelDialogFragment"
                            )
                        } else if (items.size == 1) {
                            // Only one payment channel: pay with it directly
                            activity.selectedItem = items[0]
                            payWithSelectedItem(activity)
                        }
                    }
                }
            },
        )

        // 更新字段
        cachedCoins = AppPrefs.instance.prefs.getString("coins","")
        // An empty stored balance is shown as "0" until fetchCoinSkuList returns.
        findViewById<TextView>(R.id.tvCoinNum).text = if (cachedCoins!!.isNotEmpty()) cachedCoins else "0"

    }

    /**
     *  处理谷歌支付掉单逻辑
     */
    private fun submitGooglePayOrder(
        packageName: String,
        sku: String,
        purchaseToken: String,
        orderId: String,
        ownOrderId: String,
        source: Int,
    ) {
        // After finish has started no dialog is shown and no report is sent.
        if (isFinishing) return

        // The dialog is created lazily and reused by both network calls; onDestroy clears it.
        if (loadingDialog == null) {
            loadingDialog = DialogUitl.createLoadingDialog(this)
        }

        loadingDialog?.show()
        val unFinishPayOrderBean = UnFinishPayOrderBean(packageName, sku, purchaseToken, orderId, ownOrderId, source)

        // Recorded before the network call so the order stays pending if the report fails or the
        // app stops; it is removed only on code 0.
        addUnfinishedOrder(unFinishPayOrderBean)

        // 记录订单完成请求
        UserApi.finishGooglePay(
            packageName,
            sku,
            purchaseToken,
            orderId,
            ownOrderId,
            source,
            object : NotifityGooglePayDataHttpCallback() {
                override fun onSuccess(code: Int, msg: String?, info: String?) {
                    if (!isFinishing) {
                        EventTracker.buildAndEnqueue(
                            AnalyticsEvent(
                                "01010000000",
                                "coins",
                                payChannel,
                                "$code",
                                AppSession.getInstance().uid,
                                6,
                            ),
                        )
                        // Code 0 means the server accepted the order; any other code shows its
                        // message and may retry.
                        if (code == 0) {
                            removeUnfinishedOrder(unFinishPayOrderBean)
                            EventTracker.buildAndEnqueue(
                                AnalyticsEvent(
                                    "01010000000",
                                    "coins",
                                    payChannel,
                                    AppSession.getInstance().uid,
                                    5,
                                ),
                            )
                            // The user id is set before logging so PaymentSuccess is tied to the
                            // signed-in user.
                            val firebaseAnalytics = FirebaseAnalytics.getInstance(mContext).apply {
                                setUserId(AppSession.getInstance().user.id)
                            }
                            val bundle = Bundle()
                            bundle.putString("spm", "01010000000")
                            bundle.putString("trade_id", ownOrderId)
                            bundle.putString("uid", AppSession.getInstance().user.id)
                            firebaseAnalytics.logEvent("PaymentSuccess", bundle)
                            // 请求成功
                            if (!isFinishing) {
                                // 充值成功做一些刷新
                                chatRechargeSuccess = true
                                // Either closes with the result events or reloads balance and
                                // packages to show the new coins.
                                if (successClose) {
                                    finishWithResult()
                                } else {
                                    fetchCoinSkuList()
                                }
                            }
                        } else {
                            // Retries while retryCount is 0, 1 or 2, so a purchase gets at most
                            // three extra attempts after the first, and fewer if earlier failures
                            // already used the shared counter.
                            ToastUtil.showErrorMessage(msg)
                            // 补单
                            if (retryCount < 3) {
                                EventTracker.buildAndEnqueue(
                                    AnalyticsEvent2(
                                        "01010000000",
                                        "coins",
                                        payChannel,
                                        orderId,
                                        AppSession.getInstance().uid,
                                        "$code",
                                        "$retryCount",
                                    ),
                                )
                                // Incremented before the recursive call, so every retry sees the
                                // updated count.
                                retryCount++
                                submitGooglePayOrder(packageName, sku, purchaseToken, orderId, ownOrderId, source)
                            }
                        }
                    }
                }

                // Runs after success or failure; dismiss is skipped once the activity is
                // finishing.
                override fun onFinish() {
                    super.onFinish()
                    if (!isFinishing) {
                        loadingDialog?.dismiss()
                    }
                }
            },
        )
    }

    /**
     * Fixed answer to the base-class question; this screen always returns true.
     */
    override fun isWelsaRioPhoto(): Boolean = true

    override fun obtainPageName(): String = "coins"

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge
    }

    override fun isStatusBarWhite() = true

    /**
     * The result events are posted after the base back handling, whatever that does.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        EventBusHelper.getInstance().post(RechargeResultEvent(rechargeSuccess))
        EventBusHelper.getInstance().post(ChatRechargeResultEvent(chatRechargeSuccess))
    }

    /**
     * Stops the pending requests by tag, restores the match charge state for listeners, and
     * releases the dialog and countdown so no callback touches a dead screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        CommonHttpUtil.cancel("GetPayPalOrder")
        CommonHttpUtil.cancel("CreateCashFreeOrder")
        CommonHttpUtil.cancel("getGooglePlayOrder")
        CommonHttpUtil.cancel("getSkuList")
        EventBusHelper.getInstance().post(RestoreMatchChargeStateEvent())
        EventBusHelper.getInstance().unregister(this)
        loadingDialog?.dismiss()
        loadingDialog = null
        // A running NewUserOfferCountDownTimer would otherwise keep ticking after the activity is
        // gone.
        countDownTimer?.cancel()
    }

    /**
     * Runs on the main thread so it may finish the activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveWebPayResult(event: WebPayResultEvent) {
        // Case-insensitive, so "SUCCESS" also counts; without successClose the screen stays open.
        if ("success".equals(event.isSuccess, ignoreCase = true) && successClose) {
            finishWithResult()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume keeps the balance right after returning from an external
        // payment.
        fetchCoinSkuList()
    }

    /**
     * Loads balance and packages from the server, updates the balance display, picks the hot rule,
     * sets up the countdown and hands the list to the adapter.
     */
    fun fetchCoinSkuList() {
        if (isFinishing) return

        if (loadingDialog == null) {
            loadingDialog = DialogUitl.createLoadingDialog(this)
        }

        loadingDialog?.show()
        UserApi.getSkuList(object : NoArrayDataHttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: String?) {
                if (isFinishing) return
                // On a non-zero code or empty info nothing changes except that onFinish closes the
                // dialog.
                if (code == 0) {
                    if (TextUtils.isEmpty(info)) {
                        return
                    } else {
                        if (isFinishing) return
                        // The whole reply replaces coinSkuBean, so the last successful load is
                        // what the screen uses.
                        coinSkuBean = JSON.parseObject(info, CoinSkuBean::class.java);
                        val coinStr = "${coinSkuBean?.coin}"
                        // For a cached "120" and a fetched 150, the view, preference and
                        // CoinChangeEvent all move to "150"; an equal value changes none of them.
                        if (coinStr != cachedCoins) {
                            cachedCoins = coinStr
                            findViewById<TextView>(R.id.tvCoinNum).text = cachedCoins
                            AppPrefs.instance.prefs.edit().putString("coins", coinStr).apply()
                            //发送通知
                            EventBusHelper.getInstance().post(CoinChangeEvent(cachedCoins, true));
                        }
                        // An empty package list only shows a toast; the adapter keeps its old
                        // rows.
                        if (coinSkuBean?.rules.isNullOrEmpty()) {
                            ToastUtil.showToast(R.string.auth_tip_48);
                            return;
                        } else {
                            rules = coinSkuBean?.rules!!
                            if (rules.isNotEmpty()) {
                                // Only the first "Hot" rule is taken; the index is found before
                                // any removal below.
                                for ((index, item) in rules.withIndex()) {
                                    if ("Hot" == item.current?.text_1) {
                                        hotRuleIndex = index
                                        hotRule = item;
                                        selectedItem = item.current
                                        break
                                    }
                                }
                                // The timer length comes in seconds; a null or non-positive value
                                // hides the countdown.
                                val rulesTimerSeconds = coinSkuBean?.timer_left_seconds
                                if (rulesTimerSeconds != null && rulesTimerSeconds > 0) {
                                    if (newUserPackageEnabled == 1) {
                                        findViewById<TextView>(R.id.tvCountdown).visibility = View.VISIBLE;
                                        countDownTimer?.cancel()
                                        // Any older timer is cancelled first so two never run; 90
                                        // seconds becomes 90000 milliseconds.
                                        countDownTimer =
                                            NewUserOfferCountDownTimer(this@RechargeActivity, rulesTimerSeconds * 1000).start()
                                    } else {
                                        // With the new-user flag off, the first rule is dropped
                                        // from the list shown.
                                        rules.removeAt(0)
                                    }
                                } else {
                                    findViewById<TextView>(R.id.tvCountdown).visibility = View.GONE;
                                }

                                // Handing the list over also resets the adapter's data, so rows
                                // follow the latest load.
                                rechargeAdapter.setData(rules);
                                return
                            }
                        }
                    }
                }
            }

            override fun onFinish() {
                super.onFinish()
                if (!isFinishing) {
                    loadingDialog?.dismiss()
                }
            }
        })
    }

    /**
     * Redraws rows, clears an index that no longer fits the list, and closes the progress dialog
     * from payWithSelectedItem.
     */
    fun refreshRules() {
        rechargeAdapter.notifyDataSetChanged()
        // For a list of 3 rules, an index of 3 or more becomes -1 so no row is drawn as selected.
        if (hotRuleIndex >= rules.size){
           hotRuleIndex = -1
        }
        dismissProgressDialog()
    }


    /**
     * Posts both success flags before finishing so listeners get them even though back was not
     * pressed.
     */
    fun finishWithResult() {
        EventBusHelper.getInstance().post(ChatRechargeResultEvent(chatRechargeSuccess))
        EventBusHelper.getInstance().post(RechargeResultEvent(rechargeSuccess))
        finish()
    }

    /**
     * Bridges the channel dialog to payWithSelectedItem: the chosen item replaces selectedItem
     * before the order is made.
     */
    class PayChannelCallback(val activity: RechargeActivity) : PayChannelDialog.OnPayItemListener {
        override fun onPayItemSelected(selectedItem: PayItem) {
            activity.selectedItem = selectedItem
            payWithSelectedItem(activity)
        }
    }
}
