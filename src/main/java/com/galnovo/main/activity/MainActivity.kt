package com.galnovo.main.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.api.UserApi
import app.call.ImMessageHandler2
import app.callback2.GeocodeRunnable
import app.callback2.GiftBagCheckCallback
import app.callback2.GooglePayResultCallback
import app.callback2.MainVipModalCallback
import app.callback2.NewUserGiftCallback
import app.callback2.PurchaseVerifyCallback
import app.callback2.UnreadCountCallback
import callbacks.TaskDispatcher
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpClient
import app.billing.BillingResult
import app.billing.PurchaseListener
import app.billing.TaskCallback
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.Purchase
import app.guide.BaseHomeView
import app.guide.FastMatchHolder
import app.guide.HomeView
import app.guide.MainMeViewHolder
import app.guide.MainMessageView
import app.guide.StoryTabsHolder
import app.common.AppPrefs
import app.common.AppRouter
import app.event.EventBusHelper
import app.res3.AppSession
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.galnovo.common.CommonAppContext
import com.galnovo.common.event.BackStageFireBaseEvent
import com.galnovo.flipmatch.R
import com.galnovo.im.activity.ChatRoomActivity
import app.util.ProcessResultUtil
import com.galnovo.main.bean.UnFinishPayOrderBean
import com.android.billingclient.api.BillingClient
import com.google.android.gms.location.LocationServices
import callbacks.ActionDispatcher
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// The main screen: a tab bar over the page of the chosen tab. The tab pages (app/guide) are added
// here as their classes come into the build.
@Route(path = "/main/MainActivity")
class MainActivity : AppCompatActivity() {

    lateinit var mContext: Context
    var loadingDialog: Dialog? = null
    lateinit var content: FrameLayout
    val tabs = ArrayList<TextView>()
    var giftBagVisible = false
    lateinit var mGiftBag: View
    var storyTabs: StoryTabsHolder? = null
    /** The pages of the five tabs: home, stories, match, messages, me. */
    val pages = arrayOfNulls<BaseHomeView>(5)
    /** Asks for runtime permissions for the tab pages (the match tab's camera). */
    val permissionRequester: ProcessResultUtil by lazy { ProcessResultUtil(this) }
    /** Google Play orders paid but not yet confirmed by the server. */
    var unFinishOrders: MutableList<UnFinishPayOrderBean>? = null
    /** Google Play billing connection that consumes those orders once the server has verified them. */
    var billingClient: BillingClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // The user is loaded once the main screen is up (a logout clears it): the update check and
        // call notifications wait for it.
        AppSession.getInstance().userLoaded = true
        // The logged-in app has started: IM logs in with the sig the login kept.
        ImMessageHandler2.getInstance().loginIm(AppSession.getInstance().uid)
        content = FrameLayout(this)
        mGiftBag = View(this)
        mGiftBag.visibility = View.GONE
        val bar = LinearLayout(this)
        for (title in intArrayOf(R.string.start_tab_home, R.string.start_tab_stories, R.string.start_tab_match,
                R.string.start_tab_messages, R.string.start_tab_me)) {
            val tab = TextView(this)
            tab.setText(title)
            tab.gravity = Gravity.CENTER
            val index = tabs.size
            tab.setOnClickListener { selectTab(index) }
            tabs.add(tab)
            bar.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(mGiftBag)
        root.addView(bar)
        setContentView(root)
        selectTab(0)
        handOffCall(intent)
        // A push tapped while the app was closed: LoginCallback kept it for this screen.
        EventBusHelper.getInstance().register(this)
        CommonAppContext.instance.backStageEvent?.let { onBackStageEvent(it) }
        CommonAppContext.instance.backStageEvent = null
        // The help desk's set-up, then the new user's gift bag and free VIP, and the VIP offer.
        content.post(TaskDispatcher(this))
        UserApi.getGiftBag(GiftBagCheckCallback(this))
        HttpClient.getInstance().noArrayDataPost("Kit.GetRegisterGift", "newUserGift")
                .params("uid", AppSession.getInstance().uid).params("token", AppSession.getInstance().token)
                .execute(NewUserGiftCallback(this))
        HttpClient.getInstance().noArrayDataPost("Vip.GetModal", "mainVipModal")
                .params("uid", AppSession.getInstance().uid).params("token", AppSession.getInstance().token)
                .execute(MainVipModalCallback(this))
        // A VIP purchase the store holds unconfirmed (its screen closed first) goes to the server
        // again; once verified it is consumed.
        billingClient = BillingClientImpl(null, this, PurchaseListener { _, _ -> })
        billingClient?.startConnection(object : TaskCallback {
            override fun onResult(result: BillingResult) {
                if (result.responseCode != 0) return
                billingClient?.queryPurchasesAsync("inapp", PurchaseListener { _, purchases ->
                    purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged }?.forEach {
                        val objectId = it.accountIdentifiers?.obfuscatedAccountId ?: AppPrefs.getInstance().prefs.getString(it.purchaseToken, null)
                        CommonHttpUtil.notifyGoogleVip(it.purchaseToken, objectId, it.packageName, it.orderId, it.sku,
                                PurchaseVerifyCallback(it, this@MainActivity, objectId))
                    }
                })
                // Coin orders the store completed that the server never confirmed (kept by the
                // recharge screen) go to the server again; a confirmed one leaves unFinishOrders.
                unFinishOrders = JSON.parseArray(AppPrefs.getInstance().prefs.getString("unFinish_order", ""), UnFinishPayOrderBean::class.java)
                unFinishOrders?.forEach {
                    UserApi.finishGooglePay(it.packageName, it.sku, it.purchaseToken, it.orderId, it.ownOrderId, it.orderType,
                            GooglePayResultCallback(this@MainActivity, it))
                }
            }

            override fun onFailure() {
            }
        })
        // The device's last fix (with location allowed) goes on to onLocationObtained.
        LocationServices.getFusedLocationProviderClient(this).lastLocation.addOnSuccessListener(ActionDispatcher(this))
    }

    override fun onResume() {
        super.onResume()
        // The stories tab's badge: unread feed messages.
        UserApi.getMessageNum(UnreadCountCallback(this))
    }

    override fun onDestroy() {
        EventBusHelper.getInstance().unregister(this)
        billingClient?.endConnection()
        super.onDestroy()
    }

    // A tapped push goes on to the chat with its sender (type 0) or to the recharge screen (type 1).
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackStageEvent(event: BackStageFireBaseEvent) {
        when (event.type) {
            0 -> ChatRoomActivity.launchFetchingUser(this, event.notifyUid)
            1 -> AppRouter.navigateToCoinCharge("coins_recharge")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handOffCall(intent)
    }

    fun selectTab(index: Int) {
        for (i in tabs.indices) {
            tabs[i].isSelected = i == index
        }
        // Each tab's page is built the first time it is chosen; the others are hidden.
        if (pages[index] == null) {
            pages[index] = when (index) {
                0 -> HomeView(this, content)
                1 -> StoryTabsHolder(this, content).also { storyTabs = it }
                2 -> FastMatchHolder(this, content, true)
                3 -> MainMessageView(this, content)
                else -> MainMeViewHolder(this, content)
            }
        }
        for (i in pages.indices) {
            val page = pages[i] ?: continue
            page.setNeedsRefresh(i == index)
            if (i == index) {
                page.show()
                page.onVisible()
            } else {
                page.close()
            }
        }
    }

    // A call notification tapped before the user was loaded comes here; the call screen opens now:
    // chatParamType 2 for the anchor side, 1 for the audience side.
    private fun handOffCall(intent: Intent) {
        when (intent.getIntExtra("chatParamType", 0)) {
            2 -> ARouter.getInstance().build("/oneonone/ChatV2AnchorActivity")
                    .withParcelable("chatParamAnc", intent.getParcelableExtra<Parcelable>("chatParamAnc")).navigation(this)
            1 -> ARouter.getInstance().build("/oneonone/ChatV2AudienceActivity")
                    .withParcelable("chatParamAud", intent.getParcelableExtra<Parcelable>("chatParamAud")).navigation(this)
        }
        intent.removeExtra("chatParamType")
    }

    fun updateStoryBadge(count: Int) {
        val title = getString(R.string.start_tab_stories)
        tabs[1].text = if (count > 0) "$title ($count)" else title
    }

    fun onLocationObtained(location: Location) {
        Thread(GeocodeRunnable(this, location.latitude, location.longitude)).start()
    }

    fun onLocationUnavailable() {
    }

    // Keeps the position and city in the session and in the preferences the session reads back.
    fun uploadLocation(latitude: Double, longitude: Double, address: Address?) {
        val session = AppSession.getInstance()
        session.lat = latitude
        session.lng = longitude
        session.cityName = address?.locality ?: ""
        AppPrefs.getInstance().prefs.edit()
                .putString("locationLat", latitude.toString())
                .putString("locationLng", longitude.toString())
                .putString("locationCity", session.cityName)
                .apply()
    }

    /** Opens the VIP offer; the time is kept so modal 1 shows it at most once a day. */
    fun showVipDialog(always: Boolean) {
        AppPrefs.getInstance().prefs.edit().putLong("vipV2LastShowRechargeDialogTime", System.currentTimeMillis()).apply()
        ARouter.getInstance().build("/main/VipDialogActivityV2").navigation(this)
    }

    companion object {
        @JvmStatic
        fun startMain(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("firstLogin", false)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
