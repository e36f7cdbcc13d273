/*
 * Runs the audience side of a one-to-one video call: it reads the call arguments, shows a ringing
 * page as a child fragment while waiting, and then starts preview, playback and publishing once
 * the other side's stream is ready. Call-control messages arrive as EventBus events.
 * onChatLiveImEvent routes them by action byte to the cancel, refuse, hang-up and stream-ready
 * handlers, and each handler checks the sender against oppositeUserId. billingMode is the shared
 * switch: it is 0 while ringing and set to 1 by onSpeechCallStart, and back press, backgrounding,
 * refusals and remote hang-ups all branch on it. Each charge tick calls the time-charge API and
 * may start a 60-second TopUpCountDown, while ask-for-gift messages drive a slide-in banner with a
 * 10-second hide timer.
 */
package app.chat3

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ChatGiftBean
import com.galnovo.common.bean.FastMatchConfigBean
import com.galnovo.common.bean.UserBean
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.common.event.AppSwitchToBackground
import com.galnovo.common.event.ChatRechargeResultEvent
import com.galnovo.common.event.MatchDeepChatRechargeResultEvent
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.utils.DialogUitl
import com.galnovo.common.widget.roundwidget.OhRoundConstraintLayout
import com.galnovo.im.bean.ImMessageBean
import com.galnovo.im.event.ChatLiveImEvent
import com.galnovo.im.event.MatchV3ImEvent
import com.galnovo.one.activity.ChatV2BaseActivity
import app.analytics.store.ActivityHolder
import app.res3.AppSession
import app.image.ImageLoader
import app.json.JsonBuilder
import app.callback.ImResultReporter
import app.call.CallSignalHandler
import app.call.ImMessageHandler2
import mb.CallActions
import app.callback2.MultiClickListener
import app.common.AppRouter
import app.common.AppUpdateHelper
import app.common.NumberFormatter
import app.common.StringResolver
import app.common.ToastUtil
import app.dialog.TopUpSuccessDialog
import app.stats.EventTracker
import app.stats.event.CallAnswerEvent
import app.stats.event.ClickEvent
import app.stats.event.SpmEvent
import app.stats.event.TrackEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.Locale

class ChatV2AudiencePlayAndPushFragment : BasePlayAndPushFragment() {

    /**
     * Built once, on the first matching ask-for-gift message, and reused afterwards; the slide
     * distance is the screen width read at that moment.
     */
    var showGiftAnimator: ObjectAnimator? = null
    var hideGiftAnimator: ObjectAnimator? = null
    /**
     * While true, showAskGiftAnimation neither starts the slide-in nor arms the hide timer, but it
     * still fills in the banner's icon, price and count.
     */
    var animationsStopped = false
    // CHAT_REQUEST_RESULT: 0 until the call request has an answer
    var callState = 0
    // VIDEO_URL: the anchor's intro video shown while ringing
    var secondaryId: String? = null
    /**
     * Holds the ringing fragment found or created by showCallFragment, so later handlers can stop
     * its ringtone; it is null until showCallFragment runs.
     */
    var pushListener: AudienceIncomingCallFragment? = null
    /**
     * Null until a gift list arrives; while it is null, onViewCreated and receiveAskForGiftEvent
     * register a GiftListCallback.
     */
    var giftList: List<ChatGiftBean>? = null
    /**
     * giftId and giftCount hold the last action-53 request for this room; giftCount starts at 1.
     */
    var giftId = 0
    /**
     * The giftList entry matched by the last showAskGiftAnimation run.
     */
    var askGift: ChatGiftBean? = null
    /**
     * Ten-second timer that runs hideGiftAnimator; each new request restarts the existing timer
     * instead of building a new one.
     */
    var giftCountDown: BasePlayAndPushFragment.EndAnimationTimer? = null
    /**
     * Started by onChargeTick when one chat minute is left; hangUpCall, onRemoteHangUp and a
     * successful recharge cancel it and set it to null.
     */
    var topUpCountDown: TopUpCountDown? = null
    var giftCount = 1
    /**
     * While null, every redirect to the fast-match page in this class is skipped, because each one
     * sits inside matchConfig?.let.
     */
    var matchConfig: FastMatchConfigBean? = null

    /**
     * Turns a connected call into a live one. It is reached from onAnchorPushSuccess when
     * useSpeechMode is true and from onRoomConnected otherwise. The billingMode = 1 near the end
     * is what the other handlers check to tell a live call from ringing.
     */
    override fun onSpeechCallStart() {
        // 开始通话
        baseInfoLayout!!.visibility = View.VISIBLE
        baseSpeechText!!.visibility = View.VISIBLE
        chatOrVoiceIcon!!.visibility = View.VISIBLE
        bottomButtonGroup!!.visibility = View.VISIBLE
        // callType holds the AVATAR argument, so this loads the other side's avatar.
        ImageLoader.loadImageWithDefaultPlaceholder(
            activity,
            callType,
            view?.findViewById<ImageView>(R.id.chat_v2_audience_play_and_push_fragment_avatar)
        )
        titleText!!.text = otherSideName

        // 切换到自己的视频流开始推流
        if (currentFrontView == pushGroup) {
            switchWindows()
        }
        startPreview()
        startPlaying()
        startPublishing()
        // The quality handler is created at most once per fragment, and only when the server
        // config sets qualityDialogIsOpen to 1.
        if (AppSession.getInstance().config != null && AppSession.getInstance().config.qualityDialogIsOpen == 1) {
            if (qualityHandler == null) {
                qualityHandler = BasePlayAndPushFragment.QualityHandler(this)
            }
        }
        // When useSpeechMode is false, the accept and an action-10 message tell the other side
        // that this side has finished pulling and pushing. pull carries pushStreamId, and
        // must_time_charge is always true.
        if (!useSpeechMode) {
            sendCallAccept()
            // 通知对方：观众已完成拉流、推流
            val uid = oppositeUserId
            val streamId = pushStreamId
            val reporter = ImResultReporter(uid, "action:10", "观众完成拉流、推流流程。将进行推流")
            val jsonObject = JsonBuilder.of("method", "call")
            jsonObject.put("action", 10.toByte())
            jsonObject.put("pull", streamId)
            jsonObject.put("must_time_charge", true)
            jsonObject.put("system_language", Locale.getDefault().language)
            jsonObject.put("platform", "Android")
            jsonObject.put("version", AppSession.getInstance().versionName)
            ImMessageHandler2.getInstance().sendCustomMessage(uid, jsonObject.toJSONString(), false, reporter)
        }
        billingMode = 1
        // Heartbeat monitoring starts only when the other side's platform counts as Android and
        // heartDetectIsOpen is 1.
        if (AppUpdateHelper.isAndroidPlatform(platform) && AppSession.getInstance().config != null) {
            if (AppSession.getInstance().config.heartDetectIsOpen == 1) {
                startSignalMonitor()
            }
        }
        // 加一条空的消息进入
        chatAdapter?.addMessage(ImMessageBean())
    }

    /**
     * 发送结束 消息
     * @param type    埋点数据
     */
    override fun endCallWithReason(type: String) {
        // The local hang-up happens once the server answers, whatever the code, or once the request
        // fails, as long as the activity is still alive.
        CallActions.notifyCallStatusToCallApi(
            oppositeUserId, roomId, "2", object : HttpCallback() {
                override public fun onSuccess(code: Int, msg: String, data: Array<String?>?) {
                    // Both callbacks run the same hang-up. The check also skips it when activity
                    // is null, because null == false is false.
                    if (activity?.isFinishing == false) {
                        hangUpCall(type,
                            "目前在通话界面，观众主动挂断行为。观众在通话过程中，主动挂断通话"
                        )
                    }
                }

                override fun onError(msg: String?) {
                    if (activity?.isFinishing == false) {
                        hangUpCall(type,
                            "目前在通话界面，观众主动挂断行为。观众在通话过程中，主动挂断通话"
                        )
                    }
                }
            }
        )
    }

    /**
     * Acts only when the canceller is the current call partner; an empty id or another user's id
     * is ignored.
     */
    fun onCallCancelled(senderId: String?) {
        if (!TextUtils.isEmpty(senderId)) {
            if (senderId == oppositeUserId) {
                ToastUtil.showToast(R.string.chat_to_cancel)
                finishIfActive()
            }
        }
    }

    /**
     * Handles the other side's stream-ready message (action 10 or 11). Only the first valid
     * message from oppositeUserId gets through, because callAccepted blocks every later one. For
     * example, a second action-10 message after acceptance still updates targetLanguage and then
     * returns.
     */
    fun onAnchorPushSuccess(
        playStreamId: String?,
        senderId: String?,
        systemLanguage: String?,
        oppositePlatform: String?,
        oppositeVersion: String?
    ) {
        if (!TextUtils.isEmpty(playStreamId)) {
            if (!TextUtils.isEmpty(senderId)) {
                if (senderId == oppositeUserId) {
                    if (!systemLanguage.isNullOrEmpty()) {
                        targetLanguage = systemLanguage
                    }
                    // When the incoming page was skipped and a play stream id is already known,
                    // the stream is kept and nothing else happens.
                    if (timerRunning && !TextUtils.isEmpty(this.playStreamId)) {
                        return
                    }
                    val recordTag = "onChatAnchorPushSuccess-->" + System.currentTimeMillis()
                    if (callAccepted) {
                        return
                    }
                    // The stream id and the peer's platform and version are stored before the call
                    // starts, so the platform check in onSpeechCallStart sees the new values.
                    this.playStreamId = playStreamId
                    if (oppositePlatform != null) {
                        platform = oppositePlatform
                    }
                    if (oppositeVersion != null) {
                        version = oppositeVersion
                    }
                    callAccepted = true
                    onUpdate()
                    if (useSpeechMode) {
                        onSpeechCallStart()
                    } else {
                        // Outside speech mode this logs into the room instead; onRoomConnected,
                        // with useSpeechMode false, then calls onSpeechCallStart.
                        loginZegoRoom()
                    }
                }
            }
        }
    }

    /**
     * A refusal counts only while ringing (billingMode 0). If the incoming page was not skipped
     * and matchConfig is set, the user is sent to the fast-match page before this screen closes.
     */
    fun onCallRefused(senderId: String?) {
        if (billingMode != 0) {
            return
        }
        if (!TextUtils.isEmpty(senderId)) {
            if (senderId == oppositeUserId) {
                ToastUtil.showToast(R.string.chat_to_refuse)

                if (!timerRunning) {
                    matchConfig?.let {
                        AppRouter.navigateToFastMatchAudience(otherSideName, callType, it)
                    }
                }
                finishIfActive()
            }
        }
    }

    /**
     * Reuses a ringing fragment that is already in the content frame, so calls from both
     * onViewCreated and onRoomConnected do not stack pages. The listener is attached only to a
     * newly created fragment, and pushListener points at the fragment either way.
     */
    fun showCallFragment() {
        // 显示IncomingCallFragment
        var ringingFragment = childFragmentManager.findFragmentById(R.id.chat_v2_audience_play_and_push_fragment_content_frame) as AudienceIncomingCallFragment?
        if (ringingFragment == null) {
            // Values are copied to locals before the Bundle is built. The keys match the ones read
            // in onViewCreated: AVATAR comes from callType, PRICE from sessionTag and VIDEO_URL
            // from secondaryId, and a null pendingCode is sent as level 1.
            val isActive = useSpeechMode
            val chatRoomId = roomId
            val streamId = pushStreamId
            val uid = oppositeUserId
            val avatar = callType ?: ""
            val name = otherSideName ?: ""
            val price = sessionTag ?: ""
            val anchorLevel = pendingCode ?: 1
            val isRobot = isLive
            val needPlayCallRing = autoScroll
            val chatRequestResult = callState
            val chatToken = nickname
            val videoUrl = secondaryId
            val videoCover = extraInfo
            val sourceType = callMode

            ringingFragment = AudienceIncomingCallFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_ACTIVE", isActive)
                    putString("ROOM_ID", chatRoomId)
                    putString("STREAM_ID", streamId)
                    putString("UID", uid)
                    putString("AVATAR", avatar)
                    putString("NAME", name)
                    putString("PRICE", price)
                    putInt("ANCHOR_LEVEL", anchorLevel)
                    putBoolean("IS_ROBOT", isRobot)
                    putBoolean("NEED_PLAY_CALL_RING", needPlayCallRing)
                    putInt("CHAT_REQUEST_RESULT", chatRequestResult)
                    putString("CHAT_TOKEN", chatToken)
                    putString("VIDEO_URL", videoUrl)
                    putString("VIDEO_COVER", videoCover)
                    putInt("module_Source", sourceType)
                }
            }
            ringingFragment.listener = object : RingingFragment.CallActionListener {
                override fun onCallAccepted() {
                    // Opens the recharge page tagged with sessionTag (the PRICE argument); this
                    // screen stays open.
                    AppRouter.navigateToRecharge(null, "video_chat", "video_chat", 2, sessionTag)
                }

                override fun onCallDeclined() {
                    // 先申请摄像头权限，成功后再发起通话
                    requestPermissions { result ->
                        if (result == true) {
                            CallActions.startCall(
                                oppositeUserId, roomId,
                                CallStartCallback(this@ChatV2AudiencePlayAndPushFragment)
                            )
                        } else {
                            ToastUtil.showToast(R.string.permission_camera_refused)
                        }
                    }
                }

                override fun onCallEnded() {
                    // Reports status 0 to the server, then sends a cancel in speech mode or a
                    // reject otherwise, both with type 1. After that it stops the ringtone and
                    // closes the screen.
                    CallActions.notifyCallStatusToCallApi(
                        oppositeUserId, roomId, "0", null
                    )
                    if (useSpeechMode) {
                        // 观众主动取消通话
                        val cancelUid = oppositeUserId
                        CallSignalHandler.sendCancelCall(
                            cancelUid, 1,
                            ImResultReporter(
                                cancelUid, "action:1",
                                "用户等待对方接听界面，主动取消此次通话。观众向主播发起通话，观众主动取消通话"
                            )
                        )
                    } else {
                        // 发送拒绝消息
                        val rejectUid = oppositeUserId
                        CallSignalHandler.sendRejectCall(
                            rejectUid, 1, "",
                            ImResultReporter(
                                rejectUid, "action:7",
                                "用户收到主播的来电，拒接通话。主播向观众发起通话，观众拒绝通话"
                            )
                        )
                    }
                    pushListener?.stopRinging()
                    finishIfActive()
                }

                override fun onRingStart() {
                    // Redirects to fast match when matchConfig is set; the screen closes in either
                    // case.
                    matchConfig?.let {
                        AppRouter.navigateToFastMatchAudience(otherSideName, callType, it)
                    }
                    finishIfActive()
                }

                // Nothing happens if the activity is null or finishing. In speech mode a timeout
                // closes the screen only when the incoming page was not skipped. Outside speech
                // mode the ringtone stops and the screen closes.
                override fun onRingTimeout() {
                    if (activity?.isFinishing == false) {
                        if (useSpeechMode) {
                            if (!timerRunning) {
                                matchConfig?.let {
                                    AppRouter.navigateToFastMatchAudience(otherSideName, callType, it)
                                }
                                finishIfActive()
                            }
                        } else {
                            pushListener?.stopRinging()
                            finishIfActive()
                        }
                    }
                }

                override fun onConnectFailed() {
                    pushListener?.stopRinging()
                    finishIfActive()
                }
            }
            // A newly built fragment is added to the content frame only if it is not yet attached.
            if (!ringingFragment.isAdded) {
                AppRouter.addChildFragmentToContainer(
                    this@ChatV2AudiencePlayAndPushFragment,
                    ringingFragment,
                    R.id.chat_v2_audience_play_and_push_fragment_content_frame
                )
            }
        }
        pushListener = ringingFragment
    }

    override fun isPaidCallMode(): Boolean {
        return false
    }

    /**
     * Arguments are read before any view work, because the view setup below branches on
     * useSpeechMode and the entry path at the end branches on timerRunning and callState.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            // Missing arguments fall back to false, 0 or null. ANCHOR_LEVEL and
            // CHAT_REQUEST_RESULT therefore default to 0 here, while showCallFragment writes 1 for
            // a null level.
            useSpeechMode = arguments.getBoolean("IS_ACTIVE", false)
            roomId = arguments.getString("ROOM_ID")
            pushStreamId = arguments.getString("PUSH_STREAM_ID")
            playStreamId = arguments.getString("PLAY_STREAM_ID")
            oppositeUserId = arguments.getString("UID")
            callType = arguments.getString("AVATAR")
            otherSideName = arguments.getString("NAME")
            sessionTag = arguments.getString("PRICE")
            targetLanguage = arguments.getString("SYSTEM_LANGUAGE")
            pendingCode = arguments.getInt("ANCHOR_LEVEL")
            isLive = arguments.getBoolean("IS_ROBOT", false)
            autoScroll = arguments.getBoolean("NEED_PLAY_CALL_RING")
            // timerRunning carries the IS_SKIP_INCOMING_CALL_PAGE flag; when it is true, the
            // ringing page is skipped and the room login starts right away.
            timerRunning = arguments.getBoolean("IS_SKIP_INCOMING_CALL_PAGE", false)
            callState = arguments.getInt("CHAT_REQUEST_RESULT")
            nickname = arguments.getString("CHAT_TOKEN")
            secondaryId = arguments.getString("VIDEO_URL")
            extraInfo = arguments.getString("VIDEO_COVER")
            platform = arguments.getString("OPPOSITE_SIDE_PLATFORM")
            version = arguments.getString("OPPOSITE_SIDE_VERSION")
            callMode = arguments.getInt("module_Source")
        }
        // Registered with false here and with true from receiveAskForGiftEvent, where a gift
        // request is already waiting for the list.
        if (giftList == null) {
            ActivityHolder.addListener(GiftListCallback(this, false))
        }

        freeCallTipLayout=view.findViewById(R.id.cl_free_time)
        freeCallCountdownText=view.findViewById(R.id.tv_free_time)
        // 更新UI
        rootView = view.findViewById(R.id.chat_v2_audience_play_and_push_fragment_root)
        // 加载摄像头图标，结果未使用
        activity!!.getDrawable(R.drawable.o_chat_camera_0)
        activity!!.getDrawable(R.drawable.o_chat_camera_1)
        playView = view.findViewById(R.id.chat_v2_audience_play_and_push_fragment_play)
        pushView = view.findViewById(R.id.chat_v2_audience_play_and_push_fragment_push)
        smallWindowContainer = view.findViewById(
            R.id.chat_v2_audience_play_and_push_fragment_small_window_container
        )
        frontWindowContainer = view.findViewById(
            R.id.chat_v2_audience_play_and_push_fragment_front_window_container
        )
        chatTimeView = view.findViewById(R.id.chat_v2_audience_play_and_push_fragment_time)
        reportButton = view.findViewById(R.id.chat_v2_audience_play_and_push_fragment_report_button)
        connectingView = view.findViewById(R.id.tv_audience_connecting)

        // 翻译
        translateIcon = view.findViewById(R.id.iv_translate)

        // 底部通话所需控件
        editText = view.findViewById(R.id.edit)
        faceButton = view.findViewById(R.id.btn_face)
        sendButton = view.findViewById(R.id.view_chat_room_btn_send)
        faceContainer = view.findViewById(R.id.face_container)
        chatButtonText = view.findViewById(R.id.tv_chat)
        bottomChatLayout = view.findViewById(R.id.bottom)
        messageList = view.findViewById(R.id.recyclerView)
        bottomButtonGroup = view.findViewById(R.id.chat_v2_audience_play_and_push_fragment_live_action_group)

        // speech所需控件
        baseInfoLayout = view.findViewById(R.id.chat_v2_audience_play_and_push_fragment_timer_group)
        titleText = view.findViewById(R.id.chat_v2_audience_play_and_push_fragment_name)
        baseSpeechText = view.findViewById(R.id.tv_speech)
        speechToTextWhiteIcon = view.findViewById(R.id.iv_speech_to_text_white_user)
        chatOrVoiceIcon = view.findViewById(R.id.iv_chat_or_voice)
        // 设置视频通话界面
        playGroup = view.findViewById(R.id.chat_v2_audience_play_and_push_fragment_play)
        pushGroup = view.findViewById(R.id.chat_v2_audience_play_and_push_fragment_push_group)
        currentFrontView = playGroup

        // 设置信令通话界面
        this.speechTextLayout =
            view.findViewById<OhRoundConstraintLayout>(R.id.rcl_speech_text)
        this.speechTextView = view.findViewById<TextView>(R.id.tv_speech_text)
        this.speechAnimationView =
            view.findViewById<LottieAnimationView>(R.id.lav_speech_text)
        this.otherSideSpeechingLayout =
            view.findViewById<OhRoundConstraintLayout>(R.id.cl_other_side_speeching)
        this.otherSideSpeechingName = view.findViewById<TextView>(R.id.tv_other_side_speeching_name)
        this.speechInitFailLayout =
            view.findViewById<OhRoundConstraintLayout>(R.id.orcl_speech_init_fail)

        // In speech mode the windows are swapped at once and pushGroup becomes the front view;
        // onSpeechCallStart swaps them again once the call starts.
        val frontView = if (useSpeechMode) {
            switchWindows()
            pushGroup
        } else {
            playGroup
        }
        currentFrontView = frontView
        val smallWindow = view.findViewById<FrameLayout>(R.id.chat_v2_audience_play_and_push_fragment_small_window_container)
        smallWindow.setOnClickListener(AudienceSwitchWindowsClickListener(this))

        //挂断按钮
        sessionTitle = "用户端 按挂断键退出通话"
        view.findViewById<ImageView>(R.id.iv_hung_up).setOnClickListener(HangUpClickListener(this))
        view.findViewById<ImageView>(R.id.iv_switch_camera).setOnClickListener(AudienceSwitchCameraClickListener(this))
        view.findViewById<ImageView>(R.id.iv_gift).setOnClickListener(GiftSendClickListener(this))
        view.findViewById<TextView>(R.id.tv_send).setOnClickListener(MultiClickListener(this))
        view.findViewById<ConstraintLayout>(R.id.top_up_area).setOnClickListener(TopUpClickListener(this))
        // 设置监听
        super.setupListeners()
        // Entry path. A skipped incoming page logs into the room at once. In speech mode, a
        // callState of 0 logs in and any other value shows a local preview with the ringing page.
        // Otherwise the ringing page shows first.
        if (timerRunning) {
            loginZegoRoom()
        } else {
            if (useSpeechMode) {
                if (callState == 0) {
                    // 登录房间，开始通话
                    loginZegoRoom()
                } else {
                    // 开启本地video流
                    startPreview()
                    // 显示IncomingCallFragment
                    showCallFragment()
                }
                // Fast-match settings are requested only on this speech-mode branch.
                CallActions.fetchFastMatchConfig(FastMatchConfigCallback(this))
            } else {
                // 显示IncomingCallFragment
                showCallFragment()
            }
        }
    }

    /**
     * 收到action 53的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAskForGiftEvent(event: MatchV3ImEvent) {
        // The event is skipped when the activity is null or finishing, and also when its action is
        // null.
        if (activity?.isFinishing == false) {
            val action: Byte = event.action ?: return
            if (action == 53.toByte()) {
                val jsonObj = JSON.parseObject(event.content)
                val zegoRoomId = jsonObj.getString("zego_room_id")
                val gift_id = jsonObj.getString("gift_id")
                // giftId and giftCount are stored only for a message about the current room.
                val gift_count = jsonObj.getString("gift_count")

                if (zegoRoomId == roomId) {
                    // gift_id and gift_count must parse as decimal integers; otherwise toInt
                    // throws.
                    giftId = gift_id.toInt()
                    giftCount = gift_count.toInt()
                    //如果已经有礼物列表数据，则立即显示，没有的话 先请求礼物列表，然后再显示礼物动画
                    if (giftList != null) {
                        showAskGiftAnimation()
                    }
                    if (giftList == null) {
                        ActivityHolder.addListener(GiftListCallback(this, true))
                    }
                }
            }
        }
    }

    /**
     * Handles every gift in giftList whose id equals giftId; with duplicate ids, the last match's
     * icon and price stay on screen. When the list is null or has no match, nothing is shown, but
     * the SPM event is still tracked.
     */
    fun showAskGiftAnimation() {
        val trackEvent: TrackEvent = SpmEvent("01010250300", null)
        trackEvent.biz_action = "ShowSPM"
        //用户接受到此条消息后，触发一次
        EventTracker.buildAndEnqueue(trackEvent)

        if (giftList != null) {
            for (giftBean in giftList!!) {
                if (giftId == giftBean.id) {
                    //获取要展示给用户的礼物信息
                    askGift = giftBean
                    //播放礼物过来的动画。以及展示礼物图片
                    val context = getContext()
                    // Without a context the width is 0, and both animators then run from 0 to 0.
                    val display = if (context == null) null else (context.applicationContext.getSystemService(
                        Context.WINDOW_SERVICE
                    ) as WindowManager).defaultDisplay
                    val width = if (display == null) 0 else display.width
                    // Example: a display 1080 pixels wide gives a slide-in from translationX 1080
                    // to 0 over 1 s and a slide-out from 0 to -1080 over 0.5 s.
                    if (showGiftAnimator == null) {
                        showGiftAnimator =
                            ObjectAnimator.ofFloat(
                                view?.findViewById<View>(R.id.ll_receive_ask_message),
                                "translationX",
                                width.toFloat(),
                                0f
                            )
                        showGiftAnimator!!.setDuration(1000)
                        showGiftAnimator!!.addListener(
                            AnimationRunningListener(
                                this
                            )
                        )
                    }
                    if (hideGiftAnimator == null) {
                        hideGiftAnimator =
                            ObjectAnimator.ofFloat(
                                view?.findViewById<View>(R.id.ll_receive_ask_message),
                                "translationX",
                                0f,
                                -width.toFloat()
                            )
                        hideGiftAnimator!!.setDuration(500)
                        hideGiftAnimator!!.addListener(
                            AnimationRunningTracker(
                                this
                            )
                        )
                    }
                    if (!animationsStopped) { //默认10秒 再隐藏
                        if (hideGiftAnimator != null) {
                            // A second request within 10 s cancels and restarts the same timer, so
                            // the banner hides 10 s after the latest request.
                            if (giftCountDown != null) {
                                giftCountDown!!.cancel()
                            } else {
                                giftCountDown = BasePlayAndPushFragment.EndAnimationTimer(
                                    10000,
                                    this,
                                    hideGiftAnimator!!
                                )
                            }
                            giftCountDown!!.start()
                        }
                    }

                    val url = giftBean.icon
                    ImageLoader.loadImageSimple(
                        getContext(),
                        url,
                        view?.findViewById<ImageView>(R.id.iv_ask_gift)
                    )
                    // The price is shown as a whole number and the count as x plus the number, for
                    // example x3.
                    requireView().findViewById<TextView>(R.id.tv_price).text =
                        giftBean.price.toInt().toString()
                    requireView().findViewById<TextView>(R.id.tv_count).text = "x" + giftCount
                    if (requireView().findViewById<LinearLayout>(R.id.ll_receive_ask_message).visibility != View.VISIBLE) {
                        requireView().findViewById<LinearLayout>(R.id.ll_receive_ask_message).visibility =
                            View.VISIBLE
                    }
                    if (!animationsStopped && showGiftAnimator != null) {
                        showGiftAnimator!!.start()
                    }
                }
            }
        }
    }

    /**
     * 挂断通话（观众端 动作）
     * @param type              埋点数据
     * @param viewHangUpDesc    1.用户主动点击页面上的 “挂断” 操作
     *                          2.退出到后台导致的无法继续通话行为
     */
    fun hangUpCall(type: String, viewHangUpDesc: String) {
        // elapsedSeconds is converted to milliseconds for the formatter, so 75 s becomes 75000;
        // the formatted value is sent as the content of the action-9 message.
        val duration = NumberFormatter.formatNumber((elapsedSeconds * 1000).toLong())
        val tag = "观众挂断--------->  $duration"
        // The screen stays open here. The method sends the local hang-up and an action-9 message
        // with type 1 and the room id (empty if null). It then tracks the click, reports quality
        // and stops the signal monitor, the bad-quality dialog and the top-up countdown.
        sendCallHang()

        //观众主动挂掉，向主播发起挂掉信令
        val uid = oppositeUserId
        val zegoRoomId = roomId ?: ""
        val reporter = ImResultReporter(uid, "action:9", viewHangUpDesc)
        val jsonObject = JsonBuilder.of("method", "call")
        jsonObject.put("action", 9.toByte())
        jsonObject.put("type", 1)
        jsonObject.put("content", duration)
        jsonObject.put("platform", "Android")
        jsonObject.put("zego_room_id", zegoRoomId)
        jsonObject.put("version", AppSession.getInstance().versionName)
        EventTracker.buildAndEnqueue(ClickEvent("01010000000", uid ?: "", "", type, 23))
        ImMessageHandler2.getInstance().sendCustomMessage(uid, jsonObject.toJSONString(), true, reporter)

        // 上报通话质量
        qualityCallback?.invoke(elapsedSeconds, loginAvailable)

        stopSignalMonitor()
        dismissBadQualityDialog()
        topUpCountDown?.cancel()
        topUpCountDown = null
    }

    /**
     * 退到后台 同步给服务器 关闭 通话
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun backStageToCloseStream(event: AppSwitchToBackground) {
        // Only a live call is hung up when the app goes to the background. Unlike
        // endCallWithReason, the hang-up runs first and status 2 is reported without waiting for a
        // reply.
        if (billingMode == 1) {
            // 如果当前正在通话中，退到后台 则挂断并通知服务器
            hangUpCall(
                "用户端 app 退到后台，挂断通话",
                "目前在通话界面，观众主动挂断行为。观众在通话过程中，主动挂断通话"
            )
            CallActions.notifyCallStatusToCallApi(
                oppositeUserId, roomId, "2",
                null
            )
        }
    }

    /**
     * Returns true in both cases, so the back press is always consumed. During a call it only
     * shows a confirmation dialog. While ringing it reports status 0, sends a cancel or reject as
     * onCallEnded does, and closes the screen.
     */
    override fun onBackPressed(): Boolean {
        if (billingMode == 1) {
            DialogUitl.showMessageDialog(
                activity,
                StringResolver.getString(R.string.chat_hang_up_tip_video),
                CallExitDialogListener(this, 0)
            )
        } else {
            CallActions.notifyCallStatusToCallApi(
                oppositeUserId,
                roomId,
                "0",
                null
            )
            if (useSpeechMode) {
                val cancelUid = oppositeUserId
                CallSignalHandler.sendCancelCall(
                    cancelUid, 1,
                    ImResultReporter(
                        cancelUid, "action:1",
                        "用户等待对方通话界面，点击物理返回键。观众向主播发起通话，观众主动取消通话"
                    )
                )
            } else {
                val rejectUid = oppositeUserId
                CallSignalHandler.sendRejectCall(
                    rejectUid, 1, "",
                    ImResultReporter(
                        rejectUid, "action:7",
                        "用户收到主播的来电，点击物理返回键。主播向观众发起通话，观众拒绝通话"
                    )
                )
            }
            pushListener?.stopRinging()
            finishIfActive()
        }

        return true
    }

    override fun onRemoteHangUp(senderId: String, remoteRoomId: String?) {
        // callHung makes the cleanup below run at most once, and only during a live call.
        if (callHung) { // 如果已经处理过挂断，这里 就忽略
            return
        }
        if (billingMode != 1) {
            return
        }
        // 收到了对方发过来的 挂断通知
        if (!TextUtils.isEmpty(senderId)) {
            if (senderId == oppositeUserId) { // 通话对象 并且 是 挂断自己通话的
                // A missing room id is accepted; otherwise it must equal roomId. For example, with
                // roomId r1, a remoteRoomId of null or r1 proceeds and r2 is ignored.
                if (TextUtils.isEmpty(remoteRoomId) || (!TextUtils.isEmpty(remoteRoomId)
                            && remoteRoomId == roomId)
                ) {
                    // Set before the cleanup, so a repeated hang-up message returns at the first
                    // check. Unlike hangUpCall, no hang-up signal is sent back.
                    callHung = true
                    if (timerRunning) {
                        EventTracker.buildAndEnqueue(
                            CallAnswerEvent(
                                "01010000000",
                                oppositeUserId, 22
                            )
                        )
                    }

                    // 上报通话质量
                    qualityCallback?.invoke(elapsedSeconds, loginAvailable)

                    stopSignalMonitor()
                    dismissBadQualityDialog()
                    topUpCountDown?.cancel()
                    topUpCountDown = null
                }
            }
        }
    }

    /**
     * With the incoming page skipped, or outside speech mode, a connected room starts the call. In
     * speech mode without a skip, it shows the preview and the ringing page, and showCallFragment
     * reuses any page already shown.
     */
    override fun onRoomConnected() {
        if (timerRunning || !useSpeechMode) {
            onSpeechCallStart()
        } else {
            startPreview()
            showCallFragment()
        }
    }

    /**
     * Runs once the other side's stream is accepted. It shows the connecting text, turns off
     * reporting on the host activity (the cast throws for any activity other than
     * ChatV2BaseActivity), sets muted, and stops and removes the ringing page if it is attached.
     */
    override fun onUpdate() {
        //正在连接中...
        connectingView!!.visibility = View.VISIBLE
        if (activity != null) {
            (activity as ChatV2BaseActivity).reportEnabled = false
        }

        muted = true

        // 关闭铃声
        pushListener?.let { ringingFragment ->
            ringingFragment.stopRinging()
            if (ringingFragment.isAdded) {
                AppRouter.replaceChildFragment(this@ChatV2AudiencePlayAndPushFragment, ringingFragment)
            }
        }

        // 显示举报主播按钮
        reportButton!!.visibility = View.VISIBLE
    }

    /**
     * Example: a keyboard 600 pixels high moves the top-up area up by 600 pixels, on top of the
     * base class's own shift.
     */
    override fun translateByKeyboard(height: Int) {
        super.translateByKeyboard(height)
        requireView().findViewById<ConstraintLayout>(R.id.top_up_area).translationY =
            -height.toFloat()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chat_v2_audience_play_and_push, container, false)
    }

    /**
     * The countdown is cancelled before the view is destroyed, because its ticks call requireView,
     * which throws once the view is gone.
     */
    override fun onDestroyView() {
        topUpCountDown?.cancel()
        super.onDestroyView()
    }

    /**
     * 接收到充值成功事件后，隐藏充值气泡并弹出成功弹窗
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rechargeResult(event: MatchDeepChatRechargeResultEvent) {
        // Returns when activity is null as well as when it is finishing, because null != false is
        // true.
        if (activity?.isFinishing != false) {
            return
        }
        if (isHidden && isDetached){
            return
        }
        // A failed payment changes nothing here.
        if (event.isPaySuccess){
            // 隐藏充值气泡+成功弹窗
            requireView().findViewById<ConstraintLayout>(R.id.top_up_area).visibility = View.GONE
            activity?.let {
                TopUpSuccessDialog(it).show()
            }
            topUpCountDown?.cancel()
            topUpCountDown = null
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatQuitRechargeEvent(event: ChatRechargeResultEvent) {
        // With a nonzero callState, any recharge result closes the screen. Otherwise a success
        // hides the bubble, stops the countdown and shows the success dialog, and a failure shows
        // a toast.
        if (activity?.isFinishing == false) {
            if (callState != 0) {
                finishIfActive()
            } else if (event.isPaySuccess) {
                topUpCountDown?.cancel()
                topUpCountDown = null
                requireView().findViewById<ConstraintLayout>(R.id.top_up_area).visibility = View.GONE
                activity?.let {
                    TopUpSuccessDialog(it).show()
                }
            } else {
                ToastUtil.showToast(R.string.im_type_chat_cancel_1)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatLiveImEvent(event: ChatLiveImEvent) {
        if (activity?.isFinishing != false) {
            return
        }
        // Action bytes map to handlers: 1 and 3 cancel, 5 and 7 refuse, and 8 is a remote hang-up.
        // 10 and 11 are stream-ready, carrying the audience or anchor play URL. 4 and all other
        // values are ignored.
        when (event.action) {
            1.toByte(), 3.toByte() -> {
                onCallCancelled(event.senderId)
            }

            7.toByte(), 5.toByte() -> {
                onCallRefused(event.senderId)
            }

            4.toByte() -> {}

            8.toByte() -> {
                onRemoteHangUp(event.senderId ?: "", event.roomId)
            }

            10.toByte() -> {
                onAnchorPushSuccess(
                    event.audiencePlayUrl, event.senderId, event.systemLanguage,event.platform, event.version
                )
            }

            11.toByte() -> {
                onAnchorPushSuccess(
                    event.anchorPlayUrl, event.senderId, event.systemLanguage,event.platform, event.version
                )
            }

            else -> {}
        }
    }

    override fun onChargeTick() {
        // The HttpCallback is built on the first tick and reused for every later timeCharge
        // request.
        if (callback == null) {
            callback = object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String, data: Array<String?>?) {
                    if (this@ChatV2AudiencePlayAndPushFragment.activity?.isFinishing == false) {
                        // Success needs code 0 and a non-empty data array. Only the first element
                        // is parsed, and it updates the cached user's coin and level.
                        if (code == 0 && data != null && data.size != 0) {
                            val jsonObject = JSON.parseObject(data[0])
                            // 获取余额
                            val balance = jsonObject.getString("coin")
                            val userBean: UserBean? = AppSession.getInstance().user
                            if (userBean != null) {
                                userBean.level = jsonObject.getIntValue("level") // 更新用户等级
                                userBean.coin = balance
                            }
                            if (jsonObject.getIntValue("istips") == 1) {
                                // 剩余可通话时间 到达阈值 才提示
                                if ((callMode != 4 || elapsedMinutes != 1)
                                    && 1 == jsonObject.getIntValue("left_chat_minutes")
                                ) {
                                    val minCharge = DEFAULT_MIN_CHARGE
                                    // 更新余额
                                    requireView().findViewById<TextView>(R.id.top_up_balance).text =
                                        balance
                                    topUpCountDown?.cancel()
                                    // Any running prompt is replaced by a new one lasting 60 s in
                                    // total and ticking every 100 ms.
                                    topUpCountDown =
                                        TopUpCountDown(60 * 1000, 100, this@ChatV2AudiencePlayAndPushFragment)
                                    topUpCountDown!!.start()
                                }
                            }
                            EventTracker.reportResult(
                                true,
                                "Live.TimeCharge",
                                oppositeUserId,
                                "ChatV2AudiencePlayAndPushFragment--code--->" + code + "--msg-->" + msg
                            )
                        } else {
                            // Any other reply ends the call. In callMode 4 at elapsed minute 2,
                            // the toast is skipped and loginAvailable becomes true; hangUpCall
                            // then passes that value to qualityCallback.
                            if (elapsedMinutes == 2
                                && callMode == 4
                            ) {
                                loginAvailable = true
                            } else {
                                ToastUtil.showToast(msg)
                            }
                            hangUpCall(
                                "用户端扣费未成功，挂断通话，code:$code",
                                "code: $code ,desc: 目前在通话界面，观众主动挂断行为，此处为调用TimeCharge出现错误。观众在通话过程中，主动挂断通话"
                            )
                            CallActions.notifyCallStatusToCallApi(
                                oppositeUserId, roomId, "0", null
                            )
                            if (timerRunning) {
                                EventTracker.buildAndEnqueue(ClickEvent("01010000000", oppositeUserId, 24))
                            }
                            EventTracker.reportResult(
                                false,
                                "Live.TimeCharge",
                                oppositeUserId,
                                "ChatV2AudiencePlayAndPushFragment--code--->" + code + "--msg-->" + msg
                            )
                        }
                    }
                }

                // A network error is only reported; the call is not hung up here.
                override fun onError(debugMsg: String?, e: Throwable?) {
                    super.onError(debugMsg, e)
                    EventTracker.reportResult(
                        false,
                        "Live.TimeCharge",
                        oppositeUserId,
                        "ChatV2AudiencePlayAndPushFragment--msg-->$debugMsg"
                    )
                }
            }
        }
        CallActions.timeCharge(
            oppositeUserId,
            roomId,
            callback!!
        )
    }

    /**
     * Drives the top-up bubble over its 60 s. Above 30100 ms remaining, ticks change nothing. From
     * 30100 down to 30000 ms the recharge page opens. Below that, the bubble shows with progress
     * millisUntilFinished / 300; for example, 15000 ms gives 50 and 29999 ms gives 99.
     */
    class TopUpCountDown(millisInFuture: Long, countDownInterval: Long, fragment: ChatV2AudiencePlayAndPushFragment) :
        CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * A weak reference lets the fragment be freed while the timer runs; once it is cleared,
         * the next tick cancels the timer.
         */
        val fragmentRef: WeakReference<ChatV2AudiencePlayAndPushFragment>

        init {
            fragmentRef = WeakReference(fragment)
        }

        override fun onTick(millisUntilFinished: Long) {
            val fragment = fragmentRef.get()
            if (fragment != null) {
                if (millisUntilFinished < 30100) {
                    // With ticks every 100 ms, this 101 ms window is about one tick wide, so the
                    // recharge page opens around once, at 30 s left.
                    if (millisUntilFinished in 30000..30100) {
                        AppRouter.navigateToMatchDownTimeRecharge(null, 30)
                    } else {
                        // The bubble is hidden while the fragment is not resumed, and the progress
                        // bar is updated only while it is visible.
                        if (fragment.isResumed) {
                            fragment.requireView().findViewById<ConstraintLayout>(R.id.top_up_area).visibility =
                                View.VISIBLE
                            val progressBar = fragment.requireView().findViewById<EdithProgressBar>(R.id.top_up_progressBar)
                            progressBar.setProgress((millisUntilFinished / 300).toInt(), false)
                        } else {
                            fragment.requireView().findViewById<ConstraintLayout>(R.id.top_up_area).visibility = View.GONE
                        }
                    }
                }
            } else {
                // 碎片已回收，结束定时任务
                cancel()
            }
        }

        /**
         * Hides the bubble when the full 60 s pass without a recharge or hang-up cancelling the
         * timer.
         */
        override fun onFinish() {
            val fragment = fragmentRef.get()
            fragment?.requireView()?.findViewById<ConstraintLayout>(R.id.top_up_area)?.visibility = View.GONE
        }

    }

    companion object {
        const val DEFAULT_MIN_CHARGE: Int = 0
    }
}
