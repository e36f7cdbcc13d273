/*
 * Base class for screens that sell through Google Play billing. It connects a billing client when
 * content views are created, looks up details for one product id, launches the purchase flow and
 * passes each completed purchase to the subclass. Subclasses supply obtainPageName, which labels
 * analytics and billing reports, and handlePurchase. The listeners reach the activity only through
 * a WeakReference, so a pending billing callback holds no strong reference to it. On destroy,
 * unfinished orders are saved to preferences as JSON and the billing connection is ended.
 */
package com.galnovo.main.activity

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import app.ads.BillingRestoreListener
import app.ads.BillingResponseLogger
import app.billing.BillingResult
import app.billing.PurchaseListener
import app.billing.PurchaseParams
import callback.DialogButtonListener
import app.callback2.RechargeVipStatusCallback
import app.common.AppPrefs
import app.common.StringResolver
import app.common.ToastUtil
import app.dialog3.CommonBottomSheetDialog
import app.dialog3.ProgressDialogFragment
import app.res2.StringRes
import app.res3.AppSession
import app.stats.EventTracker
import callbacks.BundleBuilder
import com.alibaba.fastjson.JSON
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.firebase.analytics.FirebaseAnalytics
import com.miraro.chatbot.utils.NullSafePrefsWriter
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.main.bean.UnFinishPayOrderBean
import app.stats.event.AnalyticsEvent2
import java.lang.ref.WeakReference
import java.util.Objects

/**
 * 该Activity 处理充值
 */
abstract class RechargeBaseActivity : CommonBaseActivity() {

    /**
     * startPurchase checks this flag. While it is false, a purchase attempt shows a toast and
     * reconnects instead of looking up product details.
     */
    var billingReady = false
    var billingClient: BillingClient? = null
    /**
     * Non-null while a dialog created by showProgressDialog is held. The show and dismiss methods
     * both lock on the activity, so only one dialog is created at a time.
     */
    var progressDialog: ProgressDialogFragment? = null

    var vipStatus: Boolean? = null

    /**
     * Ensures getMyVip is requested at most once per activity instance, on the first onResume.
     */
    var vipRequested = false

    /**
     * Reset to false on every resume.
     */
    var pendingPayCheck = false

    /**
     * Set once an OK update with a non-null purchase list has been passed to handlePurchase. It is
     * never cleared in this class.
     */
    var paymentSucceeded = false

    /**
     * 未完成的订单
     */
    var unfinishedOrders: MutableList<UnFinishPayOrderBean>? = null
    /**
     * Set after a USER_CANCELED update, even when the dialog was skipped because the activity was
     * not started.
     */
    var paymentErrorShown = false
    var billingFailed = false
    /**
     * Sent with analytics and billing reports, and stays empty until something assigns it.
     */
    var payChannel: String = ""

    /**
     * Filled from obtainPageName in initContentViews, so it is empty before that call.
     */
    var pageName: String = ""


    /**
     * pageName is set before the client exists, so any later report has it. The client gets a
     * PurchasesUpdatedListener for purchase updates and starts connecting at once, with
     * BillingRestoreListener receiving the connection result.
     */
    override fun initContentViews() {
        super.initContentViews()
        pageName = obtainPageName()
        val purchasesUpdatedListener: PurchasesUpdatedListener = PurchasesUpdatedListener(this)
        billingClient = BillingClientImpl(null, this, purchasesUpdatedListener)
        billingClient?.startConnection(BillingRestoreListener(billingClient!!, this))
    }

    abstract fun obtainPageName(): String

    /**
     * Creates the list on first use. Duplicates are kept, and any exception is printed instead of
     * being thrown.
     */
    fun addUnfinishedOrder(bean: UnFinishPayOrderBean) {
        try {
            if (unfinishedOrders == null) {
                unfinishedOrders = java.util.ArrayList()
                unfinishedOrders!!.add(bean)
            } else {
                unfinishedOrders!!.add(bean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes the first element equal to bean, so it depends on how UnFinishPayOrderBean defines
     * equality. It does nothing while the list is null.
     */
    fun removeUnfinishedOrder(bean: UnFinishPayOrderBean) {
        try {
            if (unfinishedOrders != null) {
                unfinishedOrders!!.remove(bean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A call while a dialog is already held does nothing. The title argument is stored as null.
     */
    fun showProgressDialog() {
        synchronized(this) {
            if (progressDialog == null) {
                val dialog = ProgressDialogFragment()
                val bundle = Bundle()
                bundle.putString("title", null)
                dialog.arguments = bundle
                progressDialog = dialog
                dialog.show(supportFragmentManager, "progressBeforePaying")
            }
        }
    }

    /**
     * Dismissing with state loss allowed lets this run after state is saved. The reference is
     * cleared even if the fragment was never added, so the next showProgressDialog creates a fresh
     * dialog.
     */
    fun dismissProgressDialog() {
        synchronized(this) {
            if (progressDialog != null && progressDialog!!.isAdded) {
                progressDialog!!.dismissAllowingStateLoss()
            }
            progressDialog = null
        }
    }

    /**
     * Orders are saved before super.onDestroy. A null list writes nothing, while an empty list
     * still writes its JSON. The billing client is ended and dropped after the base teardown.
     */
    override fun onDestroy() {
        unfinishedOrders?.apply {
            NullSafePrefsWriter.saveString(AppPrefs.getInstance().prefs, "unFinish_order", JSON.toJSONString(this))
        }
        super.onDestroy()
        if (billingClient != null) {
            billingClient?.endConnection()
            billingClient = null
        }
    }

    override fun onResume() {
        super.onResume()
        pendingPayCheck = false
        if (!vipRequested) {
            vipRequested = true
            CommonHttpUtil.getMyVip(RechargeVipStatusCallback(this))
        }
    }

    /**
     * 调用 Google 支付流程
     *
     * @param googleProductId
     * @param skyType
     * @param ownOrderId
     */
    fun startPurchase(googleProductId: String, skyType: String, ownOrderId: String) {
        // Looks up details for a single product id of the given type, and SkuDetailsListener then
        // launches the flow. When billing is not ready, it shows a toast, starts a new connection
        // attempt and dismisses any progress dialog the caller showed.
        if (billingReady) {
            val usableSkuList: MutableList<String> = java.util.ArrayList()
            usableSkuList.add(googleProductId)
            val params: SkuDetailsParams =
                SkuDetailsParams.newBuilder().setSkusList(usableSkuList).setType(skyType).build()
            billingClient?.querySkuDetailsAsync(params, SkuDetailsListener(this, googleProductId, ownOrderId))
        } else {
            billingFailed = false
            ToastUtil.show("Google pay is unavailable, Please try again later")
            if (billingClient != null) {
                billingClient?.startConnection(BillingRestoreListener(billingClient!!, this))
            }
            dismissProgressDialog()
        }
    }

    /**
     * 处理支付结果
     *
     * @param purchase
     */
    abstract fun handlePurchase(purchase: Purchase)

    /**
     * 只有受商品信息
     */
    class SkuDetailsListener(
        activity: RechargeBaseActivity,
        googleProductId: String,
        ownOrderId: String
    ) : app.billing.SkuDetailsListener {
        // The activity may be gone when the query answers, so every use below goes through a
        // null-safe call.
        val activityRef: WeakReference<RechargeBaseActivity?> =
            WeakReference<RechargeBaseActivity?>(activity)
        val googleProductIdRef: WeakReference<String?>
        val ownOrderIdRef: WeakReference<String?>

        init {
            googleProductIdRef = WeakReference<String?>(googleProductId)
            ownOrderIdRef = WeakReference<String?>(ownOrderId)
        }

        override fun onSkuDetailsResponse(
            billingResult: BillingResult,
            skuDetailsList: List<SkuDetails>?
        ) {
            val activity = activityRef.get()
            val googleId = googleProductIdRef.get()
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (skuDetails: SkuDetails in skuDetailsList) {
                    val productId: String = skuDetails.sku
                    val price: String = skuDetails.price
                    if (googleId == productId) {
                        Objects.toString(googleProductIdRef)
                    }
                }
                // An OK result with an empty list launches nothing and only dismisses the dialog.
                if (skuDetailsList.size > 0) {
                    val usefulSkuDetails = ArrayList<SkuDetails>()
                    usefulSkuDetails.add(skuDetailsList[0])
                    val ownOrderId = ownOrderIdRef.get()
                    val billingFlowParams: PurchaseParams
                    if (ownOrderId != null) {
                        billingFlowParams = PurchaseParams.Builder()
                            .setSkuDetailsList(usefulSkuDetails)
                            .setObfuscatedAccountId(ownOrderId)
                            .build()
                    } else {
                        billingFlowParams = PurchaseParams.Builder()
                            .setSkuDetailsList(usefulSkuDetails)
                            .build()
                    }
                    // -1 is not OK, so a missing activity or client takes the failure branch
                    // below.
                    var responseCode: Int = -1
                    if (activity?.billingClient != null) {
                        responseCode =
                            activity.billingClient!!.launchBillingFlow(activity, billingFlowParams)
                                .getResponseCode()
                    }
                    if (responseCode != BillingClient.BillingResponseCode.OK) {

                        //上报事件
                        EventTracker.buildAndEnqueue(
                            AnalyticsEvent2(
                                "01010000000",
                                activity?.pageName,
                                activity?.payChannel,
                                googleId,
                                AppSession.instance.uid,
                                5
                            )
                        )
                        ToastUtil.show(StringResolver.getString(StringRes.net_work_broken))
                    }
                }
            } else {
                ToastUtil.show(StringResolver.getString(StringRes.net_work_broken))
            }
            //dismiss dialog
            activity?.dismissProgressDialog()
        }
    }

    /**
     * 订单回调信息
     */
    class PurchasesUpdatedListener(activity: RechargeBaseActivity) : PurchaseListener {
        val activityRef: WeakReference<RechargeBaseActivity?> =
            WeakReference<RechargeBaseActivity?>(activity)

        /**
         * Does nothing once the activity is gone. On OK with purchases, each purchase goes to
         * handlePurchase in order, then the success flag is set and the Firebase user property
         * payment_user is set to 1. USER_CANCELED is reported and shows a bottom sheet with a
         * customer-service button. Any other code is only reported.
         */
        override fun onPurchaseResponse(
            billingResult: BillingResult,
            purchases: List<Purchase>?
        ) {
            val activity = activityRef.get()
            if (activity != null) {
                val responseCode: Int = billingResult.getResponseCode()
                // An OK code with a null list falls through to the last branch and is only
                // reported.
                if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (purchase: Purchase in purchases) {
                        activity.handlePurchase(purchase)
                    }
                    activity.paymentSucceeded = true
                    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                    mFirebaseAnalytics.setUserProperty("payment_user", "1")
                } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    BillingResponseLogger.reportBillingResult(
                        "GOOGLEPLAY",
                        activity.payChannel,
                        activity.pageName,
                        responseCode,
                        billingResult.getDebugMessage()
                    )
                    // The sheet is shown only while the lifecycle is at least STARTED, because
                    // showing a fragment after state is saved can throw.
                    if (activity.getLifecycle().getCurrentState()
                            .isAtLeast(Lifecycle.State.STARTED)
                    ) {
                        val title =
                            StringResolver.getString(StringRes.payment_error)
                        val content =
                            StringResolver.getString(StringRes.something_wrong)
                        val btnText =
                            StringResolver.getString(StringRes.contact_customer_service)
                        val permanentDialogFragment =
                            CommonBottomSheetDialog()
                        val args: Bundle = BundleBuilder.build(
                            "title",
                            title,
                            "content",
                            content
                        )
                        args.putString(
                            "buttonText",
                            btnText
                        )
                        permanentDialogFragment.arguments = args
                        permanentDialogFragment.onConfirmClick =
                            DialogButtonListener(activity, permanentDialogFragment)
                        permanentDialogFragment.show(
                            activity.supportFragmentManager,
                            "CommonSheetDialogFragment"
                        )
                    }
                    activity.paymentErrorShown = true
                } else {
                    BillingResponseLogger.reportBillingResult(
                        "GOOGLEPLAY",
                        activity.payChannel,
                        activity.pageName,
                        responseCode,
                        billingResult.getDebugMessage()
                    )
                }
            }
        }
    }

    /**
     * Empty hooks for subclasses to override. Nothing in this class calls them.
     */
    open fun onPaymentStart() {
    }
    open fun onPaymentEnd() {
    }
}
