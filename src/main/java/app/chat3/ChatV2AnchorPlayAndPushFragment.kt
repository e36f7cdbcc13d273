/*
 * Runs the anchor's side of a paid one-to-one call. It reads the call parameters from the fragment
 * arguments and binds the views. An outgoing call logs in to the media room at once. An incoming
 * call shows a ringing child fragment, or in match mode first asks the server for the call status.
 * IM signalling reaches onChatLiveImEvent through EventBus and moves the call forward: action 10
 * carries the other side's stream and leads to onUpdate, then to either onSpeechCallStart or the
 * room login, and onRoomConnected starts the call for incoming calls. callState2 gates most
 * handlers, and onChargeTick's charge requests can end the call through hangUpWithMessage.
 */
package app.chat3

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import mb.CallActions
import app.call.CallSignalHandler
import app.call.ImMessageHandler2
import app.callback.ImResultReporter
import app.common.AppRouter
import app.common.AppUpdateHelper
import app.common.NumberFormatter
import app.common.StringResolver
import app.common.ToastUtil
import android.app.Dialog
import app.event.EventBusHelper
import app.gift.JsonUtils
import app.image.ImageLoader
import app.res3.AppSession
import app.stats.EventTracker
import app.stats.event.AnalyticsEvent2
import app.stats.event.CallAnswerEvent
import app.stats.event.ClickEvent
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.galnovo.common.event.AppSwitchToBackground
import com.galnovo.common.event.FastMatchRematchEvent
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.HttpClient
import com.galnovo.common.utils.DialogUitl
import com.galnovo.im.bean.ImMessageBean
import com.galnovo.im.event.ChatLiveImEvent
import com.galnovo.one.activity.ChatV2BaseActivity
import drawable.LayoutIds
import drawable.ResourceIds
import drawable.StringResIds
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fields such as roomId, uid, the stream ids, callHung, callAccepted and elapsedSeconds are
 * written here without being declared, and are read both here and by the methods this class
 * overrides.
 */
class ChatV2AnchorPlayAndPushFragment : BasePlayAndPushFragment() {

    companion object {
        // 通话状态：初始
        const val INITIAL_STATE = 0
    }

    /**
     * Read from IS_MATCH. In match mode an incoming call skips the ringing UI and goes straight to
     * CallActions.checkCallStatus, and a cancel from the other side also posts
     * FastMatchRematchEvent.
     */
    var isMatch = false
    /**
     * When true, onChargeTick sends force=1 and onSpeechCallStart does not start the timer, so the
     * timer waits for IM action 14. Every matching IM action 10 overwrites this value.
     */
    var mustTimeCharge = false
    // 0 while ringing, 1 once the call is connected
    var callState2 = INITIAL_STATE
    /**
     * Set only by showContentFragment, so it stays null on paths that never call it (such as match
     * mode with no decline), and the ?. calls below then do nothing.
     */
    var callFragment: IncomingCallFragment? = null

    /**
     * The view is inflated with attachToRoot false because the fragment manager attaches it to the
     * container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            LayoutIds.fragment_chat_v2_anchor_play_and_push,
            container,
            false
        )
    }

    /**
     * Binds arguments and views, chooses the front window, attaches the click listeners and then
     * starts the flow for an outgoing, match or normal incoming call.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 获取参数
        val arguments = arguments
        // With no arguments none of these fields is set, and the rest of the method runs on their
        // existing values.
        if (arguments != null) {
            isActive = arguments.getBoolean("IS_ACTIVE", false)
            roomId = arguments.getString("ROOM_ID")
            pushStreamId = arguments.getString("PUSH_STREAM_ID")
            playStreamId = arguments.getString("PLAY_STREAM_ID")
            uid = arguments.getString("UID")
            avatarUrl = arguments.getString("AVATAR")
            userName = arguments.getString("NAME")
            price = arguments.getString("PRICE")
            systemLanguage = arguments.getString("SYSTEM_LANGUAGE")
            needPlayCallRing = arguments.getBoolean("NEED_PLAY_CALL_RING")
            isMatch = arguments.getBoolean("IS_MATCH", false)
            oppositePlatform = arguments.getString("OPPOSITE_SIDE_PLATFORM")
            oppositeVersion = arguments.getString("OPPOSITE_SIDE_VERSION")
            mustTimeCharge = arguments.getBoolean("must_time_charge", false)
            // Defaults to 1. The value 4 changes the charge handling in onChargeTick when
            // elapsedMinutes is 1 or 2.
            moduleSource = arguments.getInt("module_Source", 1)
        }

        // 获取视图
        rootView = requireView().findViewById(ResourceIds.chat_v2_anchor_play_and_push_fragment_root)
        playGroup =
            requireView().findViewById(ResourceIds.chat_v2_anchor_play_and_push_fragment_play_group)
        // pushView3 and pushView2 are bound to the same view id, so both names refer to one view.
        pushView3 = requireView().findViewById(ResourceIds.chat_v2_anchor_play_and_push_fragment_push)
        playView = requireView().findViewById(ResourceIds.chat_v2_anchor_play_and_push_fragment_play)
        pushView2 = requireView().findViewById(ResourceIds.chat_v2_anchor_play_and_push_fragment_push)
        smallWindowContainer =
            requireView().findViewById(ResourceIds.chat_v2_anchor_play_and_push_fragment_small_window_container)
        frontWindowContainer =
            requireView().findViewById(ResourceIds.chat_v2_anchor_play_and_push_fragment_front_window_container)
        timeView = requireView().findViewById(ResourceIds.chat_v2_anchor_play_and_push_fragment_time)
        reportButton =
            requireView().findViewById(ResourceIds.chat_v2_anchor_play_and_push_fragment_report_button)
        translateButton = requireView().findViewById(ResourceIds.iv_translate)
        editText = requireView().findViewById(ResourceIds.edit)
        hangUpButton = requireView().findViewById(ResourceIds.btn_face)
        sendButton = requireView().findViewById(ResourceIds.view_chat_room_btn_send)
        faceContainer = requireView().findViewById(ResourceIds.face_container)
        chatTextView = requireView().findViewById(ResourceIds.tv_chat)

        bottomLayout = requireView().findViewById(ResourceIds.bottom)
        recyclerView = requireView().findViewById(ResourceIds.recyclerView)
        liveActionGroup =
            requireView().findViewById(ResourceIds.chat_v2_anchor_play_and_push_fragment_live_action_group)
        timerGroup =
            requireView().findViewById(ResourceIds.chat_v2_anchor_play_and_push_fragment_timer_group)
        nameView = requireView().findViewById(ResourceIds.chat_v2_anchor_play_and_push_fragment_name)
        connectingView = requireView().findViewById(ResourceIds.tv_anchor_connecting)
        speechTextView3 = requireView().findViewById(ResourceIds.tv_speech)
        speechToTextIcon = requireView().findViewById(ResourceIds.iv_speech_to_text_white)
        chatOrVoiceIcon = requireView().findViewById(ResourceIds.iv_chat_or_voice)

        // Starts with the remote (play) group in front. This is set again below once isActive is
        // known.
        currentFrontView = playGroup

        // 语音聊天 - 接听后设备配置
        speechTextLayout = requireView().findViewById(ResourceIds.rcl_speech_text)
        speechTextView2 = requireView().findViewById(ResourceIds.tv_speech_text)
        speechAnimationView = requireView().findViewById(ResourceIds.lav_speech_text)

        // 语音聊天 - 对方说话中
        otherSideSpeechingLayout = requireView().findViewById(ResourceIds.cl_other_side_speeching)
        otherSideSpeechingName = requireView().findViewById(ResourceIds.tv_other_side_speeching_name)

        // 语音聊天 - 语音识别初始化失败
        speechInitFailLayout = requireView().findViewById(ResourceIds.orcl_speech_init_fail)


        // 是否主动拨打，切换窗口位置
        if (isActive) {
            // An outgoing call puts the local push group in front. onSpeechCallStart swaps the
            // windows back when pushGroup is still in front at connection.
            switchWindows()
            currentFrontView = pushGroup
        } else {
            currentFrontView = playGroup
        }
        // 设置点击监听器
        requireView().findViewById<FrameLayout>(ResourceIds.chat_v2_anchor_play_and_push_fragment_small_window_container)
            .setOnClickListener(AnchorSwitchWindowsClickListener(this))
        // Set before the hang-up listener is attached, so that listener can use it as the session
        // title.
        sessionTitle = "主播端 用户点击挂断按钮，结束通话"
        requireView().findViewById<ImageView>(ResourceIds.iv_hung_up)
            .setOnClickListener(HangUpConfirmClickListener(this))
        requireView().findViewById<ImageView>(ResourceIds.iv_switch_camera)
            .setOnClickListener(AnchorSwitchCameraClickListener(this))
        requireView().findViewById<ImageView>(ResourceIds.iv_gift)
            .setOnClickListener(AnchorGiftClickListener(this))

        // Called only after every view above is bound and this class's own listeners are set.
        super.setupListeners()

        // 主动拨打时先登录ZEGO房间
        if (isActive) {
            // Outgoing: the room login comes first, and onRoomConnected then starts the preview
            // and shows the waiting fragment.
            loginZegoRoom()
        } else {
            // Match-mode incoming call: no ringing fragment is shown; AnchorAnswerCallback handles
            // the server's answer about the call status.
            if (isMatch) {
                // 检查通话状态
                CallActions.checkCallStatus(uid, roomId, AnchorAnswerCallback(this))
            } else {
                // Normal incoming call: shows the ringing fragment and waits for the user's
                // choice.
                showContentFragment()
            }
        }
    }

    /**
     * Passes the caller's reason through as the tracking type and uses a fixed description for the
     * IM result report.
     */
    override fun endCallWithReason(reason: String) {
        hangUpWithMessage(
            reason, "目前在通话界面，主播点击物理返回按钮。主播在通话过程中，主动挂断通话"
        )
    }

    /**
     * This fragment always reports paid mode; charging runs through onChargeTick.
     */
    override fun isPaidCallMode(): Boolean {
        return true
    }

    /**
     * 物理返回键：通话中弹出挂断确认框，否则取消或拒绝通话并关闭
     */
    override fun onBackPressed(): Boolean {
        // Once connected, back only opens a confirmation dialog with CallEndDialogListener, and
        // the call goes on until the user confirms.
        if (callState2 == 1) {
            DialogUitl.showMessageDialog(
                activity,
                StringResolver.getString(StringResIds.chat_hang_up_tip_video),
                CallEndDialogListener(this, 0)
            )
        } else {
            // Before connection: hang up on the server, then signal cancel (outgoing, action:3) or
            // reject (incoming, action:5) to uid, stop the ring and finish.
            CallActions.hangUpCall(
                uid, roomId, null
            )

            if (isActive) {
                CallSignalHandler.sendCallCancel(
                    uid, 1, ImResultReporter(
                        uid, "action:3", "主播等待对方通话界面，点击物理返回键。主播向观众发起通话，主播主动取消通话"
                    )
                )
            } else {
                CallSignalHandler.sendCallReject(
                    uid, 1, ImResultReporter(
                        uid, "action:5", "在主播收到用户来电界面，点击物理返回键。观众向主播发起通话，主播拒绝通话"
                    )
                )
            }
            callFragment?.stopRinging()
            finishIfActive()
        }
        // Returns true on both branches.
        return true
    }

    /**
     * 主播切后台，通话中，结束通话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun backStageToCloseStream(switchToBackground: AppSwitchToBackground) {
        // Going to the background while still ringing does nothing here; only a connected call is
        // ended.
        if (callState2 == 1) {
            hangUpWithMessage(
                "主播端 app退到后台，挂断",
                "目前在通话界面，主播点击物理返回按钮。主播在通话过程中，主动挂断通话"
            )
        }
    }

    /**
     * 挂断通话并通知对方
     */
    fun hangUpWithMessage(type: String, desc: String) {
        // elapsedSeconds times 1000 is passed to NumberFormatter.formatSeconds and sent as the
        // content; for example, 75 seconds passes 75000.
        val time = elapsedSeconds * 1000
        val message = NumberFormatter.formatSeconds(time)

        // sendCallHang runs before the action 8 IM message is built and sent.
        sendCallHang()
        // 发送消息
        val sendUserId = uid
        var currentRoomId: String? = roomId
        // A null room id becomes an empty string, so the room id field in the JSON always holds a
        // string.
        if (currentRoomId == null) currentRoomId = ""
        val resultReporter =
            ImResultReporter(sendUserId, "action:8", desc)
        val jsonObject = JsonUtils.createJsonObject("method", "call")
        // The action is stored as a Byte 8, matching the "action:8" tag passed to the result
        // reporter.
        jsonObject.put("action", 8.toByte())
        jsonObject.put("type", 1)
        jsonObject.put("content", message)
        jsonObject.put("platform", "Android")
        jsonObject.put("zego_room_id", currentRoomId)
        jsonObject.put("version", AppSession.getInstance().versionName)
        // Tracking errors are caught and printed, so the hang-up message below is still sent.
        try {
            val clickEvent = ClickEvent("01010000000", sendUserId ?: "", "", type, 23
            )
            EventTracker.buildAndEnqueue(clickEvent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ImMessageHandler2.getInstance()
            .sendCustomMessage(sendUserId, jsonObject.toJSONString(), true, resultReporter)

        // 展示 频道质量弹框
        qualityCallback?.invoke(elapsedSeconds, loginAvailable)
        dismissBadQualityDialog()
        // 停止信令监控
        stopSignalMonitor()
    }

    /**
     * Acts only once (callHung), only while connected, and only for the current peer; a message
     * with no room id counts as this call's.
     */
    override fun onRemoteHangUp(userId: String, roomId: String?) {
        if (!callHung && callState2 == 1 && !TextUtils.isEmpty(userId) && userId == uid) {
            if (TextUtils.isEmpty(roomId) || !TextUtils.isEmpty(roomId) && roomId == this.roomId) {
                // Set first, so a duplicate hang-up, such as IM action 9 arriving twice, runs the
                // steps below only once.
                callHung = true

                // 展示 频道质量弹框
                qualityCallback?.invoke(elapsedSeconds, loginAvailable)

                dismissBadQualityDialog()

                // 停止信令监控
                stopSignalMonitor()
            }
        }
    }

    /**
     * 计费，扣费
     */
    override fun onChargeTick() {
        // Charge request for one tick. The callback is built once and reused for every later tick.
        if (callback == null) {
            callback = object : HttpCallback() {
                override fun onError(message: String?) {
                    super.onError(message)
                    EventTracker.reportResult(false, "Live.AnchorCharge", uid, "ChatV2AnchorPlayAndPushFragment--msg-->$message")
                }

                override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
                    // Responses that arrive after the activity is gone or finishing are dropped,
                    // so no dialog or hang-up runs then.
                    if (activity?.isFinishing == false) {
                        if (code == 0) {
                            // A code 0 response with empty or missing info still counts as success
                            // and is reported as such.
                            if (info?.isEmpty() == false) {
                                // 计费请求成功
                                val obj: JSONObject = JSON.parseObject(info!![0])
                                if (obj.getIntValue("istips") == 1) {
                                    // The dialog is skipped only when both moduleSource is 4 and
                                    // elapsedMinutes is 1; for example, moduleSource 4 at minute 2
                                    // still shows it.
                                    if (moduleSource != 4 || elapsedMinutes != 1) {
                                        DialogUitl.showConfirmDialog(
                                            activity,
                                            StringResolver.getString(StringResIds.chat_coin_not_enough),
                                            obj.getString("tips"),
                                            true,
                                            object : DialogUitl.ConfirmListener {
                                                // Confirming does nothing more; the dialog only
                                                // informs.
                                                override fun onConfirm(dialog: Dialog?, inputMsg: String?) {
                                                }
                                            }
                                        )
                                    }
                                }
                            }
                            EventTracker.reportResult(true, "Live.AnchorCharge", uid, "ChatV2AnchorPlayAndPushFragment--code--->$code--msg-->$msg")
                        } else {
                            // 计费请求失败
                            if (elapsedMinutes == 2 && moduleSource == 4) {
                                loginAvailable = true
                            } else {
                                ToastUtil.showToastText(msg)
                            }
                            hangUpWithMessage(
                                "主播端扣费失败，挂断通话 code: $code",
                                "code: $code ,desc: 目前在通话界面，观众主动挂断行为，此处为调用TimeCharge出现错误。观众在通话过程中，主动挂断通话"
                            )
                            EventTracker.reportResult(false, "Live.AnchorCharge", uid, "ChatV2AnchorPlayAndPushFragment--code--->$code--msg-->$msg")
                        }
                    }
                }
            }
        }
        // Sends the own uid and token, the peer as touid, the room as showid, and force taken from
        // mustTimeCharge. callback is non-null here because it was assigned above when missing.
        HttpClient.getInstance().get("Live.AnchorCharge", "liveAnchorCharge")
            .params("uid", AppSession.getInstance().uid)
            .params("token", AppSession.getInstance().token)
            .params("touid", uid)
            .params("showid", roomId)
            .params("force", if (mustTimeCharge) 1 else 0)
            .execute(callback!!)
    }

    /**
     * 接收IM事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatLiveImEvent(chatLiveImEvent: ChatLiveImEvent) {
        // Events are ignored when the activity is null or finishing, because the comparison with
        // false fails in both cases.
        if (activity?.isFinishing == false) {
            // The action byte is compared as an Int; actions not listed here are ignored.
            when (chatLiveImEvent.action.toInt()) {
                // Cancel from the current peer is handled in any call state; in match mode it also
                // asks the matcher to rematch before finishing.
                1 -> {
                    // 对方取消通话
                    val senderId = chatLiveImEvent.senderId
                    if (!TextUtils.isEmpty(senderId) && senderId == uid) {
                        ToastUtil.showToast(StringResIds.chat_to_cancel)
                        if (isMatch) {
                            // 匹配模式下重新匹配
                            val fastMatchRematchEvent = FastMatchRematchEvent()
                            EventBusHelper.getInstance().post(fastMatchRematchEvent)
                        }
                        finishIfActive()
                    }
                }

                // Only records a CallAnswerEvent while still ringing; it changes no call state.
                6 -> {
                    val senderId = chatLiveImEvent.senderId
                    if (callState2 == INITIAL_STATE && !TextUtils.isEmpty(senderId) && senderId == uid) {
                        // 事件上报
                        try {
                            val event = CallAnswerEvent(
                                "01010000000",
                                senderId,
                                "",
                                "",
                                6
                            )
                            EventTracker.buildAndEnqueue(event)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // A reject counts only before connection; the peer's message text is shown in
                // place of the default string when present.
                7 -> {
                    // 对方拒绝通话
                    if (callState2 == INITIAL_STATE) {
                        val senderId = chatLiveImEvent.senderId
                        if (!TextUtils.isEmpty(senderId) && senderId == uid) {
                            if (!TextUtils.isEmpty(chatLiveImEvent.message)) {
                                ToastUtil.showToastText(chatLiveImEvent.message)
                            } else {
                                ToastUtil.showToast(StringResIds.chat_to_refuse)
                            }
                            finishIfActive()
                        }
                    }
                }

                // Needs a non-empty play URL from the current peer; otherwise nothing changes.
                10 -> {
                    // 收到对方同意通话后的拉流信息
                    val audiencePlayUrl = chatLiveImEvent.audiencePlayUrl
                    val senderId = chatLiveImEvent.senderId
                    val systemLanguage = chatLiveImEvent.systemLanguage
                    val platform = chatLiveImEvent.platform
                    val version = chatLiveImEvent.version
                    val mustTimeCharge = chatLiveImEvent.isMustTimeCharge
                    if (!TextUtils.isEmpty(audiencePlayUrl) && !TextUtils.isEmpty(senderId) && senderId == uid) {
                        // mustTimeCharge and the language are updated on every matching action 10,
                        // while the block below runs only once, guarded by callAccepted.
                        this.mustTimeCharge = mustTimeCharge

                        if (!systemLanguage.isNullOrEmpty()) {
                            this.systemLanguage = systemLanguage
                        }
                        if (!callAccepted) {
                            callAccepted = true
                            // The peer's play URL replaces the playStreamId read from the
                            // arguments.
                            this.playStreamId = audiencePlayUrl
                            if (platform != null) {
                                oppositePlatform = platform
                            }
                            if (version != null) {
                                oppositeVersion = version
                            }

                            // 更新视图状态
                            onUpdate()

                            // 开始通话流程
                            if (isActive) {
                                onSpeechCallStart()
                            } else {
                                loginZegoRoom()
                            }
                        }
                    }
                }

                // The remote camera flag changes only while connected, from the current peer, and
                // for this room or an empty room id.
                100 -> {
                    // 观众摄像头开关状态
                    val notificationType: Boolean = chatLiveImEvent.isAudienceCameraOpen
                    val senderId = chatLiveImEvent.senderId
                    val roomId = chatLiveImEvent.roomId
                    if (callState2 == 1 && !TextUtils.isEmpty(senderId) && senderId == uid) {
                        if (TextUtils.isEmpty(roomId) || !TextUtils.isEmpty(roomId) && roomId == this.roomId) {
                            remoteCameraOpen = notificationType
                        }
                    }
                }

                // A null sender becomes an empty string, which onRemoteHangUp rejects.
                9 -> {
                    // 对方挂断
                    val senderId = chatLiveImEvent.senderId
                    val roomId = chatLiveImEvent.roomId
                    onRemoteHangUp(senderId ?: "", roomId)
                }

                // Starts the timer for the current peer and room without checking callState2; with
                // mustTimeCharge this is the only place the timer starts.
                14 -> {
                    val senderId = chatLiveImEvent.senderId
                    val roomId = chatLiveImEvent.roomId
                    if (senderId == uid && (TextUtils.isEmpty(roomId) || !TextUtils.isEmpty(roomId) && roomId == this.roomId)) {
                        // 开始计时
                        startCallTimer()
                    }
                }
            }
        }
    }

    /**
     * 通话接通后，开始预览、拉流和推流
     */
    override fun onSpeechCallStart() {
        // Connect step: shows the call UI, starts preview, playback and publishing, and for an
        // incoming call sends accept plus its stream as action 11.
        bottomLayout.visibility = View.VISIBLE
        nameView.visibility = View.VISIBLE
        speechTextView3.visibility = View.VISIBLE
        chatOrVoiceIcon.visibility = View.VISIBLE

        // 加载对方头像
        ImageLoader.loadImageWithDefaultPlaceholder(
            activity,
            avatarUrl,
            view?.findViewById<ImageView>(ResourceIds.chat_v2_anchor_play_and_push_fragment_avatar)
        )
        nameView.text = userName

        // Keeps the remote view in front once connected.
        if (currentFrontView == pushGroup) {
            switchWindows()
        }
        // 开始预览
        startPreview()

        // 开始播放
        startPlaying()

        // The quality handler is created once, and only when the remote config flag is 1.
        if (AppSession.getInstance().config?.qualityDialogIsOpen == 1 && qualityHandler == null) {
            qualityHandler = QualityHandler(this@ChatV2AnchorPlayAndPushFragment)
        }

        if (!mustTimeCharge) {
            // 开始计时
            startCallTimer()
        }

        // 开始推流
        startPublishing()

        // Only the answering side sends accept and action 11. The "pull" value is this side's
        // pushStreamId, and the device language goes with it.
        if (!isActive) {
            // 发送同意通话信令
            sendCallAccept()

            // 将推流信息发给对方
            val sendUserId = uid
            val resultReporter = ImResultReporter(sendUserId,
                "action:11", "主播经过拉流、推流流程。主播推流成功")
            val jsonObject = JsonUtils.createJsonObject("method", "call")
            jsonObject.put("action", 11.toByte())
            jsonObject.put("pull", pushStreamId)
            jsonObject.put("system_language", Locale.getDefault().language)
            jsonObject.put("platform", "Android")
            jsonObject.put("version", AppSession.getInstance().versionName)
            ImMessageHandler2.getInstance().sendCustomMessage(sendUserId, jsonObject.toJSONString(), false, resultReporter
            )
        }
        // Set only after publishing and signalling, so the handlers gated on state 1 stay inactive
        // until this point.
        callState2 = 1


        // 对方为 Android 且开关打开时开启信令监控
        if (AppUpdateHelper.isAndroidPlatform(oppositePlatform) && AppSession.getInstance().config?.heartDetectIsOpen == 1) {
            startSignalMonitor()
        }

        // Adds a blank ImMessageBean to the chat list; this does nothing when the adapter is null.
        chatAdapter?.addMessage(ImMessageBean())
    }

    /**
     * Outgoing: the room is joined before the peer answers, so it shows the waiting fragment.
     * Incoming: the room is joined after action 10, so the call starts here.
     */
    override fun onRoomConnected() {
        if (isActive) {
            startPreview()
            // 显示通话界面
            showContentFragment()
        } else {
            // 开始通话流程
            onSpeechCallStart()
        }
    }

    /**
     * Runs once when the peer's stream arrives (action 10): it shows connecting, stops and removes
     * the ringing fragment, and sets muted.
     */
    override fun onUpdate() {
        // 显示连接中状态
        connectingView.visibility = View.VISIBLE

        // 禁用举报按钮
        val activity = activity
        // The host is cast to ChatV2BaseActivity, so this fragment expects that activity type as
        // its host.
        if (activity != null) {
            (activity as ChatV2BaseActivity).reportEnabled = false
        }

        muted = true

        // 停止铃声并移除来电界面
        callFragment?.let {
            it.stopRinging()
            // Removal goes through AppRouter only if the ringing fragment is still attached.
            if (it.isAdded) {
                AppRouter.replaceChildFragment(
                    this@ChatV2AnchorPlayAndPushFragment, it
                )
            }
        }

        // 显示举报按钮
        reportButton.visibility = View.VISIBLE
    }

    /**
     * Shows the ringing or waiting fragment in the content frame and keeps a reference to it in
     * callFragment.
     */
    fun showContentFragment() {
        // 显示 IncomingCall 界面
        val fragmentManager = childFragmentManager
        val containerId = ResourceIds.chat_v2_anchor_play_and_push_fragment_content_frame
        // A fragment already in the container is reused as it is; arguments and the listener are
        // set only on a newly created one.
        var fragment = fragmentManager.findFragmentById(containerId) as IncomingCallFragment?

        if (fragment == null) {
            fragment = IncomingCallFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("IS_ACTIVE", isActive)
                putString("ROOM_ID", roomId)
                putString("STREAM_ID", pushStreamId)
                putString("UID", uid)
                putString("AVATAR", avatarUrl ?: "")
                putString("NAME", userName ?: "")
                putString("PRICE", price ?: "")
                putBoolean("NEED_PLAY_CALL_RING", needPlayCallRing)
                putInt("module_Source", moduleSource)
            }
            // Maps the ringing fragment's user actions and timeouts onto server calls, IM signals
            // and closing this screen.
            fragment.listener = object : RingingFragment.CallActionListener {
                // Asks for permissions; when they are granted it runs the same status check as
                // match mode, and otherwise it logs a missing-permission event and shows a toast.
                override fun onCallDeclined() {
                    requestPermissions { isGranted ->
                        if (isGranted == true) {
                            CallActions.checkCallStatus(uid, roomId, AnchorAnswerCallback(this@ChatV2AnchorPlayAndPushFragment))
                        } else {
                            // 缺失权限 事件上报
                            EventTracker.buildAndEnqueue(
                                AnalyticsEvent2(
                                    "01010000000",
                                    8
                                )
                            )
                            ToastUtil.showToast(StringResIds.permission_camera_refused)
                        }
                    }
                }

                // No action is taken here.
                override fun onCallAccepted() {
                }

                // Same steps as the back key before connection: server hang-up, then cancel
                // (outgoing) or reject (incoming), stop the ring, finish.
                override fun onCallEnded() {
                    CallActions.hangUpCall(
                        uid, roomId, null
                    )

                    if (isActive) {
                        CallSignalHandler.sendCallCancel(
                            uid, 1, ImResultReporter(
                                uid, "action:3", "主播等待对方通话界面，点击取消按钮。主播向观众发起通话，主播主动取消通话"
                            )
                        )
                    } else {
                        CallSignalHandler.sendCallReject(
                            uid, 1, ImResultReporter(
                                uid, "action:5", "在主播收到用户来电界面，拒绝通话。观众向主播发起通话，主播拒绝通话"
                            )
                        )
                    }
                    callFragment?.stopRinging()
                    finishIfActive()
                }

                // Stops the ring and finishes without sending any signal to the peer.
                override fun onConnectFailed() {
                    callFragment?.stopRinging()
                    finishIfActive()

                }

                override fun onRingStart() {
                }

                // Ignored once the activity is gone or finishing; the no-answer toast is shown
                // only to the caller side (isActive).
                override fun onRingTimeout() {
                    if (false == activity?.isFinishing) {
                        if (isActive) {
                            ToastUtil.showToast(StringResIds.chat_not_respone)
                        }
                        callFragment?.stopRinging()
                        finishIfActive()
                    }
                }
            }


            // Added only when not yet attached, so the same instance is never added twice.
            if (!fragment.isAdded) {
                AppRouter.addChildFragmentToContainer(
                    this, fragment, containerId
                )
            }
        }
        // Updated whether the fragment was found or created, so later stopRinging calls reach the
        // one actually shown.
        callFragment = fragment
    }
}
