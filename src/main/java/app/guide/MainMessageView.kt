/*
 * Builds the messages home tab: a pull-to-refresh list whose single virtual-layout adapter stacks
 * four section adapters, a payment banner, a customer-service entry, pinned system rows and the IM
 * conversation list. initViews must run first, because it binds the views, creates every adapter
 * and registers the view on the event bus. release undoes that registration and cancels two named
 * requests. Data arrives through HTTP callbacks (banner, latest system message, top counts, user
 * info) and main-thread bus events that insert, update or remove conversation rows. refreshList
 * and onVisible restart loading.
 */
package app.guide

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.appsflyer.AppsFlyerLib
import com.galnovo.common.CommonAppContext
import com.galnovo.common.bean.OfficialMessageUnReadCountChangeEvent
import com.galnovo.common.bean.PreloadBean
import com.galnovo.common.bean.UserBean
import com.galnovo.common.custom.swipeitemlayout.SwipeItemLayout
import com.galnovo.common.event.FollowEvent
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.HttpClient
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.im.activity.ChatRoomActivity
import com.galnovo.im.activity.SystemMessageActivity
import com.galnovo.im.bean.ImUserBean
import com.galnovo.im.bean.SystemMessageBean
import com.galnovo.im.event.ImRemoveAllMsgEvent
import com.galnovo.im.event.ImUserMsgEvent
import com.galnovo.im.event.SystemMsgEvent
import com.galnovo.main.activity.AppointmentActivity
import com.galnovo.main.activity.CommentsNotificationActivity
import com.galnovo.main.activity.CrmPreloadActivity
import com.galnovo.main.activity.FriendsActivity
import com.galnovo.main.activity.LikesMeActivity
import com.galnovo.main.activity.VisitorHistoryActivity
import com.galnovo.main.activity.VisitorsActivity
import com.galnovo.main.adapter.MainMessageV2PaymentAdapter
import com.galnovo.main.bean.LikesMeInfoBean
import com.galnovo.main.bean.PayBannerBean
import com.galnovo.main.custom.MainMessageDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import java.util.LinkedList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.adapter.CustomServiceAdapter
import app.adapter.MessageListAdapter
import app.stats.event.AnalyticsEvent2
import app.stats.event.ClickEvent
import app.analytics.store.ActivityHolder
import app.api.UserApi
import app.call.ImMessageHandler
import app.call.ImMessageHandler2
import app.callback2.AppStateChecker
import app.chat4.ChatSettings
import app.chatbot.ChatLauncher
import app.chatroom.ChatEventUtil
import app.click.ActivityLauncher
import app.common.AppHelper
import app.common.AppPrefs
import app.common.AppRouter
import app.common.DebouncedClickListener
import app.common.DensityUtils
import app.event.EventBusHelper
import app.res2.AppResources
import app.res3.AppSession
import app.stats.EventTracker
import app.story.UnreadCsMessageCountEvent
import webview.WebViewPreloader

/**
 * The nullable context is forced with !!, so constructing the view with a null context throws
 * NullPointerException before the base view runs.
 */
class MainMessageView(context: Context?, group: ViewGroup?) : BaseHomeView(context!!, group) {
    /**
     * Every lateinit view and adapter below is assigned in initViews; reading one earlier, for
     * example through updateTopMessageCounts or a loader, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ivFans: ImageView
    lateinit var tvFansNumber: TextView
    lateinit var tvNewFansNumber: TextView
    lateinit var tvFollow: TextView
    lateinit var ivFriends: ImageView
    lateinit var tvFriends: TextView
    lateinit var topSystemMessageAdapter: MessageListAdapter
    lateinit var imMessageAdapter: MessageListAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var refreshLayout: SmartRefreshLayout
    lateinit var csAdapter: CustomServiceAdapter
    lateinit var paymentAdapter: MainMessageV2PaymentAdapter

    /**
     * Sent to FriendsActivity with putParcelableArrayListExtra, so LikesMeInfoBean has to stay
     * Parcelable for that call to compile.
     */
    val likesMeList = ArrayList<LikesMeInfoBean>()

    /**
     * Passed to FriendsActivity as the "hadLoadingData" extra alongside likesMeList.
     */
    var hadLoadingData = false

    /**
     * Chooses refreshList's path: while null, the list scrolls to the top and a full
     * pull-to-refresh starts; once set, only the top rows, the like list and the banner reload.
     */
    var imUserList: MutableList<ImUserBean>? = null

    var hasLoaded = false

    var totalCount = 0

    /**
     * Incremented in onImUserMsgEvent when a newly fetched user's uid is already in topUids.
     */
    var pinnedCount = 0
    var topUids: MutableList<String> = ArrayList()
    /**
     * Customer-service unread badge value; clicking the entry resets it to 0 and broadcasts that
     * value.
     */
    var unreadCount = 0
    /**
     * Snapshot of the session VIP flag taken at the end of initViews and sent with the
     * customer-service report. The fans click reads the session flag live instead.
     */
    var isVip = false

    override fun getLayoutId(): Int =
            AppResources.LayoutRes.view_main_message_v2

    /**
     * Order matters: bus registration, header views and click handlers, then the section adapters
     * installed on the delegate adapter, then web preloading for authorised users, and finally the
     * session user id and VIP snapshot.
     */
    override fun initViews() {
        // The matching unregister is in release; a view that is never released stays referenced by
        // the bus and keeps receiving events.
        EventBusHelper.instance.register(this)
        ivFans = findViewById(AppResources.IdRes.iv_fans)
        tvFansNumber = findViewById(AppResources.IdRes.tv_fans_number)
        tvFollow = findViewById(AppResources.IdRes.tv_follow)
        tvNewFansNumber = findViewById(AppResources.IdRes.tv_new_fans_number)
        ivFriends = findViewById(AppResources.IdRes.iv_friends)
        tvFriends = findViewById(AppResources.IdRes.tv_friends)


        // One debounced listener is shared by the icon, count and follow label. VIP users open the
        // likes-me screen; everyone else goes to the VIP page with the "message_M" source and 1.
        val onClickListener = (object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                EventTracker.buildAndEnqueue(ClickEvent("01010030101", 18))
                if (AppSession.instance.user.isVip)
                    context.startActivity(Intent(context, LikesMeActivity::class.java))
                else
                    AppRouter.navigateToVip("message_M", 1)
            }
        })

        ivFans.setOnClickListener(onClickListener)
        tvFansNumber.setOnClickListener(onClickListener)
        tvFollow.setOnClickListener(onClickListener)
        // Opens the friends screen with the current likesMeList and loading flag.
        val friendsListener = (object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                val intent = Intent(context, FriendsActivity::class.java)
                intent.putParcelableArrayListExtra("data", likesMeList)
                intent.putExtra("hadLoadingData", hadLoadingData)
                context.startActivity(intent)
            }
        })
        ivFriends.setOnClickListener(friendsListener)
        tvFriends.setOnClickListener(friendsListener)
        refreshLayout = findViewById(AppResources.IdRes.refreshLayout)
        // Pull-to-refresh and load-more each get their own instance of the same listener type,
        // both holding this view.
        refreshLayout.setOnRefreshListener(ImListRefreshListener(this))
        refreshLayout.setOnLoadMoreListener(ImListRefreshListener(this))

        recyclerView = findViewById(AppResources.IdRes.main_message_view_v2_recyclerView)
        val layoutManager = VirtualLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        // With false, the vlayout delegate adapter keeps the view types of each section apart, so
        // two section adapters may reuse the same type number.
        val adapter = DelegateAdapter(layoutManager, false)
        recyclerView.adapter = adapter

        // The decoration is built but not attached to the list
        MainMessageDecoration(
                1,
                ContextCompat.getColor(
                        context,
                        AppResources.ColorRes.color_313334
                )
        )

        // Insertion order here is the on-screen order from top to bottom.
        val adapters = LinkedList<DelegateAdapter.Adapter<*>>()

        // For the pinned rows, all actions live in onDeleteClick, which switches on the row id;
        // onItemClick does nothing.
        val topMessageListener = (object : MessageListAdapter.MessageActionListener {
            override fun onItemClick(bean: ImUserBean?, did: Int) {
            }

            override fun onDeleteClick(bean: ImUserBean?, did: Int) {

                // A null bean throws here. An id that matches no branch falls through and does
                // nothing.
                when (bean!!.id) {
                    "comments_notification" -> {
                        val intent = Intent(context, CommentsNotificationActivity::class.java)
                        context.startActivity(intent)
                    }
                    "visitor_history" -> {
                        ChatEventUtil.postEvent("01010030300", 18)
                        val intent = Intent(context, VisitorHistoryActivity::class.java)
                        context.startActivity(intent)
                    }
                    "visitors" -> {
                        val intent = Intent(context, VisitorsActivity::class.java)
                        context.startActivity(intent)
                    }
                    "visitor_appointment" -> {
                        ChatEventUtil.postEvent("01010030400", 18)
                        val intent = Intent(context,
                                AppointmentActivity::class.java)
                        context.startActivity(intent)
                    }
                    "acthorCommunity" -> {
                        // The community row reacts only when a user is logged in and the app is in
                        // the foreground. It then opens the preload screen in "community" mode and
                        // reports the handling time under "teach_handle_time"; TeachHandleCallback
                        // ignores the reply.
                        if (AppSession.instance.user != null && AppStateChecker.isForeground()) {
                            val intent = Intent(context, CrmPreloadActivity::class.java)
                            intent.putExtra("type", "community")
                            context.startActivity(intent)
                            UserApi.updateMessageHandleTime("teach_handle_time",
                                    TeachHandleCallback()
                            )
                        }
                    }
                    "system_notification" -> {
                        ChatEventUtil.postEvent("01010030201", 18)
                        // Clears the "hasSystemMsg" flag that loadTopMessages reads, so the next
                        // rebuild of the system row no longer carries the 100 unread marker.
                        com.facebook.login.PrefsFlagWriter.putBoolean(AppPrefs.instance.prefs, "hasSystemMsg", false)
                        val from = SystemMessageActivity.initialFlag
                        ActivityLauncher.openActivity(context, SystemMessageActivity::class.java)
                    }
                }
            }
        })
        topSystemMessageAdapter = MessageListAdapter(context, true, topMessageListener)

        // For IM rows, onItemClick deletes the IM conversation and onDeleteClick opens the chat.
        // onImRemoveAllMsgEvent also calls onItemClick after it has removed a row, so the IM-side
        // deletion follows the removal from the list.
        val imMessageListener = (object : MessageListAdapter.MessageActionListener {
            override fun onItemClick(bean: ImUserBean?, did: Int) {
                if (bean != null) {
                    ImMessageHandler2.instance.deleteConversation(bean.id, true)
                }
            }

            override fun onDeleteClick(bean: ImUserBean?, did: Int) {
                try {
                    // The position becomes a two-digit suffix: did 0 gives "01010030501" and did
                    // 11 gives "01010030512". From did 99 on, the suffix grows to three digits.
                    val eventId = String.format("010100305%02d", (did + 1))
                    EventTracker.buildAndEnqueue(ClickEvent(eventId, 18))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Clears the conversation's messages in the IM handler, then launches the chat
                // with the row's follow and block flags and whether auth equals 1. A null bean
                // throws at the !!.
                ImMessageHandler2.instance.clearConversation(bean!!.id, true)
                ChatRoomActivity.launch(
                    context,
                        bean,
                        bean.isFollowing,
                        bean.isBlacking,
                        bean.auth == 1,
                    false)
            }
        })
        imMessageAdapter = MessageListAdapter(context, false, imMessageListener)

        paymentAdapter = MainMessageV2PaymentAdapter(context)

        val customServiceListener =
                (object : CustomServiceAdapter.CustomServiceListener {
                    // Order: report with the VIP snapshot, zero both the field and the adapter
                    // count, rebind, then post the zero count so other subscribers can clear their
                    // badge.
                    @SuppressLint("NotifyDataSetChanged")
                    override fun onCustomServiceClick() {
                        AppHelper.reportGarriMex(isVip)
                        unreadCount = 0
                        csAdapter.count = 0
                        csAdapter.notifyDataSetChanged()
                        EventBusHelper.instance.post(UnreadCsMessageCountEvent(unreadCount))
                    }
                })
        csAdapter = CustomServiceAdapter(context, customServiceListener)
        // The section order is payment banner, customer service, pinned system rows, then IM
        // conversations.
        adapters.add(paymentAdapter) // 支付adapter

        adapters.add(csAdapter) // 客服adapter
        adapters.add(topSystemMessageAdapter)


        adapters.add(imMessageAdapter)

        adapter.setAdapters(adapters)
        recyclerView.addOnItemTouchListener(
                SwipeItemLayout.OnSwipeItemTouchListener(
                        context
                )
        )
        EventTracker.buildAndEnqueue(
                AnalyticsEvent2(
                        "01010030000", "", "", "", "", 21
                )
        )

        // Comparing with true also covers a null user, which skips preloading.
        val user: UserBean? = AppSession.instance.user
        if (user?.hasAuth() == true) {
            val webParams = HashMap<String, List<PreloadBean>>()
            // Page names and URLs are paired by index, so both lists must keep the same length and
            // order. The loop walks every index of pageNames and reads urls at the same index.
            val pageNames = arrayListOf(
                    "crm_task_anchorclass", "crm_task_notice", "crm_task_play_video"
            )
            // Each URL carries is_dark_mode set to "true" or "false" from the theme at the moment
            // initViews runs.
            val urls = arrayListOf(
                    "http://h5.app.example/web-host/host_classroom/anchor_class.html?is_dark_mode=" + if (DensityUtils.isDarkMode(
                                    context
                            )
                    ) "true" else "false",
                    "http://h5.app.example/web-host/host_classroom/notice.html?is_dark_mode=" + if (DensityUtils.isDarkMode(
                                    context
                            )
                    ) "true" else "false",
                    "http://h5.app.example/web-host/host_classroom/video.html?is_dark_mode=" + if (DensityUtils.isDarkMode(
                                    context
                            )
                    ) "true" else "false"
            )
            val arrayList: ArrayList<PreloadBean> = ArrayList()

            for (i in 0..pageNames.size - 1) {
                val bean = PreloadBean()
                bean.pageName = pageNames[i]
                bean.pageUrl = urls[i]
                arrayList.add(bean)
            }

            // All three pages go under the single "community" key, the same mode the community row
            // passes to CrmPreloadActivity.
            webParams["community"] = arrayList
            WebViewPreloader.preload(webParams)
        }

        val uid: String = AppSession.instance.uid
        val topActivity: Activity? = ChatLauncher.currentActivity
        // Copies the session uid into the chat settings session data.
        ChatSettings.AppConfig.instance.sessionData.userId = uid
        isVip = AppSession.instance.user.isVip
    }

    companion object {

        /**
         * Posts the official unread count, then replaces the pinned rows. When the user's auth is
         * 2, the count is appointments plus teach items: 3 and 4 give 7. Any other auth gives only
         * the appointment count, 3. The new row list holds just the community row with the teach
         * count, and only while the app is in the foreground; otherwise it is empty.
         */
        fun updateTopMessageCounts(
                messageView: MainMessageView,
                commentCount: Int,
                visitorCount: Int,
                videoCallCount: Int,
                appointmentCount: Int,
                teachCount: Int
        ) {
            val countChangeEvent = OfficialMessageUnReadCountChangeEvent()
            countChangeEvent.mCount =
                    if (2 == AppSession.instance.user.auth) appointmentCount + teachCount else appointmentCount
            // Marks the posted count as a value to show, not an amount to subtract.
            countChangeEvent.mIsSubtract = false
            EventBusHelper.instance.post(countChangeEvent)
            val list: ArrayList<ImUserBean> = ArrayList()
            if (AppStateChecker.isForeground()) {
                val bean = ImUserBean()
                bean.id = "acthorCommunity"
                bean.unReadCount = teachCount

                list.add(bean)
            }
            messageView.topSystemMessageAdapter.setConversations(list)
        }



    }

    /**
     * Unregisters from the bus and asks ActivityHolder to cancel the requests tagged
     * "getSystemMessageList" and "getImUserInfo".
     */
    override fun release() {
        EventBusHelper.instance.unregister(this)
        ActivityHolder.cancel("getSystemMessageList")
        ActivityHolder.cancel("getImUserInfo")
    }

    /**
     * Requests the payment banner with the session uid and token, a fixed package name, the
     * AppsFlyer device id, gp 1 and the idfa. Only code 0 with non-null data replaces the banner,
     * so other replies leave the previous banner shown.
     */
    fun loadPayBanner() {
        HttpClient.getInstance().noArrayDataPost("User.ifBanner", "UserifBanner")
                .params("uid", AppSession.instance.uid)
                .params("token", AppSession.instance.token)
                .params(
                        "package", "oye_lite_android"
                )
                .params(
                        "appsflyer_id",
                        AppsFlyerLib.getInstance().getAppsFlyerUID(CommonAppContext.instance)
                )
                .params("gp", 1)
                .params("idfa", AppSession.idfa)
                .execute(object : NoArrayDataHttpCallback() {
                    override fun onSuccess(code: Int, msg: String?, data: String?) {
                        if (code == 0 && data != null) {
                            val bean = JSON.parseObject(
                                    data, PayBannerBean::class.java
                            )
                            paymentAdapter.payBanner = bean
                            // The payment section is rebound as a whole because the entire banner
                            // bean changes.
                            paymentAdapter.notifyDataSetChanged()
                        }

                    }
                })
    }

    /**
     * Starts two independent requests whose replies can arrive in either order. The first adds a
     * system_notification row; the second rebuilds the pinned rows through updateTopMessageCounts.
     */
    fun loadTopMessages() {
        // 获取系统消息
        ActivityHolder.getSystemMessages(
                1,
                (object : HttpCallback() {
                    override fun onSuccess(code: Int, msg: String, data: Array<String>?) {
                        var bean: ImUserBean
                        // A row is added in both branches: with the newest message's content and
                        // time when the first page has data, and as a bare row otherwise, so the
                        // system entry is added on every reply.
                        if (code == 0 && data != null && data.isNotEmpty()) {
                            val systemInfo = JSON.parseObject(data[0], SystemMessageBean::class.java)
                            bean = ImUserBean()
                            bean.id = "system_notification"
                            bean.lastMessage = systemInfo.getContent()
                            bean.lastTime = systemInfo.getAddtime()
                            // 100 is set as the unread value while the "hasSystemMsg" flag is on;
                            // tapping the row clears that flag.
                            if (AppPrefs.instance.prefs.getBoolean("hasSystemMsg", false)) {
                                bean.unReadCount = 100
                            }
                            topSystemMessageAdapter.addConversation(bean)
                        } else {
                            bean = ImUserBean()
                            bean.id = "system_notification"
                            topSystemMessageAdapter.addConversation(bean)
                        }
                    }
                })
        )
        // On a transport error or a non-zero or empty reply, the counts fall back to zeros, so the
        // pinned rows are rebuilt on every outcome.
        val messageCountCallback = (object : HttpCallback() {
            override fun onError(s: String?) {
                super.onError(s)
                updateTopMessageCounts(
                        this@MainMessageView,
                        0,
                        0,
                        0,
                        0,
                        0
                )
            }

            override fun onSuccess(code: Int, msg: String?, data: Array<String>?) {
                if (code == 0 && data != null && data.isNotEmpty()) {
                    // fastjson's getIntValue returns 0 for a missing or null key, so a partial
                    // reply still yields usable counts.
                    val jsonObject: JSONObject = JSON.parseObject(data[0])
                    val commentCount = jsonObject.getIntValue("comment_count")
                    val visitorCount = jsonObject.getIntValue("visitor_count")
                    val videoCallCount = jsonObject.getIntValue("video_call_count")
                    val appointmentCount = jsonObject.getIntValue("appointment_count")
                    val teachCount = jsonObject.getIntValue("teach_count")
                    updateTopMessageCounts(
                            this@MainMessageView,
                            commentCount,
                            visitorCount,
                            videoCallCount,
                            appointmentCount,
                            teachCount
                    )
                } else {
                    updateTopMessageCounts(
                            this@MainMessageView,
                            0,
                            0,
                            0,
                            0,
                            0
                    )
                }

            }
        })
        HttpClient.getInstance().get("Im.GetMessageInfo", "getSystemMessageInfo")
                .params("uid", AppSession.instance.uid)
                .params("token", AppSession.instance.token)
                .execute(messageCountCallback)
    }

    /**
     * Sets the follow value on the first conversation whose id equals the event's target uid. Null
     * events, empty uids and a missing list are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollowEvent(event: FollowEvent?) {
        if (event != null) {
            val uid: String? = event.getToUid()
            val action: Int = event.getIsAttention()
            if (!TextUtils.isEmpty(uid)) {
                val conversations = imMessageAdapter.conversations
                if (conversations != null) {
                    for (user in conversations) {
                        if (uid == user.id) {
                            user.follow = action
                            break
                        }
                    }
                }
            }
        }

    }

    /**
     * Rows are keyed by uid. An unknown uid triggers a user-info fetch before a row is inserted at
     * the top; a known uid updates its row in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImUserMsgEvent(event: ImUserMsgEvent?) {
        if (event != null) {
            val uid: String = event.uid
            val targetIdx = imMessageAdapter.indexOfUser(uid)
            if (targetIdx < 0) {
                ActivityHolder.getUserInfo(event.uid, (object : HttpCallback() {
                    override fun onSuccess(code: Int, msg: String, data: Array<String>?) {
                        if (code == 0 && data != null && data.isNotEmpty()) {
                            // The index is checked again because another event may have inserted
                            // the same user while the request was pending.
                            val oldIdx = imMessageAdapter.indexOfUser(event.uid)
                            if (oldIdx < 0) {
                                if (topUids.contains(event.uid)) {
                                    pinnedCount++
                                    val targetPosition = topUids.indexOf(event.uid)
                                    topUids.add(0, topUids[targetPosition])
                                }
                                // The row starts from the event's message, unread count and time.
                                // When the IM SDK has a C2C conversation with a last message,
                                // those values are replaced by the SDK's.
                                val user = JSON.parseObject(data[0], ImUserBean::class.java)
                                user.lastMessage = event.lastMessage
                                user.unReadCount = event.unReadCount
                                user.lastTime = event.lastTime
                                val changeHandler =
                                        ImMessageHandler2.instance.target
                                // The handler target is cast to ImMessageHandler; any other type
                                // throws ClassCastException here.
                                val imHandler = changeHandler as ImMessageHandler
                                val tonvId =
                                        TIMManager.getInstance().getConversation(
                                                TIMConversationType.C2C, imHandler.toConversationId(user.id)
                                        )
                                if (tonvId != null) {
                                    user.hasConversation = true
                                    val topLastMsg = tonvId.getLastMsg()
                                    if (topLastMsg != null) {
                                        user.lastTime = imHandler.formatTime(topLastMsg)
                                        user.lastTimeStamp = topLastMsg.timestamp()
                                        user.unReadCount = tonvId.getUnreadMessageNum().toInt()
                                        user.lastMessage = imHandler.getLastMessageText(topLastMsg)
                                    }
                                } else {
                                    user.hasConversation = false
                                }

                                val conversationList =
                                        imMessageAdapter.conversations
                                // A missing list is created with this one row and fully rebound.
                                // Otherwise the row is prepended and only position 0 is announced.
                                if (conversationList == null) {
                                    imMessageAdapter.conversations = arrayListOf(user)
                                    imMessageAdapter.notifyDataSetChanged()
                                } else {
                                    conversationList.add(0, user)
                                    imMessageAdapter.notifyItemInserted(0)
                                }
                            } else {
                                val targetMessage =
                                        imMessageAdapter.conversations?.get(oldIdx)
                                val lastTimeStamp = targetMessage?.lastTimeStamp
                                // Same timestamp gate as the known-uid path below: a stored
                                // timestamp of 0 blocks updates, and an equal timestamp means the
                                // message was already applied.
                                if (lastTimeStamp == null || lastTimeStamp != 0L) {
                                    val timestamp = event.lastTimestamp
                                    if (lastTimeStamp == null || lastTimeStamp != timestamp) {
                                        imMessageAdapter.updateConversation(
                                                event.lastMessage,
                                                event.lastTime,
                                                event.lastTimestamp,
                                                event.unReadCount,
                                                oldIdx
                                        )
                                    }
                                }
                            }
                        }
                    }
                }))
            } else {
                val targetUser = imMessageAdapter.conversations?.get(targetIdx)
                val ts = targetUser?.lastTimeStamp
                // Update only when the stored timestamp is non-zero and differs from the event's.
                // Stored 0 skips the update, stored 1000 with event 1000 skips it, and stored 1000
                // with event 1200 updates the row. A null stored value, as when the list is
                // missing, always passes.
                if (ts == null || ts != 0L) {
                    val timestamp = event.lastTimestamp
                    if (ts == null || ts != timestamp) {
                        if (AppSession.instance.initDone && event.uid.equals(AppSession.instance.languageCode)
                        ) {
                            event.unReadCount = 0
                        }
                        imMessageAdapter.updateConversation(
                                event.lastMessage,
                                event.lastTime,
                                event.lastTimestamp,
                                event.unReadCount,
                                targetIdx
                        )
                    }
                }
            }
        }
    }

    /**
     * Removes the row for the event's uid and then runs the listener's onItemClick with the
     * removed bean, which deletes the IM conversation. Empty uids, a missing list and an
     * out-of-range index do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImRemoveAllMsgEvent(e: ImRemoveAllMsgEvent) {
        val uid = e.toUid
        if (!TextUtils.isEmpty(uid)) {
            val conversations = imMessageAdapter.conversations
            if (conversations != null) {
                val pos = imMessageAdapter.indexOfUser(uid)
                if (pos >= 0 && pos < conversations.size) {
                    val deletedBean = conversations[pos]
                    imMessageAdapter.removeConversation(pos)
                    imMessageAdapter.listener.onItemClick(deletedBean, conversations.size)
                }
            }
        }

    }

    /**
     * Any system message event reloads the top section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSystemMsgEvent(e: SystemMsgEvent) {
        loadTopMessages()
    }

    /**
     * Before imUserList is set, this behaves like onVisible. After that, it reloads the top rows,
     * the like list starting at page 1 and the banner, without a full refresh.
     */
    fun refreshList() {

        if (imUserList == null) {
            recyclerView.scrollToPosition(0)
            refreshLayout.autoRefresh()
        } else {
            loadTopMessages()
            UserApi.getLikeList(1, LikesCountCallback(this))
            loadPayBanner()
        }
    }

    /**
     * Every time the tab becomes visible, the list jumps to the top and a full pull-to-refresh
     * starts.
     */
    override fun onVisible() {
        recyclerView.scrollToPosition(0)
        refreshLayout.autoRefresh()
    }
}
