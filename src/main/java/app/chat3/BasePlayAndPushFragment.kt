/*
 * Base screen for a one-to-one video call on the ZEGO Express engine. It publishes the local
 * camera, plays the peer's stream, and exchanges callAccept, timeCharge and callHang with the peer
 * as room custom commands. ZegoEventHandler holds only a weak reference to the fragment and routes
 * engine events back to it: callAccept stores the peer's data and then starts a speech call or a
 * room login, and the first remote video frame starts the per-second TimerHandler clock.
 * QualityHandler polls checkVideoQuality every 3 s against lastGoodQualityTime, which player
 * quality reports refresh. Subclasses supply the paid-mode check, charging, room connection,
 * hang-up and call ending.
 */
package app.chat3

import android.animation.ObjectAnimator
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.cloud.android.speech.SpeechService
import com.lzy.okgo.utils.HttpUtils
import com.galnovo.common.CommonAppContext
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpClient
import com.galnovo.common.widget.roundwidget.OhRoundConstraintLayout
import com.galnovo.im.bean.ImMessageBean
import com.galnovo.im.custom.SendCircleView
import com.galnovo.im.event.SpeechingImEvent
import com.galnovo.one.custom.TopGradual
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPlayerVideoLayer
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoTrafficControlFocusOnMode
import im.zego.zegoexpress.constants.ZegoTrafficControlMinVideoBitrateMode
import im.zego.zegoexpress.constants.ZegoTrafficControlProperty
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.constants.ZegoVideoCodecID
import im.zego.zegoexpress.constants.ZegoVideoConfigPreset
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPlayerConfig
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import im.zego.zegoexpress.entity.ZegoVideoConfig
import app.common.ToastUtil
import app.common.AppRouter
import app.common.AppPrefs
import app.common.NumberFormatter
import app.common.DebouncedClickListener
import app.common.KeyboardWatcher
import app.callback2.ChatSendActionListener
import app.call.CallSignalHandler
import app.call.ImMessageHandler2
import app.call.FaceUtils
import app.chat.ChatMessageAdapter
import app.chat.VipUtils
import app.chat.ui.FacePagerAdapter
import app.dialog.StartTimeChargeDialog
import app.dialog3.BadQualityDialog
import app.dialog3.ReportDialog
import app.gift.GiftDialog
import app.gift.view.GiftView
import app.res3.AppSession
import app.stats.EventTracker
import app.callback.ImResultReporter
import app.im.call.HeartBeatChecker
import app.im.call.StringRes
import drawable.LayoutIds
import drawable.ResourceIds
import drawable.StringResIds
import listener.UpdateListener
import guard.PrimaryBackGuard
import listener.FacePanelListener
import app.util.ProcessResultUtil
import app.event.EventBusHelper
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.SpmEvent
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

// ZEGO 应用配置，使用前替换为实际值
private const val ZEGO_APP_ID = 0L
/**
 * initZegoEngine passes the app id and this sign to ZegoExpressEngine.createEngine, but only when
 * no engine exists yet in the process.
 */
private const val ZEGO_APP_SIGN = "YOUR_ZEGO_APP_SIGN"

abstract class BasePlayAndPushFragment : Fragment(), UpdateListener, PrimaryBackGuard, FacePanelListener {
    /**
     * 对方用户 uid
     */
    var oppositeUserId: String? = null

    /**
     * This is the local stream id. startPublishing publishes under it and sendCallAccept sends it
     * to the peer; while it is null, startPublishing does nothing.
     */
    var pushStreamId: String? = null
    /**
     * The peer's stream id, taken from the pushStreamId field of the callAccept command. While it
     * is null, startPlaying and the stop step in releaseResources do nothing.
     */
    var playStreamId: String? = null

    /**
     * setupListeners passes this flag unchanged to ChatMessageAdapter.
     */
    @JvmField
    var isAnchor = true
    var nickname: String? = null
    /**
     * initZegoEngine sets this to the process-wide engine. Every engine call goes through ?., so
     * those calls have no effect while it is null.
     */
    var zegoEngine: ZegoExpressEngine? = null
    /**
     * Besides the ZEGO login, this id filters SpeechingImEvent and gift messages and is sent as
     * zego_room_id and show_id. onImMessageBean ignores all messages while it is null or empty.
     */
    var roomId: String? = null
    /**
     * The recipient list for sendCustomCommand. The first of sendTimeCharge, sendCallAccept or
     * sendCallHang to run builds it with the peer alone, using the peer id as both user id and
     * name; later calls reuse it.
     */
    var targetUsers: java.util.ArrayList<ZegoUser>? = null

    /**
     * The canvas startPreview draws the local camera into, in ASPECT_FILL mode.
     */
    lateinit var pushView: View

    /**
     * The canvas startPlaying renders the peer's video into.
     */
    lateinit var playView: View

    /**
     * The price alias below reads and writes this same value.
     */
    var sessionTag: String? = null

    var extraInfo: String? = null

    @JvmField
    var showCloseBtn = false
    /**
     * prepareCallState hides this view, and so does the first remote video frame, whichever
     * happens first.
     */
    lateinit var connectingView: View

    /**
     * switchWindows moves playGroup and pushGroup between this full-screen container and
     * smallWindowContainer.
     */
    lateinit var frontWindowContainer: FrameLayout

    lateinit var smallWindowContainer: FrameLayout

    /**
     * 当前全屏展示的视图，双击切换 play / push
     */
    lateinit var currentFrontView: View
    lateinit var playGroup: View
    lateinit var pushGroup: View
    lateinit var chatTimeView: TextView
    /**
     * When true, the bar shows the text-chat button; when false, it shows the hold-to-speak text.
     * chatOrVoiceIcon toggles it and showSpeechPanel reads it.
     */
    var chatMode = false
    lateinit var chatOrVoiceIcon: ImageView
    lateinit var baseInfoLayout: LinearLayout
    lateinit var chatButtonText: TextView
    lateinit var baseSpeechText: TextView
    lateinit var speechToTextWhiteIcon: ImageView
    lateinit var bottomChatLayout: ConstraintLayout
    lateinit var bottomButtonGroup: Group
    lateinit var reportButton: ImageView
    lateinit var speechInitFailLayout: OhRoundConstraintLayout
    lateinit var speechTextLayout: OhRoundConstraintLayout
    lateinit var otherSideSpeechingLayout: OhRoundConstraintLayout
    lateinit var otherSideSpeakingName: TextView
    lateinit var speechTextView: TextView
    lateinit var speechAnimationView: LottieAnimationView
    lateinit var translateIcon: ImageView
    lateinit var editText: EditText
    lateinit var sendButton: SendCircleView
    lateinit var faceButton: ImageView
    lateinit var faceContainer: FrameLayout
    /**
     * setupListeners inflates the emoji pager into faceContainer only while this is null, so later
     * calls keep the same pager.
     */
    var faceView: View? = null
    lateinit var messageList: RecyclerView
    lateinit var rootView: ViewGroup
    /**
     * onImMessageBean creates this on the first gift for the current room and reuses it
     * afterwards.
     */
    var giftController: GiftView? = null
    /**
     * Created on the first report click and reused. It is shown only when not already added, so
     * repeated taps do not stack dialogs.
     */
    var reportDialog: ReportDialog? = null
    var inputMethodManager: InputMethodManager? = null
    /**
     * needPlayCallRing shares this storage, so writing either name changes both.
     */
    var autoScroll = true
    var chatAdapter: ChatMessageAdapter? = null
    /**
     * Read when the fragment is built and refreshed in onResume. changeCamera lets only VIP users
     * switch cameras.
     */
    var isVip = VipUtils.isVip2()

    /**
     * The peer's system language, taken from callAccept. needsTranslation compares it with this
     * device's language, and sendChatText stores it on outgoing messages.
     */
    var targetLanguage: String? = null
    /**
     * Without a name, the chat adapter is not created and a peer-speaking event does not show the
     * banner.
     */
    var otherSideName: String? = null

    /**
     * 标识计时器是否已启动
     */
    @Volatile
    var timerStarted = false
    /**
     * Created by the first startCallTimer; later starts reuse it after clearing its queue.
     * onDestroyView removes its pending ticks.
     */
    var timerHandler: TimerHandler? = null

    var timerRunning = false

    /**
     * Assigned in onViewCreated. Calling requestPermissions before that throws, as any read of an
     * unset lateinit does.
     */
    lateinit var permissionUtil: ProcessResultUtil
    var speechEnabled = false
    /**
     * These are the cached options for ReportDialog. The flag below is set when the request goes
     * out, so ReportSubmitCallback asks the server at most once, even while the reply is still
     * pending.
     */
    var reportOptions: ReportOptionsBeanV2? = null
    var reportOptionsRequested = false
    /**
     * While true, clicks on the report and voice/chat buttons are ignored, and the end of
     * recognition no longer sends the not-speaking state to the peer.
     */
    var finishing = false
    var platform: String? = null
    var version: String? = null
    /**
     * When 1, TimerHandler calls onChargeTick once per started minute. Any other value disables
     * charging ticks.
     */
    var billingMode = 0
    /**
     * The one-based second count the clock displays. startCallTimer resets it to 1, and each 1188
     * tick increments it after showing it.
     */
    var elapsedSeconds = 1L
    /**
     * Counts the onChargeTick calls. It reaches 1 on the very first tick when billingMode is 1.
     */
    var elapsedMinutes = 0
    /**
     * The absolute SystemClock.uptimeMillis time at which the next 1188 tick is due. Each tick
     * moves it forward by exactly 1000.
     */
    var nextTickTime: Long = 0
    var freeCallCountdownText: TextView? = null
    var freeCallTipLayout: ConstraintLayout? = null
    /**
     * Seconds left in the free trial as shown to the user. It drops by one per clock tick, but
     * only while callMode is 4.
     */
    var freeCallCountdown = 60
    /**
     * When true on the paid side, startCallTimer shows StartTimeChargeDialog as the clock starts.
     */
    var showFreeTrialTip = false
    var qualityCallback: ((Long, Boolean) -> Unit)? = null
    var lastSpeechTime: Long = 0
    var speechService: SpeechService? = null
    /**
     * While this is null, the first remote frame does not start quality polling, and
     * checkVideoQuality does not schedule its next run.
     */
    var qualityHandler: Handler? = null
    /**
     * startSignalMonitor replaces this value and stopSignalMonitor clears it. Clearing unregisters
     * the checker from EventBus and empties its handler.
     */
    var signalMonitor: HeartBeatChecker? = null
    /**
     * When true, callAccept starts a speech call through onSpeechCallStart instead of calling
     * loginZegoRoom. The isActive alias shares this value.
     */
    var useSpeechMode: Boolean = false
    var isLive: Boolean = false
    /**
     * Wall-clock milliseconds of the last quality sample judged good. Engine callbacks and the
     * dialog's Stay button write it, and checkVideoQuality measures from it; it is volatile
     * because more than one of these writes it.
     */
    @Volatile
    var lastGoodQualityTime: Long = 0
    var badQualityDialog: BadQualityDialog? = null
    var freeTrialDialog: StartTimeChargeDialog? = null
    var speechRecognizing = false
    /**
     * True only when bindService reported success. onPause and releaseResources unbind only while
     * it is true, then reset it.
     */
    private var speechBound = false
    val retryDelayMs = 1500
    val connectTimeoutMs = 2000
    val maxWaitMs = 30000
    /**
     * stopSpeechRecognition resets this to Long.MAX_VALUE.
     */
    var nextStopTime: Long = Long.MAX_VALUE

    /**
     * 通话类型，4 为免费试用通话
     */
    var callMode = 1

    var pendingCode: Int? = null

    /**
     * startPreview opens the camera this selects; changeCamera flips it for VIP users.
     */
    var isFrontCamera = true
    var isMuteAudio = false

    /**
     * The first callAccept command sets this, and any later callAccept is ignored.
     */
    @Volatile
    var callAccepted = false
    /**
     * While true, callHang commands do not reach onRemoteHangUp, and a deleted stream does not
     * call endCallWithReason.
     */
    @Volatile
    var callHung = false
    /**
     * Makes onRoomConnected run only for the first CONNECTED state, even if the room reconnects.
     */
    @Volatile
    var roomConnected = false
    /**
     * Updated by audience_camera_enable commands. In paid mode, a closed remote camera makes every
     * player quality sample count as good.
     */
    var remoteCameraOpen: Boolean = true

    var keyboardListener: KeyboardWatcher? = null

    // The anchor screen's names for the same state and views.
    var isActive: Boolean by this::useSpeechMode
    var uid: String? by this::oppositeUserId
    /**
     * Each alias delegates both get and set to the property it names, so both names share one
     * value. For example, avatarUrl is callType, needPlayCallRing is autoScroll and moduleSource
     * is callMode.
     */
    var avatarUrl: String? by this::callType
    var userName: String? by this::otherSideName
    var price: String? by this::sessionTag
    var systemLanguage: String? by this::targetLanguage
    var needPlayCallRing: Boolean by this::autoScroll
    var oppositePlatform: String? by this::platform
    var oppositeVersion: String? by this::version
    var moduleSource: Int by this::callMode
    /**
     * These view aliases read their lateinit targets through the delegate. Reading one before its
     * target is assigned throws, just as reading the target itself would.
     */
    var pushView2: View by this::pushView
    var pushView3: View by this::pushGroup
    var timeView: TextView by this::chatTimeView
    var translateButton: ImageView by this::translateIcon
    var hangUpButton: ImageView by this::faceButton
    var chatTextView: TextView by this::chatButtonText
    var bottomLayout: ConstraintLayout by this::bottomChatLayout
    var recyclerView: RecyclerView by this::messageList
    var liveActionGroup: Group by this::bottomButtonGroup
    var timerGroup: LinearLayout by this::baseInfoLayout
    var nameView: TextView by this::titleText
    var speechTextView3: TextView by this::baseSpeechText
    var speechToTextIcon: ImageView by this::speechToTextWhiteIcon
    var speechTextView2: TextView by this::speechTextView
    var otherSideSpeechingName: TextView by this::otherSideSpeakingName

    /** The caller's avatar url (argument AVATAR). */
    var callType: String? = null
    lateinit var titleText: TextView
    /** Why the call ended, for the report sent when the screen closes. */
    var sessionTitle: String = ""
    /** The charge request of the call's clock, built on the first tick. */
    var callback: HttpCallback? = null
    /** Whether the call may be restarted from the rating panel once it ends. */
    var loginAvailable = false
    /** Set once the peer has answered and the ring is to stop. */
    var muted = false

    /**
     * Receives results from SpeechService. Every view change is posted through
     * HttpUtils.runOnUiThread rather than made inline.
     */
    val speechListener: SpeechService.Listener = object : SpeechService.Listener {
        // A partial result posts ShowTextRunnable mode 0. A final result posts mode 0 and then
        // mode 1, stops recognition, and tells the peer that speaking has ended.
        override fun onSpeechRecognized(text: String?, isFinal: Boolean) {
            // The flag is set on every result and cleared again when the result is final, so it
            // stays true only between partial results.
            speechRecognizing = true
            if (isFinal) {
                speechRecognizing = false
                stopSpeechRecognition()
            }

            // Empty or null text shows nothing, but the final-result handling below still runs.
            if (!TextUtils.isEmpty(text)) {
                HttpUtils.runOnUiThread(ShowTextRunnable(this@BasePlayAndPushFragment, text, 0))
                if (isFinal) {
                    HttpUtils.runOnUiThread(ShowTextRunnable(this@BasePlayAndPushFragment, text, 1))
                }
            }

            // Once finishing is set, a final result neither sends the not-speaking state nor posts
            // ViewUpdateRunnable mode 3.
            if (isFinal) {
                if (!finishing) {
                    speechRecognizing = false
                    CallSignalHandler.sendSpeechingState(oppositeUserId, roomId, false, null)
                    HttpUtils.runOnUiThread(ViewUpdateRunnable(this@BasePlayAndPushFragment, 3))
                }
            }
        }

        override fun onRecognize() {
        }

        // Clears the recognizing flag. Unless the screen is finishing, it tells the peer speaking
        // has stopped and posts ViewUpdateRunnable mode 4.
        override fun onCompleted() {
            speechRecognizing = false
            if (!finishing) {
                CallSignalHandler.sendSpeechingState(oppositeUserId, roomId, false, null)
                HttpUtils.runOnUiThread(ViewUpdateRunnable(this@BasePlayAndPushFragment, 4))
            }
        }
    }

    /**
     * On connect, stores the service and adds speechListener to it. onPause and releaseResources
     * remove the listener and unbind.
     */
    val speechConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
            speechService = SpeechService.from(binder)
            speechService?.listeners?.add(speechListener)
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            // Only the reference is dropped here; speechListener is removed in onPause and
            // releaseResources.
            speechService = null
        }
    }

    /**
     * Shows or hides the peer-is-speaking banner. An event with a null roomId applies to any room;
     * one with a different roomId is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpeechingImEvent(event: SpeechingImEvent) {
        val eventRoomId = event.roomId

        if (eventRoomId != null) {
            if (eventRoomId != roomId) {
                return
            }
        }

        val speeching = event.isSpeeching
        var visibility = View.GONE
        if (speeching) {
            visibility = View.VISIBLE
            val otherSideName = otherSideName
            // A speaking event without a known peer name returns early, so the banner is neither
            // shown empty nor hidden.
            if (otherSideName == null) {
                return
            }

            otherSideSpeakingName.text = otherSideName
        }

        otherSideSpeechingLayout.visibility = visibility
    }

    /**
     * Undoes onViewCreated. It unregisters from EventBus, drops pending timer and quality messages
     * so they stop touching the view, and detaches the keyboard watcher.
     */
    override fun onDestroyView() {
        EventBusHelper.getInstance().unregister(this)
        timerHandler?.removeCallbacksAndMessages(null)
        qualityHandler?.removeCallbacksAndMessages(null)
        keyboardListener?.setKeyboardListener(null)
        keyboardListener = null
        super.onDestroyView()
    }

    /**
     * Registers for EventBus, then attaches this fragment's event handler to the engine. The
     * keyboard watcher passes the keyboard height to translateByKeyboard, and 0 when the keyboard
     * closes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.getInstance().register(this)
        initZegoEngine()

        inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        keyboardListener = KeyboardWatcher(activity)
        keyboardListener?.setKeyboardListener(object : KeyboardWatcher.KeyboardListener {
            override fun onKeyboardShown(height: Int) {
                translateByKeyboard(height)
            }

            override fun onKeyboardHidden(height: Int) {
                translateByKeyboard(0)
            }
        })

        permissionUtil = ProcessResultUtil(activity)
    }

    /**
     * Leaving the foreground always detaches speechListener and unbinds the speech service;
     * onResume binds it again.
     */
    override fun onPause() {
        super.onPause()
        speechService?.listeners?.remove(speechListener)
        if (speechBound) {
            activity?.unbindService(speechConnection)
            speechBound = false
        }
        speechService = null
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Refreshes VIP state and asks the server only when the cached value says non-VIP. It binds
     * the speech service when none is connected, and records whether the bind succeeded so
     * unbinding stays balanced.
     */
    override fun onResume() {
        super.onResume()
        isVip = VipUtils.isVip2()
        if (!isVip) {
            CommonHttpUtil.getMyVip(VipStatusCallback(this))
        }
        if (speechService == null) {
            activity?.let {
                speechBound = it.bindService(Intent(it, SpeechService::class.java), speechConnection, Context.BIND_AUTO_CREATE)
            }
        }
    }

    /**
     * Wires the text, emoji, report and voice controls and builds the message list. It reads the
     * lateinit views, so those must be assigned first; subclasses may override it.
     */
    open fun setupListeners() {
        // translateIcon starts out selected; its clicks go to ActionClickListener mode 0.
        translateIcon.isSelected = true
        translateIcon.setOnClickListener(ActionClickListener(this, 0))

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val sendMessage = s?.toString()
                // The send button looks active whenever the box is non-empty. Whitespace-only text
                // still looks active, but sendTextMessage rejects it after trimming.
                sendButton.isSelected = !TextUtils.isEmpty(sendMessage)
            }
        })

        // The keyboard's editor action is handled by ChatSendActionListener, which receives this
        // fragment.
        editText.setOnEditorActionListener(ChatSendActionListener(this))

        // Tapping the text box closes the emoji panel so the keyboard can take its place.
        editText.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                hideFacePanel()
            }
        })

        // Switches to typing mode: hides the speech, info and report controls and opens the
        // keyboard. ViewUpdateRunnable mode 2 is posted to run 200 ms later.
        chatButtonText.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                bottomChatLayout.postDelayed(ViewUpdateRunnable(this@BasePlayAndPushFragment, 2), 200)
                bottomButtonGroup.visibility = View.GONE
                baseInfoLayout.visibility = View.GONE
                chatOrVoiceIcon.visibility = View.GONE
                chatButtonText.visibility = View.GONE
                baseSpeechText.visibility = View.GONE
                chatOrVoiceIcon.visibility = View.GONE
                reportButton.visibility = View.GONE
                showKeyboard()
            }
        })

        // Each tap toggles between emoji panel and keyboard. Selecting hides the keyboard and
        // posts ViewUpdateRunnable mode 1 after 250 ms; deselecting closes the panel and reopens
        // the keyboard.
        faceButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                faceButton.isSelected = !faceButton.isSelected
                if (faceButton.isSelected) {
                    hideKeyboard()
                    rootView.postDelayed(ViewUpdateRunnable(this@BasePlayAndPushFragment, 1), 250)
                } else {
                    hideFacePanel()
                    showKeyboard()
                }
            }
        })

        // The SendMessage event, with empty strings for a missing peer or room id, is enqueued on
        // every click, whether or not sendTextMessage accepted the text.
        sendButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                sendTextMessage()

                val event = SpmEvent("01010250000", null)
                event.biz_action = "SendMessage"
                event.data.put("opposite_id", oppositeUserId ?: "")
                event.data.put("show_id", roomId ?: "")

                EventTracker.buildAndEnqueue(event)
            }
        })

        // The emoji pager and its page indicators are built only on the first call.
        if (faceView == null) {
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(LayoutIds.view_chat_face, faceContainer, false)

            val radioGroup = view.findViewById<View>(ResourceIds.radio_group) as RadioGroup
            val pager = view.findViewById<View>(ResourceIds.viewPager) as ViewPager

            // A limit of 10 keeps up to ten pages on each side of the current one alive, so
            // swiping does not rebuild them.
            pager.offscreenPageLimit = 10
            val adapter = FacePagerAdapter(context, this)
            pager.adapter = adapter
            pager.addOnPageChangeListener(app.match.FacePageChangeListener(radioGroup))

            val pageCount = adapter.count
            for (index in 0 until pageCount) {
                val button =
                    inflater.inflate(LayoutIds.view_chat_indicator, radioGroup, false) as RadioButton
                // Indicator ids are 10000 plus the page index, so page 2 gets 10002; the first
                // indicator starts checked.
                button.id = index + 10000
                if (index == 0) {
                    button.isChecked = true
                }
                radioGroup.addView(button)
            }

            faceView = view
            faceContainer.addView(faceView)
        }

        val linearLayoutManager = LinearLayoutManager(context)
        // stackFromEnd fills the list from the bottom, so a short conversation sits just above the
        // input bar.
        linearLayoutManager.stackFromEnd = true
        messageList.layoutManager = linearLayoutManager
        messageList.setHasFixedSize(true)
        val top = TopGradual()
        messageList.addItemDecoration(top)

        val context = context
        val oppositeUserId = oppositeUserId
        val otherSideName = otherSideName

        // The adapter needs the context, the peer id and the peer name. If any is null the list
        // has no adapter, and every chatAdapter?. call that adds or sends a message does nothing.
        chatAdapter = if (context != null && oppositeUserId != null && otherSideName != null) {
            ChatMessageAdapter(context, oppositeUserId, otherSideName, isAnchor)
        } else {
            null
        }

        messageList.adapter = chatAdapter
        // Touches on the message list go to VoiceTouchListener mode 0; touches on baseSpeechText
        // use mode 1.
        messageList.setOnTouchListener(VoiceTouchListener(this, 0))

        // Clicks on the full-screen video go to ActionClickListener mode 1.
        frontWindowContainer.setOnClickListener(ActionClickListener(this, 1))

        // Ignored once the screen is finishing. The dialog receives a ReportSubmitCallback that
        // submits the chosen option against oppositeUserId.
        reportButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (finishing) {
                    return
                }

                if (reportDialog == null) {
                    reportDialog = ReportDialog.newInstance(ReportSubmitCallback(this@BasePlayAndPushFragment))
                }

                if (reportDialog?.isAdded == false) {
                    reportDialog?.show(childFragmentManager, "CommonReportDialogV2")
                }
            }
        })

        baseSpeechText.setOnTouchListener(VoiceTouchListener(this, 1))
        // Returns from typing to voice input: clears chatMode, closes the keyboard and emoji
        // panel, and restores the idle bar.
        speechToTextWhiteIcon.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                chatOrVoiceIcon.isSelected = true
                chatMode = false
                hideKeyboard()
                hideFacePanel()
                showSpeechPanel()
            }
        })

        // Flips the icon's selected state and chatMode together. chatMode true shows the chat
        // button, false shows the hold-to-speak text.
        chatOrVoiceIcon.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                if (finishing) {
                    return
                }

                val selected = !chatOrVoiceIcon.isSelected
                chatOrVoiceIcon.isSelected = selected
                chatMode = !chatMode

                if (chatMode) {
                    chatButtonText.visibility = View.VISIBLE
                    baseSpeechText.visibility = View.GONE
                } else {
                    chatButtonText.visibility = View.GONE
                    baseSpeechText.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Ignored while roomId is unset. A gift for this room is animated; otherwise a type-1 message
     * from the peer goes into the chat. Every type-1 message, even one from another user or room,
     * is logged as ReceiveMessage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImMessageBean(bean: ImMessageBean) {
        val roomId = roomId
        if (roomId == null || roomId.isEmpty()) {
            return
        }

        if (roomId == bean.giftBean?.sessionId) {
            val giftBean = bean.giftBean
            if (giftController == null) {
                // The GiftView is created on the first gift and reused for later ones.
                val controller = GiftView(activity, rootView)
                controller.create()
                giftController = controller
            }
            giftController?.addGift(giftBean)
        } else if (bean.uid == oppositeUserId && bean.type == 1) {
            chatAdapter?.addMessage(bean)
        }

        if (bean.type == 1) {
            val event = SpmEvent("01010250000", null)
            event.biz_action = "ReceiveMessage"
            event.data.put("opposite_id", oppositeUserId ?: "")
            event.data.put("show_id", roomId)

            EventTracker.buildAndEnqueue(event)
        }
    }

    /**
     * Resets nextStopTime to Long.MAX_VALUE and asks the service to end recognition.
     * speechListener calls this after each final result.
     */
    fun stopSpeechRecognition() {
        nextStopTime = Long.MAX_VALUE
        speechService?.finishRecognizing()
    }

    /**
     * 1188: 通话计时；1199: 关闭免费试用提示弹窗
     */
    class TimerHandler(fragment: BasePlayAndPushFragment) : Handler() {
        /**
         * The Handler() constructor binds to the looper of the thread that creates it. Only a weak
         * reference to the fragment is kept, so queued ticks do not keep the fragment alive, and a
         * message arriving after it is collected is dropped.
         */
        var fragmentRef: WeakReference<BasePlayAndPushFragment?>? = null

        init {
            fragmentRef = WeakReference(fragment)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            val fragment = fragmentRef?.get()
            if (fragment != null) {
                when (msg.what) {
                    // Shows the one-based second count as a duration; for example, elapsedSeconds
                    // 65 is formatted from 65000 ms.
                    1188 -> {
                        fragment.chatTimeView.text = NumberFormatter.formatDuration(fragment.elapsedSeconds * 1000)
                        // Starting from 60, the first tick shows 59s and reveals the tip. The tick
                        // that brings the countdown to 0 hides the tip, and later ticks leave it
                        // alone.
                        if (fragment.callMode == 4) {
                            if (fragment.freeCallCountdown > 0) {
                                fragment.freeCallCountdown--
                                if (fragment.freeCallCountdown > 0) {
                                    fragment.freeCallCountdownText?.text = fragment.getString(StringResIds.free_call_will_end_in_s, "${fragment.freeCallCountdown}s")
                                    if (fragment.freeCallTipLayout?.visibility != View.VISIBLE) {
                                        fragment.freeCallTipLayout?.visibility = View.VISIBLE
                                    }
                                } else {
                                    fragment.freeCallTipLayout?.visibility = View.GONE
                                }
                            }
                        }
                        // 按分钟计费，每满一分钟回调一次
                        if (1 == fragment.billingMode && ((fragment.elapsedSeconds - 1) % 60).toInt() == 0) {
                            // (elapsedSeconds - 1) % 60 is 0 at seconds 1, 61, 121 and so on. The
                            // first charge tick therefore fires on the very first tick, and
                            // another follows every 60 ticks.
                            fragment.elapsedMinutes++
                            fragment.onChargeTick()
                        }
                        // The next tick is scheduled at an absolute time 1000 ms after the
                        // previous target. A late tick shortens the following wait, so the
                        // displayed seconds do not drift behind real time.
                        fragment.nextTickTime += 1000
                        fragment.elapsedSeconds++
                        fragment.timerHandler?.sendEmptyMessageAtTime(1188, fragment.nextTickTime)
                    }

                    // startCallTimer sends this 5 s after it shows the free-trial dialog.
                    1199 -> {
                        fragment.freeTrialDialog?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * The camera choice must be set before preview starts; the preview fills pushView and may
     * crop.
     */
    open fun startPreview() {
        zegoEngine?.useFrontCamera(isFrontCamera)
        val previewCanvas = ZegoCanvas(pushView)
        previewCanvas.viewMode = ZegoViewMode.ASPECT_FILL
        zegoEngine?.startPreview(previewCanvas)
    }

    /**
     * Does nothing without pushStreamId. Preset 1 maps to 180p, 2 to 270p, 4 to 540p, 5 to 720p
     * and 6 to 1080p; any other value, including 3 and 0, gives 360p.
     */
    open fun startPublishing() {
        pushStreamId?.let {
            var videoPushPreset = AppSession.getInstance().config.videoPushPreset
            var config = ZegoVideoConfig(when (videoPushPreset) {
                1 -> ZegoVideoConfigPreset.PRESET_180P
                2 -> ZegoVideoConfigPreset.PRESET_270P
                4 -> ZegoVideoConfigPreset.PRESET_540P
                5 -> ZegoVideoConfigPreset.PRESET_720P
                6 -> ZegoVideoConfigPreset.PRESET_1080P
                else -> ZegoVideoConfigPreset.PRESET_360P
            })
            // A configured fps or bitrate that is 0 or negative falls back to 15 fps or 600.
            config.fps = if (AppSession.getInstance().config.videoPushFps > 0) AppSession.getInstance().config.videoPushFps else 15
            config.bitrate = if (AppSession.getInstance().config.videoPushBitrate > 0) AppSession.getInstance().config.videoPushBitrate else 600
            // SVC encoding is on unless the config closes it; startPlaying asks for the AUTO layer
            // of such a stream.
            if (!AppSession.getInstance().config.isCloseSVC) {
                config.codecID = ZegoVideoCodecID.SVC
            }
            zegoEngine?.setVideoConfig(config)

            // In paid mode, traffic control may lower resolution and frame rate, down to the
            // configured minimum bitrate at ultra-low fps. A config flag can also make it weigh
            // the remote side.
            if (isPaidCallMode()) {
                zegoEngine?.enableTrafficControl(true, (ZegoTrafficControlProperty.ADAPTIVE_RESOLUTION.value() or ZegoTrafficControlProperty.ADAPTIVE_FPS.value()))
                if (AppSession.getInstance().config.isTrafficControlAlsoFocusOnRemote) {
                    zegoEngine?.setTrafficControlFocusOn(ZegoTrafficControlFocusOnMode.ZEGO_TRAFFIC_CONTROL_FOUNS_ON_REMOTE)
                }
                zegoEngine?.setMinVideoBitrateForTrafficControl(AppSession.getInstance().config.minVideoPushBitrate, ZegoTrafficControlMinVideoBitrateMode.ULTRA_LOW_FPS)
            }

            // onPublisherStateUpdate calls this method again after any publish error while the
            // screen is shown.
            zegoEngine?.startPublishingStream(it)
        }
    }

    /**
     * Does nothing without playStreamId. It runs on each stream ADD and after player errors,
     * always with playStreamId rather than the reported stream's id.
     */
    open fun startPlaying() {
        playStreamId?.let {
            val playCanvas = ZegoCanvas(playView)
            playCanvas.viewMode = ZegoViewMode.ASPECT_FILL
            val config = ZegoPlayerConfig()
            config.videoLayer = ZegoPlayerVideoLayer.AUTO
            zegoEngine?.startPlayingStream(it, playCanvas, config)
        }
    }

    /**
     * Both groups are detached from their parents first, because addView throws for a view that
     * already has a parent. The group that was full screen then moves into the small window.
     */
    open fun switchWindows() {
        if (playGroup.parent != null) {
            (playGroup.parent as ViewGroup).removeView(playGroup)
        }
        if (pushGroup.parent != null) {
            (pushGroup.parent as ViewGroup).removeView(pushGroup)
        }

        if (currentFrontView == playGroup) {
            smallWindowContainer.addView(playGroup)
            frontWindowContainer.addView(pushGroup)
            currentFrontView = pushGroup
        } else {
            smallWindowContainer.addView(pushGroup)
            frontWindowContainer.addView(playGroup)
            currentFrontView = playGroup
        }
    }

    /**
     * Non-VIP users are sent to the VIP page with source chat_switch_camera instead of switching.
     */
    open fun changeCamera() {
        if (isVip) {
            isFrontCamera = !isFrontCamera
            zegoEngine?.useFrontCamera(isFrontCamera)
        } else {
            AppRouter.navigateToVip("chat_switch_camera", 5)
        }
    }

    /**
     * TimerHandler calls this on the first tick and every 60 ticks after that, but only while
     * billingMode is 1.
     */
    abstract fun onChargeTick()
    /**
     * Called instead of loginZegoRoom when callAccept arrives while useSpeechMode is true.
     */
    abstract fun onSpeechCallStart()

    /**
     * Called once, the first time the room reports CONNECTED with error code 0.
     */
    abstract fun onRoomConnected()

    /** The peer has taken the call: the "connecting" hint goes. */
    fun prepareCallState() {
        connectingView.visibility = View.GONE
    }

    /**
     * Detaches and unbinds the speech service and stops preview, publishing and playing. It then
     * hides the keyboard, logs out of the room, and removes the event handler so no further engine
     * callbacks reach this fragment.
     */
    fun releaseResources() {
        speechService?.listeners?.remove(speechListener)
        if (speechBound) {
            activity?.unbindService(speechConnection)
            speechBound = false
        }
        speechService = null
        zegoEngine?.stopPreview()
        zegoEngine?.stopPublishingStream()
        playStreamId?.let {
            zegoEngine?.stopPlayingStream(it)
        }

        // Any exception while hiding the keyboard, including when no view has focus, is only
        // printed, so the remaining tear-down still runs.
        try {
            val manager = CommonAppContext.instance.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (manager.isAcceptingText && activity != null) {
                val focusView = activity?.currentFocus
                manager.hideSoftInputFromWindow(focusView!!.windowToken, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        roomId?.let { zegoEngine?.logoutRoom(it) }
        zegoEngine?.setEventHandler(null)
        freeTrialDialog?.dismiss()
        freeTrialDialog = null
    }

    /**
     * Called when the user ends the call from the bad-quality dialog and when the peer's stream is
     * deleted, each time with a readable reason.
     */
    abstract fun endCallWithReason(reason: String)

    /**
     * Releases and finishes only when an activity exists and is not already finishing, so a second
     * call does nothing.
     */
    fun finishIfActive() {
        if (activity?.isFinishing == false) {
            releaseResources()
            activity?.finish()
        }
    }

    open fun stopSignalMonitor() {
        signalMonitor?.let {
            EventBusHelper.getInstance().unregister(it)
            it.handler.removeCallbacksAndMessages(null)
        }
        signalMonitor = null
    }

    /**
     * Returns at once in paid mode. Otherwise it sends timeCharge to the peer in the room; a
     * receiving ZegoEventHandler starts its own timer on that only when its fragment is in paid
     * mode. It also sends an IM custom message with action 14 to the same peer.
     */
    fun sendTimeCharge() {
        if (isPaidCallMode()) {
            return
        }
        if (targetUsers == null) {
            targetUsers = java.util.ArrayList()
            targetUsers?.add(ZegoUser(oppositeUserId, oppositeUserId))
        }
        val msgContent = JSONObject()
        msgContent["action"] = "timeCharge"
        msgContent["zego_room_id"] = roomId ?: ""
        msgContent["platform"] = "Android"
        msgContent["sendUId"] = AppSession.getInstance().uid
        msgContent["app_chanel"] = "google-lite"
        msgContent["version"] = AppSession.getInstance().versionName

        // CustomCommandCallback receives this fragment and mode 1; sendCallAccept uses mode 2 and
        // sendCallHang mode 0.
        zegoEngine?.sendCustomCommand(roomId, msgContent.toJSONString(), targetUsers, CustomCommandCallback(this, 1))

        val sendChatItem = ImResultReporter(oppositeUserId, "action:12", "观众完成拉流开始计费")
        val jsonObject = JSONObject()
        jsonObject["method"] = "call"
        // The action is stored as a Byte, 14, not as a string.
        jsonObject["action"] = 14.toByte()
        jsonObject["zego_room_id"] = roomId
        jsonObject["system_language"] = Locale.getDefault().language
        jsonObject["platform"] = "Android"
        jsonObject["version"] = AppSession.getInstance().versionName
        ImMessageHandler2.getInstance().sendCustomMessage(oppositeUserId, jsonObject.toJSONString(), false, sendChatItem)
    }

    /**
     * Announces our pushStreamId, platform, version and language. A receiving ZegoEventHandler
     * stores these as playStreamId, platform, version and targetLanguage.
     */
    fun sendCallAccept() {
        if (targetUsers == null) {
            targetUsers = java.util.ArrayList<ZegoUser>()
            targetUsers?.add(ZegoUser(oppositeUserId, oppositeUserId))
        }
        val msgContent = JSONObject()
        msgContent["action"] = "callAccept"
        msgContent["pushStreamId"] = pushStreamId
        msgContent["platform"] = "Android"
        msgContent["app_chanel"] = "google-lite"
        msgContent["sendUId"] = AppSession.getInstance().uid
        msgContent["system_language"] = Locale.getDefault().language
        msgContent["version"] = AppSession.getInstance().versionName

        zegoEngine?.sendCustomCommand(roomId, msgContent.toJSONString(), targetUsers, CustomCommandCallback(this, 2))
    }

    abstract fun onRemoteHangUp(sendUId: String, zegoRoomId: String?)

    /**
     * A receiving ZegoEventHandler passes sendUId and zego_room_id from this command to
     * onRemoteHangUp, unless its callHung is already set.
     */
    fun sendCallHang() {
        if (targetUsers == null) {
            targetUsers = java.util.ArrayList()
            targetUsers?.add(ZegoUser(oppositeUserId, oppositeUserId))
        }
        val msgContent = JSONObject()
        msgContent["action"] = "callHang"
        msgContent["zego_room_id"] = roomId ?: ""
        msgContent["platform"] = "Android"
        msgContent["sendUId"] = AppSession.getInstance().uid
        msgContent["app_chanel"] = "google-lite"
        msgContent["version"] = AppSession.getInstance().versionName

        zegoEngine?.sendCustomCommand(roomId, msgContent.toJSONString(), targetUsers, CustomCommandCallback(this, 0))
    }

    /**
     * Decides which side drives the clock. The paid side starts it on a timeCharge command; the
     * non-paid side starts it on the first remote frame and then sends timeCharge.
     */
    abstract fun isPaidCallMode(): Boolean

    /**
     * The free-trial step runs before the timerStarted check. On the non-paid side with callMode
     * 4, it clears can_free_trail locally, posts the activation request and shows the countdown
     * tip. The clock itself starts only once.
     */
    open fun startCallTimer() {
        if (!isPaidCallMode() && callMode == 4) {
            val editor = AppPrefs.getInstance().prefs.edit()
            editor.putBoolean("can_free_trail", false)
            editor.apply()
            val callback = ActivateFreeTrialCallback()
            val params = org.json.JSONObject()
            try {
                params.put("token", AppSession.getInstance().token)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // ActivateFreeTrialCallback ignores the reply, so the local flag stays cleared
            // whatever the server answers.
            HttpClient.getInstance().postJsonRec("ref/activity/activateFreeTrail/v2", params).execute(callback)
            freeCallTipLayout?.visibility = View.VISIBLE
        }
        if (!timerStarted) {
            timerStarted = true
            val handler = timerHandler
            if (handler == null) {
                timerHandler = TimerHandler(this)
            } else {
                handler.removeCallbacksAndMessages(null)
            }
            // The first tick is sent at once from the current uptime, so the clock first shows 1
            // second and then advances against nextTickTime.
            nextTickTime = SystemClock.uptimeMillis()
            elapsedSeconds = 1L
            timerHandler?.sendEmptyMessage(1188)
            if (isPaidCallMode() && showFreeTrialTip) {
                val context = context
                if (context != null) {
                    val dialog = StartTimeChargeDialog(context)
                    freeTrialDialog = dialog
                    // For a callMode 4 call, the dialog text is replaced with the free-trial
                    // anchor tip. The dialog closes through the 1199 message after 5 s.
                    if (callMode == 4) {
                        val content = getString(StringResIds.free_trial_anchor_tip)
                        dialog.contentView?.text = content
                    }
                    freeTrialDialog?.show()
                    timerHandler?.sendEmptyMessageDelayed(1199, 5000L)
                }
            }
        }
    }

    /**
     * Holds the fragment weakly, because the engine can outlive it. The good-quality thresholds
     * come from config and fall back to 5 fps when the configured value is 0 or negative.
     */
    class ZegoEventHandler(basePlayAndPushFragment: BasePlayAndPushFragment) : IZegoEventHandler() {
        val fragmentRef: WeakReference<BasePlayAndPushFragment> = WeakReference(basePlayAndPushFragment)
        val minRecvFps = if (AppSession.getInstance().config.minGoodQualityRecvFps > 0) AppSession.getInstance().config.minGoodQualityRecvFps else 5
        val minRenderFps = if (AppSession.getInstance().config.minGoodQualityRenderFps > 0) AppSession.getInstance().config.minGoodQualityRenderFps else 5

        override fun onDebugError(errorCode: Int, funcName: String, info: String) {}

        override fun onRoomStateUpdate(roomID: String, state: ZegoRoomState, errorCode: Int, extendedData: org.json.JSONObject?) {
            val playFragment = fragmentRef.get()
            if (playFragment != null) {
                // A non-zero error only shows a toast; only a CONNECTED state without error
                // reaches onRoomConnected.
                if (errorCode != 0) {
                    Toast.makeText(playFragment.context, String.format("login room fail, errorCode: %d", errorCode), Toast.LENGTH_LONG).show()
                } else {
                    when (state) {
                        ZegoRoomState.CONNECTED -> {
                            if (!playFragment.roomConnected) {
                                playFragment.roomConnected = true
                                playFragment.onRoomConnected()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

        override fun onRoomUserUpdate(roomID: String, updateType: ZegoUpdateType, userList: ArrayList<ZegoUser>) {

        }

        /**
         * Dispatches on substring matches against the raw command, checked in the order
         * timeCharge, callAccept, callHang, audience_camera_enable. The first match wins, so a
         * command containing several keys is handled only as the earliest one.
         */
        override fun onIMRecvCustomCommand(roomID: String?, fromUser: ZegoUser?, command: String?) {
            val playFragment = fragmentRef.get()
            if (command?.contains("timeCharge") == true) {
                if (playFragment != null && playFragment.isPaidCallMode()) {
                    playFragment.startCallTimer()
                }
            } else if (command?.contains("callAccept") == true) {
                if (playFragment != null) {
                    // Only the first callAccept is acted on. It copies the peer's language,
                    // platform, version and stream id, hides the connecting view, then starts a
                    // speech call or logs into the room.
                    if (!playFragment.callAccepted) {
                        playFragment.callAccepted = true
                        val sendJson = JSON.parseObject(command)
                        playFragment.run {
                            targetLanguage = sendJson.getString("system_language")
                            platform = sendJson.getString("platform")
                            version = sendJson.getString("version")
                            playStreamId = sendJson.getString("pushStreamId")
                            prepareCallState()
                            if (useSpeechMode) {
                                onSpeechCallStart()
                            } else {
                                loginZegoRoom()
                            }
                        }
                    }
                }
            } else if (command?.contains("callHang") == true) {
                if (playFragment != null && !playFragment.callHung) {
                    val sendJson = JSON.parseObject(command)
                    // A missing sendUId is passed on as an empty string.
                    playFragment.onRemoteHangUp(sendJson.getString("sendUId") ?: "", sendJson.getString("zego_room_id"))
                }
            } else if (command?.contains("audience_camera_enable") == true) {
                if (playFragment != null) {
                    val sendJson = JSON.parseObject(command)
                    playFragment.remoteCameraOpen = sendJson.getBoolean("cameraOpen")
                }
            }
        }

        /**
         * Logs success or failure. Any error restarts publishing while the screen is visible and
         * its activity is not finishing.
         */
        override fun onPublisherStateUpdate(streamID: String, state: ZegoPublisherState, errorCode: Int, extendedData: org.json.JSONObject?) {
            val playFragment = fragmentRef.get()
            if (errorCode == 0) {
                EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "video", "publishStateSuccess", 25))
            } else {
                EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "video", "publishStateFail", 25))
                if (playFragment != null && playFragment.activity?.isFinishing == false && !playFragment.isHidden) {
                    playFragment.startPublishing()
                }
            }
        }

        /**
         * Same as the publisher callback: any error restarts playing while the screen is visible.
         */
        override fun onPlayerStateUpdate(streamID: String, state: ZegoPlayerState, errorCode: Int, extendedData: org.json.JSONObject?) {
            val playFragment = fragmentRef.get()
            if (errorCode == 0) {
                EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "video", "playStateSuccess", 25))
            } else {
                EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "video", "playStateFail", 25))
                if (playFragment != null && playFragment.activity?.isFinishing == false && !playFragment.isHidden) {
                    playFragment.startPlaying()
                }
            }
        }

        /**
         * The report leaves empty strings in the columns that only apply to the playing side.
         */
        override fun onPublisherQualityUpdate(streamID: String?, quality: ZegoPublishStreamQuality?) {
            super.onPublisherQualityUpdate(streamID, quality)
            val event = AnalyticsEvent("01010000000", "video", "publishQualityUpdate", quality?.rtt.toString(), "", "", "",
                quality?.videoCaptureFPS.toString(), quality?.videoEncodeFPS.toString(), quality?.videoSendFPS.toString(), quality?.videoKBPS.toString(), quality?.packetLostRate.toString())
            EventTracker.buildAndEnqueue(event)
        }

        override fun onPublisherCapturedVideoFirstFrame(channel: ZegoPublishChannel?) {
            super.onPublisherCapturedVideoFirstFrame(channel)
            EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "video", "captureVideoFirstFrame", 25))
        }

        override fun onPublisherCapturedAudioFirstFrame() {
            super.onPublisherCapturedAudioFirstFrame()
            EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "video", "captureAudioFirstFrame", 25))
        }

        /**
         * The first remote frame hides the connecting view. If a QualityHandler exists, it
         * restarts the quality clock and begins polling. A non-paid side that has not started its
         * timer starts it and sends timeCharge.
         */
        override fun onPlayerRecvVideoFirstFrame(streamID: String?) {
            super.onPlayerRecvVideoFirstFrame(streamID)
            val playFragment = fragmentRef.get()
            if (playFragment != null) {
                playFragment.connectingView.visibility = View.GONE
                if (playFragment.qualityHandler != null) {
                    playFragment.lastGoodQualityTime = System.currentTimeMillis()
                    playFragment.checkVideoQuality()
                }
                if (!playFragment.isPaidCallMode() && !playFragment.timerStarted) {
                    playFragment.startCallTimer()
                    playFragment.sendTimeCharge()
                }
            }
        }

        override fun onPlayerQualityUpdate(streamID: String?, quality: ZegoPlayStreamQuality?) {
            super.onPlayerQualityUpdate(streamID, quality)
            val playFragment = fragmentRef.get()
            // A sample is good when both received and rendered fps exceed their thresholds; with
            // the defaults, 6 and 6 pass but 5 and 6 do not. In paid mode, a closed remote camera
            // also counts as good.
            if (quality != null && ((quality.videoRecvFPS > minRecvFps && quality.videoRenderFPS > minRenderFps) || (playFragment?.isPaidCallMode() == true && !playFragment.remoteCameraOpen)) && playFragment != null) {
                playFragment.lastGoodQualityTime = System.currentTimeMillis()
            }
            val event = AnalyticsEvent("01010000000", "video", "playQualityUpdate", quality?.rtt.toString(), quality?.videoRecvFPS.toString(), quality?.videoDecodeFPS.toString(), quality?.videoRenderFPS.toString(), "", "", "", quality?.videoKBPS.toString(),
                quality?.packetLostRate.toString())
            EventTracker.buildAndEnqueue(event)
        }

        /**
         *  @param updateType 增加流还是删除流
         *  @param streamList 流信息列表
         */
        override fun onRoomStreamUpdate(roomID: String, updateType: ZegoUpdateType, streamList: java.util.ArrayList<ZegoStream>, extendedData: org.json.JSONObject?) {
            // Each added stream triggers startPlaying. Each deleted stream calls endCallWithReason
            // while callHung is false, so several deletions in one update can call it more than
            // once.
            val playFragment = fragmentRef.get()
            if (playFragment != null && playFragment.activity?.isFinishing == false) {
                for (stream in streamList) {
                    if (updateType == ZegoUpdateType.ADD) {
                        playFragment.startPlaying()
                    } else if (updateType == ZegoUpdateType.DELETE) {
                        if (!playFragment.callHung) {
                            playFragment.endCallWithReason("stream ZegoUpdateType.DELETE 可能为对方app crash")
                        }
                    }
                }
            }
        }

        override fun onRoomOnlineUserCountUpdate(roomID: String?, count: Int) {
            super.onRoomOnlineUserCountUpdate(roomID, count)
        }
    }

    /**
     * 8192: 检测视频质量；8193: 启动信号检测
     */
    class QualityHandler(fragment: BasePlayAndPushFragment) : Handler() {
        /**
         * A weak reference, as in TimerHandler. Messages 8192 and 8193 run checkVideoQuality and
         * startSignalMonitor, and are dropped once the fragment is gone.
         */
        val fragmentRef: WeakReference<BasePlayAndPushFragment> = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            val fragment = fragmentRef.get()
            if (fragment != null) {
                when (msg.what) {
                    8192 -> fragment.checkVideoQuality()
                    8193 -> fragment.startSignalMonitor()
                }
            }
        }
    }

    /**
     * Ticks every 500 ms do nothing; when the countdown ends, the animator is started. Nothing
     * happens if the fragment or the animator has been collected.
     */
    class EndAnimationTimer(millisInFuture: Long, fragment: BasePlayAndPushFragment, endAnimator: ObjectAnimator) : CountDownTimer(millisInFuture, 500) {
        val fragmentRef = WeakReference(fragment)
        val animatorRef = WeakReference(endAnimator)

        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            val fragment = fragmentRef.get()
            if (fragment != null) {
                val animator = animatorRef.get()
                animator?.start()
            }
        }
    }

    /**
     * Restores the idle bottom bar for the current chatMode and hides the text input row.
     * ViewUpdateRunnable mode 0 runs 200 ms later.
     */
    fun showSpeechPanel() {
        if (chatMode) {
            chatOrVoiceIcon.isSelected = true
            chatButtonText.visibility = View.VISIBLE
            baseSpeechText.visibility = View.GONE
        } else {
            chatOrVoiceIcon.isSelected = false
            chatButtonText.visibility = View.GONE
            baseSpeechText.visibility = View.VISIBLE
        }

        chatOrVoiceIcon.visibility = View.VISIBLE
        bottomChatLayout.visibility = View.GONE
        bottomButtonGroup.visibility = View.VISIBLE
        reportButton.visibility = View.VISIBLE
        baseInfoLayout.postDelayed(ViewUpdateRunnable(this, 0), 200)
    }

    /**
     * Focus is requested before showSoftInput so the keyboard attaches to editText. Nothing
     * happens before onViewCreated has fetched the input method manager.
     */
    fun showKeyboard() {
        val manager = inputMethodManager
        if (manager != null) {
            editText.requestFocus()
            manager.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
        }
    }

    /**
     * A closing keyboard (height 0) brings back the speech panel, unless the emoji panel was
     * chosen. The chat bar and the list move up together; for example, a height of 800 sets both
     * translationY values to -800.
     */
    open fun translateByKeyboard(height: Int) {
        if (height == 0 && !faceButton.isSelected) {
            showSpeechPanel()
        }

        bottomChatLayout.translationY = -height.toFloat()
        messageList.translationY = -height.toFloat()
    }

    fun hideKeyboard() {
        inputMethodManager?.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * The text is trimmed before the empty check. A whitespace-only entry shows a toast and keeps
     * the box unchanged.
     */
    fun sendTextMessage() {
        val send = editText.text.toString()
        val c = send.trim()
        if (TextUtils.isEmpty(c)) {
            ToastUtil.toast(StringRes.content_empty)
            return
        }

        sendChatText(c, needsTranslation(c))
    }

    /**
     * Returns true only for text that is more than bracketed face tokens, when the peer's language
     * is known and differs from this device's. For example, "[smile]" returns false, while "hi
     * [smile]" to a peer with "es" on an "en" device returns true.
     */
    fun needsTranslation(content: String): Boolean {
        // 去掉表情标记后为空则不需要翻译
        if (Regex("\\[([\u4e00-\u9fa5\\w])+\\]").replace(content, "").isEmpty()) {
            return false
        }
        if (TextUtils.isEmpty(targetLanguage)) {
            return false
        }
        return targetLanguage != Locale.getDefault().language
    }

    /**
     * Inserts the face span at the cursor and leaves the existing text intact.
     */
    override fun onFaceSelected(text: String?, imageId: Int) {
        editText.text.insert(editText.selectionStart, FaceUtils.getFaceSpan(text, imageId))
    }

    /**
     * With a ']' just before the cursor, deletes back to the nearest '[' as one token: in
     * "hi[smile]" with the cursor at 9, "[smile]" is removed. Otherwise it deletes one character,
     * and at position 0 it does nothing.
     */
    override fun onDeleteClicked() {
        val cursorPos = editText.selectionStart
        val code = editText.text.toString()
        if (cursorPos > 0) {
            val lastChar = code.substring(cursorPos - 1, cursorPos)
            if ("]" == lastChar) {
                val startIndex = code.lastIndexOf("[", cursorPos, false)
                if (startIndex >= 0) {
                    editText.text.delete(startIndex, cursorPos)
                    return
                }
            }
            editText.text.delete(cursorPos - 1, cursorPos)
        }
    }

    /**
     * When the builder returns null, shows a toast and keeps the typed text. On success it copies
     * the translation flag and target language onto the message, clears the box, and hands the
     * message to the adapter.
     */
    fun sendChatText(message: String, needsTranslate: Boolean) {
        val m = ImMessageHandler2.getInstance().buildTextMessage(oppositeUserId, message, needsTranslate)
        if (m == null) {
            ToastUtil.toast(StringResIds.im_msg_send_failed)
            return
        }
        m.isNeedTranslate = needsTranslate
        m.targetLanguage = targetLanguage
        editText.setText("")
        chatAdapter?.sendMessage(m)
    }

    /**
     * The dialog is tied to this room and peer through its arguments; chatisask carries the
     * paid-mode flag.
     */
    fun showGiftDialog(listener: GiftDialog.GiftDialogListener?) {
        EventTracker.buildAndEnqueue(AnalyticsEvent2("01010250101", "", oppositeUserId, 15))

        val giftDialog = GiftDialog()
        val args = Bundle()
        args.putString("liveUid", oppositeUserId)
        args.putString("chatSessionId", roomId)
        args.putString("chatParamType", "live")
        args.putString("chatTargetId", roomId)
        args.putString("firebase_type", "screen_video_call_send_gift")
        args.putBoolean("chatisask", isPaidCallMode())
        giftDialog.arguments = args
        giftDialog.listener = listener
        giftDialog.show(childFragmentManager, "ChatGiftDialogFragment")
    }

    /**
     * Also clears faceButton's selection, but only when the panel was actually visible.
     */
    fun hideFacePanel() {
        if (faceContainer.visibility != View.GONE) {
            faceContainer.visibility = View.GONE
            faceButton.isSelected = false
        }
    }

    /**
     * showsDialog serves as this screen's "dialog is up" flag, so it is reset right after
     * dismissing.
     */
    fun dismissBadQualityDialog() {
        if (badQualityDialog?.showsDialog == true) {
            badQualityDialog?.dismissAllowingStateLoss()
            badQualityDialog?.showsDialog = false
        }
    }

    /**
     * If no good sample has arrived within qualityDialogDetectTime seconds (for example 10, so
     * 10000 ms), shows the dialog once. If quality has recovered while the dialog is up, dismisses
     * it with a reconnect toast. Either way the next check runs 3 s later through qualityHandler.
     */
    fun checkVideoQuality() {
        val callCheckDuration = System.currentTimeMillis() - lastGoodQualityTime

        if (callCheckDuration >= AppSession.getInstance().config.qualityDialogDetectTime * 1000) {
            if (badQualityDialog == null || badQualityDialog?.showsDialog == false) {
                if (badQualityDialog == null) {
                    badQualityDialog = BadQualityDialog()
                    badQualityDialog?.listener = object : BadQualityDialog.Listener {
                        override fun onStay() {
                            // Staying restarts the quality clock, so the dialog cannot return for
                            // another full detection period.
                            lastGoodQualityTime = System.currentTimeMillis()
                            dismissBadQualityDialog()
                        }

                        override fun onEndCall() {
                            dismissBadQualityDialog()
                            endCallWithReason("视频通话质量差，用户/主播 " + oppositeUserId + " 选择结束通话")
                        }
                    }
                }
                // Showing is skipped once the fragment manager has saved state. showsDialog then
                // stays false, so the next check tries again.
                fragmentManager?.takeIf { !it.isStateSaved }?.let {
                    badQualityDialog?.showsDialog = true
                    badQualityDialog?.show(it, "badQualityDialog")
                }
            }
        } else {
            if (badQualityDialog?.showsDialog == true) {
                badQualityDialog?.showsDialog = false
                badQualityDialog?.dismissAllowingStateLoss()
                ToastUtil.toast(StringResIds.video_poor_quality_reconnect)
            }
        }

        qualityHandler?.sendEmptyMessageDelayed(8192, 3000)
    }

    /**
     * Clears the handler of any existing engine, so an earlier screen's handler stops receiving
     * events. It then reuses that engine or creates one, and attaches this fragment's handler.
     * onViewCreated and loginZegoRoom both call it.
     */
    fun initZegoEngine() {
        ZegoExpressEngine.getEngine()?.setEventHandler(null)
        zegoEngine = if (ZegoExpressEngine.getEngine() == null) {
            ZegoExpressEngine.createEngine(ZEGO_APP_ID, ZEGO_APP_SIGN, false, ZegoScenario.LIVE, CommonAppContext.instance, null)
        } else {
            ZegoExpressEngine.getEngine()
        }

        zegoEngine?.setEventHandler(ZegoEventHandler(this))
    }

    /**
     * Creates no checker without oppositeUserId. It sends message 1189 at once and 1190 after
     * maxRetries × heartBeatInterval; for example, 3 retries at 5000 ms give 15000 ms.
     */
    open fun startSignalMonitor() {
        val oppositeId = oppositeUserId
        val checker = oppositeId?.let { HeartBeatChecker(it) }
        signalMonitor = checker
        checker?.listener = object : HeartBeatChecker.HeartBeatListener {
            override fun onHeartBeatReceived() {

            }

            // A timeout or stop shows the poor-signal toast only while the screen is visible and
            // its activity is not finishing.
            override fun onTimeout() {
                if (activity?.isFinishing == false && !isHidden) {
                    ToastUtil.toast(StringResIds.call_poor_signal)
                }
            }

            override fun onStop() {
                if (activity?.isFinishing == false && !isHidden) {
                    ToastUtil.toast(StringResIds.call_poor_signal)
                }
            }
        }
        checker?.let {
            val msg = Message.obtain()
            msg.what = 1189
            it.handler.sendMessage(msg)
            val msg1 = Message.obtain()
            msg1.what = 1190
            it.handler.sendMessageDelayed(msg1, (it.maxRetries * it.heartBeatInterval).toLong())
        }
    }

    /**
     * Re-attaches this fragment's handler before logging in as the current user, with that user's
     * nickname.
     */
    open fun loginZegoRoom() {
        initZegoEngine()
        zegoEngine?.loginRoom(roomId, ZegoUser(AppSession.getInstance().uid, AppSession.getInstance().user.userNiceName))
    }

    /**
     * Requests camera and microphone together. The callback receives true only when the result is
     * explicitly granted.
     */
    fun requestPermissions(result: (Boolean) -> Unit) {
        val permissionArray =
            arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)

        permissionUtil.requestPermissions(permissionArray, PermissionResultCallback(result, this))
    }

}
