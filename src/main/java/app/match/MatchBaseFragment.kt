/*
 * Runs a one-to-one video match screen on top of a child MatchPageLoadingFragment, which reports
 * each found partner through onMatchFound. That call binds the speech service, creates or reuses
 * the Zego engine, logs into the partner's room and arms a timeout message on matchHandler;
 * ZegoEventListener then starts preview, publishing and playback once the room connects, and the
 * first rendered remote frame calls onMatchConnected, which hides the loading page and starts
 * tips, the free-time countdown or the call timer. EventBus events carry chat messages, speaking
 * state and partner actions into the screen and into abstract hooks that subclasses implement.
 * resetState tears one match down and is shared by finishMatch, stopMatch and exitMatch, and it
 * must read matchInfo before clearing it. Every lateinit view must be assigned before
 * setupListeners or any callback touches it.
 */
package app.match

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Vibrator
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.google.cloud.android.speech.SpeechService
import com.miraro.chatbot.utils.NullSafePrefsWriter
import com.galnovo.common.CommonAppContext
import com.galnovo.common.bean.ChatGiftBean
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.common.custom.MaxHeightRecyclerView
import com.galnovo.common.event.AppSwitchToBackground
import com.galnovo.common.event.IsSpeechToTextingEvent
import com.galnovo.common.event.MatchChangeCameraEvent
import com.galnovo.common.event.PBanEvent
import com.galnovo.common.event.match.MatchStopEvent
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.widget.roundwidget.OhRoundConstraintLayout
import com.galnovo.im.bean.ImMessageBean
import com.galnovo.im.custom.SendCircleView
import com.galnovo.im.event.MatchV3ImEvent
import com.galnovo.im.event.SpeechingImEvent
import com.galnovo.main.bean.LiveRoomViewInfo
import com.galnovo.main.bean.MatchV3MatchInfo
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.CallAnswerEvent
import app.stats.event.SpmEvent
import app.api.UserApi
import callbacks.BundleUtils
import app.event.EventBusHelper
import app.call.CallSignalHandler
import app.call.FaceUtils
import app.call.ImMessageHandler2
import app.call.TimeFormatter
import app.callback.ImResultReporter
import app.chat.ChatMessageAdapter
import app.chat.VipUtils
import app.common.AppPrefs
import app.common.AppRouter
import app.common.AppUpdateHelper
import app.common.DebouncedClickListener
import app.common.KeyboardWatcher
import common.DurationUtil
import app.common.ToastUtil
import commonres.StringRes
import app.dialog3.ReportDialog
import listener.FacePanelListener
import app.story.AutoStartMatchEvent
import app.story.MatchExitEvent
import events.MatchFinishedEvent
import app.story.ScrollToMatchEvent
import app.chat.ui.FacePagerAdapter
import app.gift.GiftDialog
import app.gift.view.GiftView
import handlers.EditorActionHandler
import app.callback2.ListenerDispatcher
import listener.MatchListener
import res.R
import app.res3.AppSession
import app.stats.EventTracker
import app.analytics.store.ActivityHolder
import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoPlayerState
import im.zego.zegoexpress.constants.ZegoPublishChannel
import im.zego.zegoexpress.constants.ZegoPublisherState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas
import im.zego.zegoexpress.entity.ZegoPlayStreamQuality
import im.zego.zegoexpress.entity.ZegoPublishStreamQuality
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import java.lang.ref.WeakReference
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the loading fragment's MatchListener (onActivityCreated sets itself as matchListener),
 * as the emoji panel's FacePanelListener (onFaceSelected, onDeleteClicked) and as the gift
 * dialog's listener (onClose, onGiftSent). Subclasses supply isAnchor, onRemoteStop, onFreeTimeUp,
 * onDeepChatEnd, onMatchImNotice and onMatchImEvent, and may override the open hooks such as
 * bindMatchInfo, startQuitCountdown and onMatchBanned.
 */
abstract class MatchBaseFragment : Fragment(), MatchListener, FacePanelListener, GiftDialog.GiftDialogListener {

    companion object {
        /**
         * Used together with ZEGO_APP_SIGN, and only when onMatchFound finds no existing engine
         * and has to create one.
         */
        private const val ZEGO_APP_ID = 1234567890L
        private const val ZEGO_APP_SIGN = "YOUR_ZEGO_APP_SIGN"

        /** 键盘高度变化时，把底部输入栏和消息列表上移 */
        private fun pushView(matchBaseFragment: MatchBaseFragment, keyboardHeight: Int) {
            // A height of 0 comes from onKeyboardHidden. When the emoji button is selected the
            // panel takes the keyboard's place, so the bottom buttons are left hidden and the
            // input bar stays up.
            if (keyboardHeight == 0 && !matchBaseFragment.btnFace.isSelected) {
                // 键盘隐藏且不是表情显示状态，显示底部按钮
                matchBaseFragment.updateBottomButtons()
            }
            "bottomChat before: ${matchBaseFragment.bottomChat.translationY}"
            // The bottom bar and the message list both move up by the keyboard height: a keyboard
            // of 800 px gives translationY -800 for both, and hiding the keyboard brings both back
            // to 0.
            matchBaseFragment.bottomChat.translationY = -keyboardHeight.toFloat()
            matchBaseFragment.flRecyclerView.translationY = -keyboardHeight.toFloat()
            // Posts a BottomChatRunnable in mode 2 on the edit text, so it runs 200 ms after the
            // views have been moved.
            matchBaseFragment.mEditText.postDelayed(BottomChatRunnable(matchBaseFragment, 2), 200L)
            val chatMessageAdapter = matchBaseFragment.chatAdapter
            // Keeps the newest message in view after the list has moved above the keyboard.
            chatMessageAdapter?.scrollToLatest()
            "onKeyBoardChanged: $keyboardHeight"
        }
    }

    /**
     * Created and added in onActivityCreated. It is hidden while a call is on screen, and
     * resetState uses that hidden state to decide between removing it and restarting matching
     * inside it.
     */
    var loadingFragment: MatchPageLoadingFragment? = null
    var giftDialogShown: Boolean = false
    var reportDialog: ReportDialog? = null
    /** Set while the report options (type 8) are being requested; MatchReportOptionsCallback clears it. */
    var loading = false
    var vibrator: Vibrator? = null
    /**
     * Seconds of call time counted by continuedTimeRunnable; startFreeTimer resets it to 0.
     */
    var time = 0
    var initialized: Boolean = false
    /**
     * True while the speech service is sending partial results. resetSpeechState hides the speech
     * bubble only when this is false and the bubble text is empty.
     */
    var speechRecognizing: Boolean = false
    var lastInAt: Long = 0L
    /**
     * While true, the mode toggle, gift, camera and report buttons do nothing, and the speech
     * listener does not send the "stopped speaking" signal. resetState and resetSpeechState clear
     * it.
     */
    var isBusy: Boolean = false
    var speechService: SpeechService? = null
    /**
     * Guard for finishMatch, which runs its teardown once until the flag is cleared again.
     * onMatchFound and exitMatch clear it, and the auto-start paths set it when they start a
     * match.
     */
    var matchCompleted: Boolean = false
    /**
     * True from onMatchFound until resetState. While it is set, onScrollToMatch does not finish
     * the match.
     */
    var isMatchLoading: Boolean = false
    /**
     * Holds the result of bindService, so unbindService is called only for a bind that actually
     * succeeded.
     */
    private var speechServiceBound: Boolean = false

    /** 表情View */
    var chatFaceView: View? = null
    var inputMethodManager: InputMethodManager? = null
    var chatAdapter: ChatMessageAdapter? = null
    /**
     * Set in onPause and cleared in onResume. Gifts that arrive while paused are not animated.
     */
    var paused: Boolean = false
    var giftView: GiftView? = null

    /** 通话时长计时 */
    var handler: Handler? = null
    /**
     * The current partner and room. Stream ids, room id, nickname, language and coin cost are all
     * read from here, and it is null between matches.
     */
    var matchInfo: MatchV3MatchInfo? = null
    /**
     * Reused by onMatchConnected when the next countdown has the same length, and replaced
     * otherwise.
     */
    var freeTimeCountDown: FreeTimeCountDown? = null
    /**
     * Passed by resetState to stopStreams, so a hang-up is reported to the server only when it is
     * set. While it is true, onMatchConnected does nothing.
     */
    var matchEnded: Boolean = false
    /**
     * Switches analytics and gift targets from the room id to mChatSessionId, and makes resetState
     * run onDeepChatEnd.
     */
    var deepChat: Boolean = false
    var mChatSessionId: String? = null
    /**
     * Set by FreeTimeCountDown when it opens the recharge page in the last 15 seconds.
     */
    var coinsInsufficient: Boolean = false
    var matchingGuideList: ArrayList<String>? = null
    var speechMode: Boolean = false
    var giftDialog: GiftDialog? = null
    var waitingForMatch: Boolean = false
    var matchLoadingAvatars: ArrayList<String>? = null
    /**
     * Handed to the loading fragment as the FREE_TIME argument.
     */
    var freeTime = 0
    /**
     * Makes the CONNECTED handling start preview and streams once per login. stopStreams clears
     * it, so the next login starts them again.
     */
    var roomConnected: Boolean = false
    var zegoEngine: ZegoExpressEngine? = null

    /** 是否展示关注tip */
    var showAttentTip = false
    var tipHandler: TipHandler? = null
    /**
     * Length in seconds of the free-time countdown for the current match, taken from onMatchFound.
     */
    var countdownSeconds: Int = 0
    var isTranslateEnabled = true

    /** 收不到信令时的超时秒数 */
    var timeoutSeconds: Int = 15
    /**
     * Its only handled message is the 404 timeout, which calls onMatchTimeout. onMatchConnected,
     * resetState and onDestroy remove it.
     */
    val matchHandler = MatchHandler(this)
    var retryLimit: Int = 5
    var guideIntervalSecond: Int = 2
    /**
     * Read once at construction, then refreshed by checkVipStatus. Camera switching is allowed
     * only while it is true.
     */
    var isVip: Boolean = VipUtils.isVip2()
    /**
     * A value of 1 makes onMatchConnected run the call-duration timer. Non-anchors with any other
     * value get the free-time countdown instead.
     */
    var matchType = 1
    val mLiveViewPair = LiveViewPair(LiveRoomViewInfo(), LiveRoomViewInfo())
    val liveViewPair: LiveViewPair get() = mLiveViewPair
    var frontCamera = true

    /** 启动悬浮窗一键调用 延迟再开始匹配 */
    var pendingAutoStart: Boolean = true
    val initialDelayMs: Int = 2000
    val durationMs: Int = 30000
    val shortDelayMs: Int = 1500
    /**
     * stopSpeechRecognition resets it to Long.MAX_VALUE.
     */
    var lastTouchAt: Long = Long.MAX_VALUE

    lateinit var mPlayView: TextureView
    lateinit var faceContainer: FrameLayout
    lateinit var mPushView: View
    lateinit var mRecyclerView: MaxHeightRecyclerView
    lateinit var groupInfo: Group
    lateinit var mRoot: ViewGroup
    lateinit var orclSpeechInitFail: OhRoundConstraintLayout
    lateinit var rclSpeechText: OhRoundConstraintLayout
    lateinit var clOtherSideSpeeching: OhRoundConstraintLayout

    /** 底部编辑入口 */
    lateinit var tvBaseChat: TextView

    /** 底部语音入口 */
    lateinit var tvBaseSpeech: TextView

    /** 免费视频的倒计时 */
    lateinit var tvFreeTime: TextView
    lateinit var lavSpeechText: LottieAnimationView
    lateinit var mContinuedTimeContainer: OhRoundConstraintLayout
    lateinit var ivChatOrVoice: ImageView
    lateinit var tvSpeechText: TextView
    lateinit var tvTipAttent: TextView

    /** 倒计时的进度条 */
    lateinit var epbFreeTime: EdithProgressBar
    lateinit var ivLike: ImageView
    lateinit var groupRematchTip: Group
    lateinit var bottomChat: ConstraintLayout
    lateinit var mEditText: EditText

    /** 表情按钮 */
    lateinit var btnFace: ImageView
    lateinit var ivTranslate: ImageView
    lateinit var ivBaseGift: ImageView
    lateinit var flRecyclerView: FrameLayout
    lateinit var groupBottomBtn: Group
    lateinit var tvOtherSideSpeechingName: TextView
    lateinit var ivSpeechToTextWhite: ImageView

    /**发送按钮*/
    lateinit var btnSend: SendCircleView
    lateinit var ivSwitchCamera: ImageView
    lateinit var ivReport: ImageView
    lateinit var clFreeTip: ConstraintLayout
    lateinit var tvContinuedTime: TextView

    // The match screens' other names for the same views and state.
    var matchAudienceRoot: ViewGroup by this::mRoot
    var panelRoot: ViewGroup by this::mRoot
    var surfaceView: TextureView by this::mPlayView
    var textureViewPush: View by this::mPushView
    var pushTextureView: View by this::mPushView
    var editText: EditText by this::mEditText
    var chatInput: EditText by this::mEditText
    var sendButton: SendCircleView by this::btnSend
    var tvChat: TextView by this::tvBaseChat
    var chatTextView: TextView by this::tvBaseChat
    var ivGift: ImageView by this::ivBaseGift
    var giftButton: ImageView by this::ivBaseGift
    var bottomLayout: ConstraintLayout by this::bottomChat
    var recyclerView: MaxHeightRecyclerView by this::mRecyclerView
    var tvDeepChatContinuedTimeContainer: OhRoundConstraintLayout by this::mContinuedTimeContainer
    var continuedTimeContainer: OhRoundConstraintLayout by this::mContinuedTimeContainer
    var tvDeepChatContinuedTime: TextView by this::tvContinuedTime
    var continuedTimeText: TextView by this::tvContinuedTime
    var tvSpeech: TextView by this::tvBaseSpeech
    var speechText: TextView by this::tvBaseSpeech
    var translateButton: ImageView by this::ivTranslate
    var faceButton: ImageView by this::btnFace
    var bottomButtonGroup: Group by this::groupBottomBtn
    var infoGroup: Group by this::groupInfo
    var reportButton: ImageView by this::ivReport
    var recyclerContainer: FrameLayout by this::flRecyclerView
    var freeTimeBar: EdithProgressBar by this::epbFreeTime
    var freeTipLayout: ConstraintLayout by this::clFreeTip
    var freeTimeText: TextView by this::tvFreeTime
    var tipAttentText: TextView by this::tvTipAttent
    var switchCameraButton: ImageView by this::ivSwitchCamera
    var likeButton: ImageView by this::ivLike
    var rematchTipGroup: Group by this::groupRematchTip
    var chatOrVoiceButton: ImageView by this::ivChatOrVoice
    var speechToTextButton: ImageView by this::ivSpeechToTextWhite
    var speechTextLayout: OhRoundConstraintLayout by this::rclSpeechText
    var speechTextView: TextView by this::tvSpeechText
    var speechLottieView: LottieAnimationView by this::lavSpeechText
    var otherSideSpeechLayout: OhRoundConstraintLayout by this::clOtherSideSpeeching
    var otherSideSpeechName: TextView by this::tvOtherSideSpeechingName
    var speechInitFailLayout: OhRoundConstraintLayout by this::orclSpeechInitFail
    /**
     * The JVM setter name is fixed as setIsFrontCamera for Java callers; reads and writes still go
     * to frontCamera.
     */
    @set:JvmName("setIsFrontCamera")
    var isFrontCamera: Boolean by this::frontCamera
    var waitTime: Int by this::timeoutSeconds
    var matchWaitTime: Int by this::timeoutSeconds
    var exitWaitingTime: Int by this::retryLimit
    var loadingGuideList: ArrayList<String>? by this::matchingGuideList
    var loadingGuideLoopSecond: Int by this::guideIntervalSecond
    var loadingRandomAvatars: ArrayList<String>? by this::matchLoadingAvatars
    var matchLoadingRandomAvatars: ArrayList<String>? by this::matchLoadingAvatars
    var freeMatchTime: Int by this::freeTime
    var matchMode: Int by this::matchType
    var matchRealZegoRoomId: String? by this::mChatSessionId
    var showId: String? by this::mChatSessionId
    /** Whether this is the first page of the match pager. */
    var isFirstPage = false
    var chatFragment: MatchPageLoadingFragment? by this::loadingFragment
    var uiHandler: Handler? by this::handler
    /** Set once the partner has taken the call. */
    var matchStarted = false
    var quitCountdownStarted = false
    /**
     * The JVM setter is named setIsQuitCountdownStarted and writes through to
     * quitCountdownStarted.
     */
    @set:JvmName("setIsQuitCountdownStarted")
    var isQuitCountdownStarted: Boolean by this::quitCountdownStarted

    /**
     * Speech callbacks update the UI only through activity.runOnUiThread, so view work runs on the
     * main thread whichever thread the service calls from. When the fragment has no activity,
     * nothing is posted.
     */
    val mMatchSpeechListener: SpeechService.Listener = object : SpeechService.Listener {
        override fun onCompleted() {
            speechRecognizing = false
            // The "not speaking" signal and the mode 6 bottom-bar runnable are skipped while
            // isBusy is set.
            if (!isBusy) {
                CallSignalHandler.sendSpeechingState(matchInfo?.id, matchInfo?.roomId, false, null)
                activity?.runOnUiThread(BottomChatRunnable(this@MatchBaseFragment, 6))
            }
        }

        // Partial results keep speechRecognizing true. A final result clears it and finishes
        // recognition before the text is shown.
        override fun onSpeechRecognized(text: String?, isFinal: Boolean) {
            speechRecognizing = true
            if (isFinal) {
                speechRecognizing = false
                stopSpeechRecognition()
            }
            // An empty text updates nothing. A non-empty text is always shown through
            // DelayedTextUpdate mode 0, and a final text also goes through mode 1.
            if (!TextUtils.isEmpty(text)) {
                activity?.runOnUiThread(DelayedTextUpdate(this@MatchBaseFragment, text, 0))
                if (isFinal) {
                    activity?.runOnUiThread(DelayedTextUpdate(this@MatchBaseFragment, text, 1))
                }
            }
            // After a final result, and only when not busy, the partner is told speaking stopped
            // and the bottom bar is restored through mode 5.
            if (isFinal && !isBusy) {
                speechRecognizing = false
                CallSignalHandler.sendSpeechingState(matchInfo?.id, matchInfo?.roomId, false, null)
                activity?.runOnUiThread(BottomChatRunnable(this@MatchBaseFragment, 5))
            }
        }

        override fun onRecognize() {}
    }

    /**
     * Bound in onMatchFound and unbound in resetState or onDestroy. On connect, the speech
     * listener is attached to the service.
     */
    val speechServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
            speechService = SpeechService.from(binder)
            val service = speechService
            if (service != null) {
                service.listeners.add(mMatchSpeechListener)
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            // Only the reference is dropped here; the listener is removed in resetState and
            // onDestroy.
            speechService = null
        }
    }

    /** 每秒刷新一次通话时长 */
    val continuedTimeRunnable: Runnable = object : Runnable {
        override fun run() {
            time++
            tvContinuedTime.text = DurationUtil.format(time)
            if (mContinuedTimeContainer.visibility != View.VISIBLE) {
                mContinuedTimeContainer.visibility = View.VISIBLE
            }
            handler?.postDelayed(this, 1000L)
        }
    }

    /**
     * Holds a small-view and a big-view LiveRoomViewInfo. As an inner class, each pair keeps a
     * reference to its fragment.
     */
    inner class LiveViewPair(smallView: LiveRoomViewInfo, bigView: LiveRoomViewInfo) {
        var smallView: LiveRoomViewInfo? = smallView
        var bigView: LiveRoomViewInfo? = bigView
    }

    /**
     * Ticks every 50 ms. The fragment and views are held through weak references, so a running
     * timer does not keep them alive.
     */
    class FreeTimeCountDown(
        val millisInFuture: Long,
        matchBaseFragment: MatchBaseFragment,
        tvFreeTime: TextView,
        epbFreeTime: EdithProgressBar
    ) : CountDownTimer(millisInFuture, 50L) {
        val matchInfoFragment: WeakReference<MatchBaseFragment> = WeakReference(matchBaseFragment)
        val tvFreeTime: WeakReference<TextView> = WeakReference(tvFreeTime)
        val pgFreeTimeBar: WeakReference<EdithProgressBar> = WeakReference(epbFreeTime)
        var rechargePrompted: Boolean = false

        /**
         * Hides the progress bar, the seconds text and the free tip, then hands over to the
         * subclass's onFreeTimeUp. If the fragment is gone, nothing happens.
         */
        override fun onFinish() {
            val fragment = matchInfoFragment.get()
            if (fragment != null) {
                pgFreeTimeBar.get()?.visibility = View.GONE
                tvFreeTime.get()?.visibility = View.GONE
                fragment.clFreeTip.visibility = View.GONE
                fragment.onFreeTimeUp()
            }
        }

        override fun onTick(l: Long) {
            // Progress is elapsed time in milliseconds: with 30000 ms in total and 12000 ms left,
            // it is set to 18000 out of the maximum that onMatchConnected set.
            pgFreeTimeBar.get()?.setProgress((millisInFuture - l).toInt(), false)
            // Integer division truncates, so 15999 ms left gives 15. With 50 ms ticks, second
            // equals 15 for about twenty ticks, and rechargePrompted keeps the recharge page from
            // opening more than once per run.
            val second: Int = (l / 1000).toInt()
            if (second == 15 && !rechargePrompted) {
                // 最后15秒，金币不足时提示充值
                val fragment = matchInfoFragment.get() ?: return
                // Without a coin cost there is no prompt. The prompt fires when the match costs
                // more than the user holds, for example chat_coins "60" against a balance of 40.
                val matchingCoins = fragment.matchInfo?.chat_coins ?: return
                if (matchingCoins.toInt() > AppSession.getInstance().user.coin.toInt()) {
                    fragment.hideKeyboard()
                    fragment.updateBottomButtons()
                    fragment.coinsInsufficient = true
                    rechargePrompted = true
                    AppRouter.navigateToMatchDownTimeRecharge(fragment.matchInfo?.chat_coins, second)
                }
            }
        }
    }

    /**
     * Bound to the main looper. The fragment is held weakly, and the timeout runs only while the
     * fragment still has an activity that is not finishing.
     */
    class MatchHandler(fragment: MatchBaseFragment) : Handler(Looper.getMainLooper()) {
        val fragmentRef: WeakReference<MatchBaseFragment> = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 404) {
                val matchingFragment = fragmentRef.get()
                if (matchingFragment?.activity?.isFinishing == false) {
                    matchingFragment.onMatchTimeout()
                }
            }
        }
    }

    /**
     * Uses the no-argument Handler constructor, which binds to the looper of the thread that
     * creates it. Each tip is shown, then hidden by its follow-up message 5000 ms later: 3001
     * shows the follow tip and 3002 hides it; 3003 shows the rematch tip and 3004 hides it.
     */
    class TipHandler(fragment: MatchBaseFragment) : Handler() {
        var fragmentRef: WeakReference<MatchBaseFragment>? = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val matchingFragment = fragmentRef?.get() ?: return
            val next: Int
            when (msg.what) {
                3001 -> {
                    // Scheduled 5 s after connection, so the follow tip appears at about 5 s and
                    // goes away at about 10 s unless updateAttentTip hides it first.
                    matchingFragment.showAttentTip = true
                    matchingFragment.updateAttentTip()
                    next = 3002
                }
                3002 -> {
                    // If updateAttentTip has already cleared the flag (for example after the user
                    // followed), the view is left alone.
                    if (matchingFragment.showAttentTip) {
                        matchingFragment.showAttentTip = false
                        matchingFragment.tvTipAttent.visibility = View.GONE
                    }
                    return
                }
                3003 -> {
                    matchingFragment.groupRematchTip.visibility = View.VISIBLE
                    val appPrefs = AppPrefs.getInstance()
                    val currentTimeMillis = System.currentTimeMillis()
                    val editor = appPrefs.prefs.edit()
                    // Recording when the rematch tip was shown makes onMatchConnected skip it for
                    // the rest of that day, since TimeFormatter.isToday is checked there.
                    editor.putLong("lastShowSlideTime", currentTimeMillis)
                    editor.apply()
                    next = 3004
                }
                3004 -> {
                    matchingFragment.groupRematchTip.visibility = View.GONE
                    return
                }
                else -> return
            }
            // A single delayed send serves both show steps: 3001 schedules 3002, and 3003
            // schedules 3004.
            sendEmptyMessageDelayed(next, 5000L)
        }
    }

    /**
     * Receives Zego engine callbacks for one match; onMatchFound installs it and stopStreams
     * removes it. It holds the fragment weakly and ignores callbacks once the fragment is
     * collected.
     */
    class ZegoEventListener(matchBaseFragment: MatchBaseFragment) : IZegoEventHandler() {
        val matchingActivityRef: WeakReference<MatchBaseFragment> = WeakReference(matchBaseFragment)

        override fun onPlayerStateUpdate(streamID: String, state: ZegoPlayerState, errorCode: Int, extendedData: org.json.JSONObject?) {
            val fragment = matchingActivityRef.get() ?: return
            // Error code 0 counts as success. On any other code a failure is logged and, while the
            // activity is alive, playback restarts, but only when the failed stream is the
            // partner's play stream.
            if (errorCode == 0) {
                EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "match", "playStateSuccess", 25))
            } else {
                EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "match", "playStateFail", 25))
                // 拉流失败，重新拉流
                if (fragment.activity?.isFinishing == false) {
                    EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", fragment.matchInfo?.id, 3))
                    if (streamID == fragment.matchInfo?.playStreamId) {
                        fragment.startPlaying()
                    }
                }
            }
        }

        override fun onPublisherStateUpdate(streamID: String, state: ZegoPublisherState, errorCode: Int, extendedData: org.json.JSONObject?) {
            val fragment = matchingActivityRef.get() ?: return
            // Mirrors the player handler: a failure restarts publishing, but only for this match's
            // push stream.
            if (errorCode == 0) {
                "推流成功, streamID : $streamID"
                EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "match", "publishStateSuccess", 25))
            } else {
                EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "match", "publishStateFail", 25))
                // 推流失败，重新开启推流
                if (fragment.activity?.isFinishing == false) {
                    EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", fragment.matchInfo?.id, 2))
                    if (streamID == fragment.matchInfo?.pushStreamId) {
                        fragment.startPublishing()
                    }
                }
            }
        }

        override fun onRoomStateUpdate(roomID: String, state: ZegoRoomState, errorCode: Int, extendedData: org.json.JSONObject?) {
            val fragment = matchingActivityRef.get() ?: return
            // A login error is shown as a toast. For a successful login, only the CONNECTED state
            // acts, and roomConnected limits that to once per login.
            if (errorCode != 0) {
                Toast.makeText(fragment.context, "login room fail, errorCode: %d".format(errorCode), Toast.LENGTH_LONG).show()
            } else if (state == ZegoRoomState.CONNECTED) {
                if (!fragment.roomConnected) {
                    fragment.roomConnected = true
                    // The camera is chosen before preview starts, so the preview opens on the side
                    // stored in frontCamera.
                    fragment.zegoEngine?.useFrontCamera(fragment.frontCamera)
                    fragment.startPreview()
                    fragment.startPublishing()
                    fragment.startPlaying()
                    if (!TextUtils.isEmpty(fragment.matchInfo?.platform) && !TextUtils.isEmpty(fragment.matchInfo?.version)) {
                        val platform = fragment.matchInfo?.platform
                        fragment.matchInfo?.version
                        AppUpdateHelper.isAndroidPlatform(platform)
                    }
                }
            }
        }

        /**
         * When the partner's play stream is deleted from the room, the match is finished, which
         * resets the screen and restarts matching.
         */
        override fun onRoomStreamUpdate(roomID: String, updateType: ZegoUpdateType, zegoStreamInfos: ArrayList<ZegoStream>, extendedData: org.json.JSONObject?) {
            val fragment = matchingActivityRef.get() ?: return
            if (fragment.activity?.isFinishing == false) {
                for (streamInfo in zegoStreamInfos) {
                    if (streamInfo.streamID == fragment.matchInfo?.playStreamId
                        && updateType != ZegoUpdateType.ADD && updateType == ZegoUpdateType.DELETE
                    ) {
                        fragment.finishMatch()
                    }
                }
            }
        }

        override fun onDebugError(errorCode: Int, funcName: String, info: String) {}

        /**
         * Play quality is sent as one positional analytics event; this event fills the receive,
         * decode and render frame-rate slots and leaves the three capture-side slots blank.
         */
        override fun onPlayerQualityUpdate(streamID: String?, quality: ZegoPlayStreamQuality?) {
            super.onPlayerQualityUpdate(streamID, quality)
            val matchingActivity = matchingActivityRef.get()
            if (quality != null && quality.videoRecvFPS > 5.0 && quality.videoRenderFPS > 5.0 && matchingActivity != null) {
                System.currentTimeMillis()
            }
            val json = AnalyticsEvent(
                "01010000000", "match", "playQualityUpdate",
                quality?.rtt.toString(),
                quality?.videoRecvFPS.toString(),
                quality?.videoDecodeFPS.toString(),
                quality?.videoRenderFPS.toString(),
                "",
                "",
                "",
                quality?.videoKBPS.toString(),
                quality?.packetLostRate.toString()
            )
            EventTracker.buildAndEnqueue(json)
        }

        override fun onPlayerRecvAudioFirstFrame(streamID: String?) {
            super.onPlayerRecvAudioFirstFrame(streamID)
        }

        /**
         * Connection is counted from the first rendered remote video frame: the remote view is
         * made visible and onMatchConnected runs.
         */
        override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
            super.onPlayerRenderVideoFirstFrame(streamID)
            val matchingActivity = matchingActivityRef.get()
            if (matchingActivity != null) {
                matchingActivity.mPlayView.visibility = View.VISIBLE
                matchingActivity.onMatchConnected()
            }
        }

        override fun onPublisherCapturedAudioFirstFrame() {
            super.onPublisherCapturedAudioFirstFrame()
            EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "match", "captureAudioFirstFrame", 25))
        }

        override fun onPublisherCapturedVideoFirstFrame(channel: ZegoPublishChannel?) {
            super.onPublisherCapturedVideoFirstFrame(channel)
            EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "match", "captureVideoFirstFrame", 25))
        }

        /**
         * Same event shape as play quality, with the receive-side slots blank and the capture,
         * encode and send frame rates filled.
         */
        override fun onPublisherQualityUpdate(streamID: String?, quality: ZegoPublishStreamQuality?) {
            super.onPublisherQualityUpdate(streamID, quality)
            val json1 = AnalyticsEvent(
                "01010000000", "match", "publishQualityUpdate",
                quality?.rtt.toString(),
                "",
                "",
                "",
                quality?.videoCaptureFPS.toString(),
                quality?.videoEncodeFPS.toString(),
                quality?.videoSendFPS.toString(),
                quality?.videoKBPS.toString(),
                quality?.packetLostRate.toString()
            )
            EventTracker.buildAndEnqueue(json1)
        }

        override fun onRoomUserUpdate(roomID: String, updateType: ZegoUpdateType, userList: ArrayList<ZegoUser>) {
            System.currentTimeMillis()
            userList.size
        }
    }

    /**
     * Removes the child loading fragment when one exists. The loadingFragment reference itself
     * stays set.
     */
    open fun removeLoadingFragment() {
        val fragment = loadingFragment
        if (fragment != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commit()
        }
    }

    /**
     * Logs an SPM click whose button_name is submitExit.
     */
    fun reportSubmitExit() {
        val event = SpmEvent("01010350304", null)
        event.biz_action = "ClickSPM"
        event.data["button_name"] = "submitExit"
        EventTracker.buildAndEnqueue(event)
    }

    /**
     * An adapter is built only when the partner id, nickname and context are all present;
     * otherwise a null adapter is set, which clears the list. The list is then seeded with a blank
     * ImMessageBean.
     */
    open fun initChatAdapter() {
        chatAdapter = matchInfo?.id?.let { id ->
            matchInfo?.user_nickname?.let { nickname ->
                context?.let { ChatMessageAdapter(it, id, nickname, isTranslateEnabled) }
            }
        }
        mRecyclerView.adapter = chatAdapter
        chatAdapter?.addMessage(ImMessageBean())
    }

    /**
     * Does nothing without a play stream id. ASPECT_FILL scales the remote video to fill the view,
     * cropping any overflow. This is called when the room connects and again after a playback
     * error.
     */
    fun startPlaying() {
        val playStreamId = matchInfo?.playStreamId ?: return
        val playCanvas = ZegoCanvas(mPlayView)
        playCanvas.viewMode = ZegoViewMode.ASPECT_FILL
        zegoEngine?.startPlayingStream(playStreamId, playCanvas)
    }

    /**
     * Does nothing without a push stream id. The camera preview is started separately, by
     * startPreview.
     */
    fun startPublishing() {
        val pushStreamId = matchInfo?.pushStreamId ?: return
        zegoEngine?.startPublishingStream(pushStreamId)
    }

    /** 结束当前匹配，恢复各个控件和状态 */
    fun resetState(showLoading: Boolean) {
        resetQuitUi()
        if (clOtherSideSpeeching.visibility != View.GONE) {
            clOtherSideSpeeching.visibility = View.GONE
        }
        if (orclSpeechInitFail.visibility != View.GONE) {
            orclSpeechInitFail.visibility = View.GONE
        }
        if (lavSpeechText.isAnimating()) {
            lavSpeechText.cancelAnimation()
        }
        rclSpeechText.visibility = View.GONE
        tvSpeechText.text = ""
        speechMode = false
        ivChatOrVoice.isSelected = false
        ivTranslate.isSelected = true
        isTranslateEnabled = true
        isBusy = false
        tvBaseChat.visibility = View.GONE
        tvBaseSpeech.visibility = View.VISIBLE
        // Hides the speech bubble when it is idle, stops audio observation and broadcasts that
        // speech-to-text is off.
        resetSpeechState()
        stopSpeechRecognition()
        val service = speechService
        // The listener is removed before the reference is dropped, so a service that stays alive
        // no longer calls into this fragment.
        if (service != null) {
            service.listeners.remove(mMatchSpeechListener)
            speechService = null
        }
        // Unbinding happens whenever a bind is held. Clearing the flag keeps a second reset from
        // unbinding again.
        if (speechServiceBound) {
            speechServiceBound = false
            activity?.unbindService(speechServiceConnection)
        }
        // Must run while matchInfo still holds the ids: stopStreams stops the play stream and
        // leaves the room by those ids, and reportMatchEnd hangs up by room id.
        stopStreams(matchEnded)
        // The loading page goes back to its matching state before the remaining teardown.
        loadingFragment?.showMatchingState()
        groupRematchTip.visibility = View.GONE
        tipHandler?.removeCallbacksAndMessages(null)
        mContinuedTimeContainer.visibility = View.GONE
        handler?.removeCallbacksAndMessages(null)
        isMatchLoading = false
        // Cleared first; it is set again further down only when a hidden loading page is being
        // removed with showLoading true.
        loadingFragment?.pendingRetry = false
        // Tells the partner, through action 36, that this side left the session. This is skipped
        // when there is no match.
        matchInfo?.let {
            CallSignalHandler.sendMatchV3AsAnchor(
                it.id, it.roomId,
                ImResultReporter(matchInfo?.id, "action:36", "目前在Match界面，用户某些操作导致退出。结束匹配中的聊天会话，返回匹配界面")
            )
        }
        // A deep chat that ends while the call shows is ended while matchInfo still holds the
        // peer, since onDeepChatEnd reads it.
        if (deepChat && loadingFragment?.isHidden == true) {
            onDeepChatEnd()
            EventTracker.buildAndEnqueue(CallAnswerEvent("01010000000", matchInfo?.id, 24))
        }
        matchEnded = false
        matchInfo = null
        // A deep-chat close is logged again with code 21 after matchInfo is cleared, so this event
        // carries no partner id.
        if (deepChat) {
            EventTracker.buildAndEnqueue(CallAnswerEvent("01010000000", null, 21))
        }
        deepChat = false
        hideKeyboard()
        closeFacePanel()
        updateBottomButtons()
        if (reportDialog?.isAdded == true) {
            reportDialog?.dismissAllowingStateLoss()
        }
        if (giftDialog?.isAdded == true) {
            giftDialog?.dismiss()
        }
        waitingForMatch = false
        mChatSessionId = null
        matchHandler.removeCallbacksAndMessages(null)
        tipHandler?.removeCallbacksAndMessages(null)
        // When the call is on screen the loading page is hidden, so it is removed, with
        // pendingRetry marking a wanted restart. When it is already showing, it restarts matching
        // in place.
        if (loadingFragment?.isHidden == true) {
            if (showLoading) {
                loadingFragment?.pendingRetry = true
            }
            removeLoadingFragment()
        } else if (showLoading) {
            loadingFragment?.restartMatch(false)
        }
    }

    /**
     * speechMode selects which entry is shown: in speech mode the chat entry tvBaseChat is visible
     * and the speech entry is hidden, and otherwise the reverse. The input bar itself is hidden.
     * Only non-anchors get the gift button back.
     */
    fun updateBottomButtons() {
        if (speechMode) {
            ivChatOrVoice.isSelected = true
            tvBaseChat.visibility = View.VISIBLE
            tvBaseSpeech.visibility = View.GONE
        } else {
            ivChatOrVoice.isSelected = false
            tvBaseChat.visibility = View.GONE
            tvBaseSpeech.visibility = View.VISIBLE
        }
        ivChatOrVoice.visibility = View.VISIBLE
        bottomChat.visibility = View.GONE
        groupBottomBtn.visibility = View.VISIBLE
        if (!isAnchor()) {
            ivBaseGift.visibility = View.VISIBLE
        }
        // Posts BottomChatRunnable mode 1 to run 200 ms later on the info group.
        groupInfo.postDelayed(BottomChatRunnable(this, 1), 200L)
    }

    /**
     * Resets the emoji button only when the panel was actually showing, so calling it with the
     * panel closed leaves the button untouched.
     */
    fun closeFacePanel() {
        if (faceContainer.visibility != View.GONE) {
            faceContainer.visibility = View.GONE
            btnFace.isSelected = false
        }
    }

    /**
     * Sets the window flags, keyboard tracking and services, then adds the loading page and
     * registers for events. A match can start only after the loading page has been added here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        vibrator = context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // 防止屏幕熄灭
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Both keyboard callbacks go through pushView, and hiding passes 0 so the views return to
        // their resting place.
        KeyboardWatcher(activity).setKeyboardListener(object : KeyboardWatcher.KeyboardListener {
            override fun onKeyboardHidden(keyboardHeight: Int) {
                pushView(this@MatchBaseFragment, 0)
            }

            override fun onKeyboardShown(keyboardHeight: Int) {
                pushView(this@MatchBaseFragment, keyboardHeight)
            }
        })
        // 倒计时，兜底时长15秒
        if (timeoutSeconds == 0) timeoutSeconds = 15
        val isAnchor = isAnchor()
        val fragment = MatchPageLoadingFragment()
        val args = Bundle()
        // The loading page gets its role, random avatars, free time and guide list through
        // arguments, and reports matches back through matchListener.
        args.putBoolean("IS_ANCHOR", isAnchor)
        args.putStringArrayList("MATCH_LOADING_RANDOM_AVATARS", matchLoadingAvatars)
        args.putInt("FREE_TIME", freeTime)
        args.putStringArrayList("MATCHING_GUIDE_LIST", matchingGuideList)
        args.putInt("MATCHING_GUIDE_INTERVAL_SECOND", guideIntervalSecond)
        fragment.arguments = args
        fragment.matchListener = this
        loadingFragment = fragment
        childFragmentManager.beginTransaction()
            .add(R.id.frameLayout, fragment, null)
            .commit()
        // Registering here means events arrive from the first start. onResume registers again only
        // if this registration has been dropped.
        EventBusHelper.getInstance().register(this)
        ivLike.setOnClickListener(MatchActionClickListener(this, 0))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAppSwitchToBackground(bean: AppSwitchToBackground) {
        if (AppSession.getInstance().startupDone) {
            // 当应用切换到后台时，退出匹配
            val event = SpmEvent("01010350304", null)
            event.biz_action = "ClickSPM"
            event.data["button_name"] = "exit"
            EventTracker.buildAndEnqueue(event)
            loadingFragment?.resetMatchState()
            exitMatch()
        }
    }

    /**
     * Stops every timer and handler, unbinds the speech service and cancels the gift requests
     * before the fragment goes away. The bound flag is cleared before unbinding, so a later
     * resetState does not unbind a second time.
     */
    override fun onDestroy() {
        NullSafePrefsWriter.saveString(AppPrefs.getInstance().prefs, "ueauty_effect", "")
        matchHandler.removeCallbacksAndMessages(null)
        tipHandler?.removeCallbacksAndMessages(null)
        handler?.removeCallbacksAndMessages(null)
        speechService?.listeners?.remove(mMatchSpeechListener)
        speechService = null
        if (speechServiceBound) {
            speechServiceBound = false
            activity?.unbindService(speechServiceConnection)
        }
        ActivityHolder.cancelRequest("getGiftList")
        ActivityHolder.cancelRequest("sendGift")
        freeTimeCountDown?.cancel()
        vibrator?.cancel()
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this)
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onImMessageBean(messageBean: ImMessageBean) {
        if (!AppSession.getInstance().startupDone) {
            return
        }
        // 当前msg的uid不是对方的uid返回
        if (messageBean.uid != matchInfo?.id) {
            return
        }
        if (messageBean.giftBean != null) {
            val giftBean = messageBean.giftBean
            if (!paused) {
                // The gift view is created on the root layout the first time a gift arrives, and
                // reused after that.
                if (giftView == null) {
                    giftView = GiftView(context, mRoot).also {
                        it.create()
                    }
                }
                giftView?.addGift(giftBean)
            }
        } else {
            chatAdapter?.addMessage(messageBean)
        }
        // Type 1 messages are logged as received. The show id is the chat session id in a deep
        // chat and the room id otherwise.
        if (messageBean.type == 1) {
            val event = SpmEvent("01010120000", null)
            event.biz_action = "ReceiveMessage"
            event.data["opposite_id"] = matchInfo?.id ?: ""
            event.data["match_type"] = if (deepChat) "deepchat" else "match"
            val showId = if (deepChat) mChatSessionId else matchInfo?.roomId
            event.data["show_id"] = showId ?: ""
            EventTracker.buildAndEnqueue(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onScrollToMatch(x: ScrollToMatchEvent) {
        if (AppSession.getInstance().startupDone && x.isMatching) {
            val autoStart = pendingAutoStart
            if (!autoStart && !matchCompleted && !isMatchLoading) {
                checkVipStatus()
                finishMatch()
            } else if (!matchCompleted && initialized && autoStart) {
                if (loadingFragment?.isHidden == false) {
                    matchCompleted = true
                    pendingAutoStart = false
                    checkVipStatus()
                    loadingFragment?.startMatch(true)
                }
            }
        }
    }

    /**
     * 获取对方说话状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSpeechingImEvent(matchY: SpeechingImEvent) {
        // Ignored when there is no match or when the event names a different room.
        val roomId = matchInfo?.roomId ?: return
        if (matchY.roomId?.equals(roomId) == false) {
            return
        }
        if (matchY.isSpeeching) {
            // If the partner has no nickname, the handler returns without showing the speaking
            // banner.
            tvOtherSideSpeechingName.text = matchInfo?.user_nickname ?: return
            clOtherSideSpeeching.visibility = View.VISIBLE
        } else {
            clOtherSideSpeeching.visibility = View.GONE
        }
    }

    /**
     * 启动悬浮窗一键调用 延迟再开始匹配
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onStickyAutoStartMatchEvent(d: AutoStartMatchEvent) {
        // Clears every sticky event, not just this one, so the auto-start request is not delivered
        // again on a later registration.
        val eventBus = EventBusHelper.getInstance()
        eventBus.removeAllStickyEvents()
        // Uses the same one-time gate as onScrollToMatch, but starts through BottomChatRunnable
        // mode 0 posted 200 ms later instead of calling startMatch directly.
        if (!matchCompleted && initialized && pendingAutoStart) {
            if (loadingFragment?.isHidden == false) {
                matchCompleted = true
                pendingAutoStart = false
                checkVipStatus()
                mRoot.postDelayed(BottomChatRunnable(this, 0), 200L)
            }
        }
    }

    /**
     * Wires every bottom-bar control, inflates the emoji panel once and sets up the message list.
     * It reads the lateinit views, so they must be assigned before this runs.
     */
    open fun setupListeners() {
        ivTranslate.isSelected = true
        ivTranslate.setOnClickListener(MatchActionClickListener(this, 1))
        ivChatOrVoice.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                // The selected state and speechMode are flipped together, so the icon and the
                // visible entry stay in step.
                if (isBusy) return
                ivChatOrVoice.isSelected = !ivChatOrVoice.isSelected
                speechMode = !speechMode
                if (speechMode) {
                    tvBaseChat.visibility = View.VISIBLE
                    tvBaseSpeech.visibility = View.GONE
                } else {
                    tvBaseChat.visibility = View.GONE
                    tvBaseSpeech.visibility = View.VISIBLE
                }
            }
        })
        ivSpeechToTextWhite.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                // Leaves speech mode with the icon marked selected and drops the keyboard and
                // emoji panel. updateBottomButtons then sets the selection from speechMode again.
                ivChatOrVoice.isSelected = true
                speechMode = false
                hideKeyboard()
                closeFacePanel()
                updateBottomButtons()
            }
        })
        // Mode 0 handles touches on the speech entry; the message list gets mode 1 of the same
        // listener.
        tvBaseSpeech.setOnTouchListener(SpeechTouchListener(this, 0))
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(e: Editable?) {
                // The send button is selected only while the field holds text.
                btnSend.isSelected = !TextUtils.isEmpty(e.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {}

            override fun onTextChanged(s: CharSequence?, st: Int, b: Int, c: Int) {}
        })
        // 输入法动作（回车发送）
        mEditText.setOnEditorActionListener(EditorActionHandler(this))
        mEditText.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                closeFacePanel()
            }
        })
        tvBaseChat.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                // 显示键盘
                bottomChat.postDelayed(BottomChatRunnable(this@MatchBaseFragment, 4), 200L)
                groupBottomBtn.visibility = View.GONE
                ivBaseGift.visibility = View.GONE
                groupInfo.visibility = View.GONE
                ivLike.visibility = View.GONE
                tvTipAttent.visibility = View.GONE
                ivChatOrVoice.visibility = View.GONE
                tvBaseChat.visibility = View.GONE
                tvBaseSpeech.visibility = View.GONE
                ivChatOrVoice.visibility = View.GONE
                showKeyboard()
            }
        })
        ivBaseGift.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                // Logs the gift click, then returns without a dialog when there is no partner id.
                if (isBusy) {
                    return
                }
                val event = SpmEvent("01010120501", null)
                event.biz_action = "SendGift"
                event.data["opposite_id"] = matchInfo?.id ?: ""
                EventTracker.buildAndEnqueue(event)
                val opposite = matchInfo?.id ?: return
                giftDialog = GiftDialog()
                val giftBundle = BundleUtils.build("liveUid", opposite)
                val targetId: String?
                if (deepChat) {
                    giftBundle.putString("chatSessionId", mChatSessionId)
                    giftBundle.putString("chatParamType", "live")
                    targetId = mChatSessionId
                } else {
                    giftBundle.putString("chatSessionId", matchInfo?.roomId)
                    giftBundle.putString("chatParamType", "match")
                    targetId = matchInfo?.roomId
                }
                giftBundle.putString("chatTargetId", targetId)
                giftBundle.putString("firebase_type", "screen_match_send_gift")
                giftBundle.putBoolean("chatisask", isAnchor())
                giftDialog?.arguments = giftBundle
                val dialog = giftDialog
                if (dialog != null) {
                    // The dialog reports back through onClose and onGiftSent.
                    dialog.listener = this@MatchBaseFragment
                    dialog.show(childFragmentManager, "ChatGiftDialogFragment")
                }
            }
        })
        ivSwitchCamera.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                if (isBusy) return
                // Non-VIP users are sent to the VIP page instead. A switch updates the engine and
                // is broadcast, and onMatchCameraChangeEvent keeps every screen's frontCamera in
                // step.
                if (isVip) {
                    // 切换摄像头
                    frontCamera = !frontCamera
                    zegoEngine?.useFrontCamera(frontCamera)
                    EventBusHelper.getInstance().post(MatchChangeCameraEvent(frontCamera))
                } else {
                    AppRouter.navigateToVip("chat_switch_camera", 5)
                }
            }
        })
        btnFace.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                btnFace.isSelected = !btnFace.isSelected
                // Opening waits 250 ms after hiding the keyboard before mode 3 runs. Closing shows
                // the keyboard again.
                if (btnFace.isSelected) {
                    hideKeyboard()
                    mRoot.postDelayed(BottomChatRunnable(this@MatchBaseFragment, 3), 250L)
                } else {
                    closeFacePanel()
                    showKeyboard()
                }
            }
        })
        btnSend.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                val event = SpmEvent("01010120000", null)
                event.biz_action = "SendMessage"
                event.data["opposite_id"] = matchInfo?.id ?: ""
                event.data["match_type"] = if (deepChat) "deepchat" else "match"
                val showId = if (deepChat) mChatSessionId else matchInfo?.roomId
                event.data["show_id"] = showId ?: ""
                EventTracker.buildAndEnqueue(event)
                // The send is logged first, then sendText checks for empty input.
                sendText()
            }
        })
        ivReport.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                if (isBusy) {
                    return
                }
                // One report dialog is created and reused; it is shown only when it is not already
                // added.
                if (reportDialog == null) {
                    reportDialog = ReportDialog.newInstance(MatchReportListener(this@MatchBaseFragment))
                }
                if (reportDialog?.isAdded == false) {
                    reportDialog?.show(childFragmentManager, "ReportDialog")
                }
            }
        })
        // The emoji panel is inflated once; later calls find chatFaceView already set and skip
        // this block.
        if (chatFaceView == null) {
            val inflater = LayoutInflater.from(context)
            val view: View = inflater.inflate(R.layout.view_chat_face, faceContainer, false)
            val radioGroup = view.findViewById<View>(R.id.radio_group) as RadioGroup
            val viewPager = view.findViewById<View>(R.id.viewPager) as ViewPager
            // Keeps up to 10 pages on each side of the current one in memory.
            viewPager.offscreenPageLimit = 10
            val facePagerAdapter = FacePagerAdapter(context, this)
            viewPager.adapter = facePagerAdapter
            viewPager.addOnPageChangeListener(FacePageChangeListener(radioGroup))
            val size = facePagerAdapter.count
            for (i in 0 until size) {
                val radioButton =
                    inflater.inflate(R.layout.view_chat_indicator, radioGroup, false) as RadioButton
                // Page i gets the indicator id i + 10000, so the third page's id is 10002. Only
                // the first indicator starts checked.
                radioButton.id = i + 10000
                if (i == 0) radioButton.isChecked = true
                radioGroup.addView(radioButton)
            }
            chatFaceView = view
            faceContainer.addView(chatFaceView)
        }
        mRecyclerView.layoutManager = LinearLayoutManager(context).apply {
            // stackFromEnd fills the list from the bottom, so a short conversation sits against
            // the input bar.
            stackFromEnd = true
        }
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.setOnTouchListener(SpeechTouchListener(this, 1))
        mRoot.setOnClickListener(MatchActionClickListener(this, 2))
        val inAnim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f,
            Animation.RELATIVE_TO_SELF, -0.0f
        )
        inAnim.duration = 200L
        val outAnim = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f
        )
        outAnim.duration = 200L
    }

    /**
     * Starts one match. It binds the speech service, vibrates, resets per-match flags, leaves any
     * previous room, stores the new partner and builds the chat. It then logs into the Zego room
     * with a timeout armed, or, when the match has a video_url, arms only the wait timeout.
     */
    override fun onMatchFound(matchInfoBean: MatchV3MatchInfo, countdown: Int, type: Int) {
        activity?.let {
            speechServiceBound = it.bindService(Intent(it, SpeechService::class.java), speechServiceConnection, Context.BIND_AUTO_CREATE)
        }
        vibrator?.cancel()
        // The pattern starts with an off period: 200 ms wait, 200 ms vibrate, 200 ms wait, 200 ms
        // vibrate. A repeat index of -1 plays it once.
        vibrator?.vibrate(longArrayOf(200L, 200L, 200L, 200L), -1)
        countdownSeconds = countdown
        matchType = type
        matchCompleted = false
        isMatchLoading = true
        // Runs before matchInfo is replaced, so the previous match's stream and room ids are used
        // to stop and log out.
        stopStreams(false)
        matchInfo = matchInfoBean
        bindMatchInfo()
        updateFollowButton()
        initChatAdapter()
        if (matchInfoBean.video_url.isNullOrEmpty()) {
            // Any handler still attached to an existing engine is detached before it is reused.
            ZegoExpressEngine.getEngine()?.setEventHandler(null)
            val engine = if (ZegoExpressEngine.getEngine() == null) {
                ZegoExpressEngine.createEngine(
                    ZEGO_APP_ID,
                    ZEGO_APP_SIGN,
                    false,
                    ZegoScenario.LIVE,
                    CommonAppContext.instance,
                    null
                )
            } else {
                ZegoExpressEngine.getEngine()
            }
            zegoEngine = engine
            engine?.setEventHandler(ZegoEventListener(this))
            // Any earlier timeout is removed, so only one is pending: for 15 seconds it fires at
            // 15000 ms unless onMatchConnected removes it.
            matchHandler.removeCallbacksAndMessages(null)
            matchHandler.sendEmptyMessageDelayed(404, timeoutSeconds * 1000L)
            zegoEngine?.loginRoom(
                matchInfo?.roomId,
                ZegoUser(AppSession.getInstance().uid, AppSession.getInstance().user.userNiceName)
            )
        } else {
            startWaitTimeout()
        }
        EventTracker.buildAndEnqueue(AnalyticsEvent("01010120000", "", "", "", "", 4))
    }

    fun stopSpeechRecognition() {
        // Resets lastTouchAt and asks the bound service to finish. Without a bound service, only
        // the reset happens.
        lastTouchAt = Long.MAX_VALUE
        speechService?.finishRecognizing()
    }

    /**
     * Runs when the partner does not show up in time, or leaves before the call is shown. It stops
     * streams without reporting a hang-up, tells the partner through action 36 while matchInfo is
     * still set, then restarts matching.
     */
    fun onMatchTimeout() {
        matchHandler.removeMessages(404)
        stopStreams(false)
        CallSignalHandler.sendMatchV3AsAnchor(
            matchInfo?.id, matchInfo?.roomId,
            ImResultReporter(matchInfo?.id, "action:36", "目前在Match界面，对方未接听，此处为Match加载页面才会触发。")
        )
        matchInfo = null
        matchEnded = false
        loadingFragment?.restartMatch(false)
    }

    /**
     * Runs on the first rendered remote frame. Tips are scheduled, the timeout is cancelled, the
     * loading page is hidden, and then either the free countdown or the call timer starts.
     */
    open fun onMatchConnected() {
        if (matchEnded) {
            return
        }
        if (GenderOption.Gender.setting.count() > 0) {
            MainMatchV3PrepareFragment.freeMatchCount--
        }
        tvTipAttent.visibility = View.GONE
        // Anyone other than an already-followed partner (isattent 1) gets the follow tip 5 s after
        // connection.
        if (matchInfo?.isattent != 1) {
            // 需要进行关注
            if (tipHandler == null) {
                tipHandler = TipHandler(this)
            }
            tipHandler?.sendEmptyMessageDelayed(3001, 5000L)
        }
        val lastShowSlideTime = AppPrefs.getInstance().prefs.getLong("lastShowSlideTime", 0L)
        // The rematch tip is shown at most once a day, since TipHandler records the time it was
        // shown.
        if (!TimeFormatter.isToday(lastShowSlideTime)) {
            if (tipHandler == null) {
                tipHandler = TipHandler(this)
            }
            tipHandler?.sendEmptyMessageDelayed(3003, 5000L)
        } else {
            groupRematchTip.visibility = View.GONE
        }
        matchHandler.removeMessages(404)
        if (activity?.isFinishing == false) {
            loadingFragment?.let {
                AppRouter.hideChildFragment(this, it)
            }
        }
        // Non-anchors on a match type other than 1 get the free countdown. Anchors on those types
        // get neither timer.
        if (!isAnchor() && matchType != 1) {
            freeTimeCountDown?.cancel()
            // A timer of the same length is reused. For 30 seconds the timer runs 30000 ms, the
            // bar maximum is 30000 and the label reads "30s".
            if (freeTimeCountDown?.millisInFuture != countdownSeconds * 1000L) {
                freeTimeCountDown = FreeTimeCountDown(
                    countdownSeconds * 1000L,
                    this,
                    tvFreeTime,
                    epbFreeTime
                )
            }
            epbFreeTime.visibility = View.VISIBLE
            epbFreeTime.setMaxValue(countdownSeconds * 1000)
            tvFreeTime.text = "${countdownSeconds}s"
            tvFreeTime.visibility = View.VISIBLE
            clFreeTip.visibility = View.VISIBLE
            val tvCoinAfterFree = view?.findViewById<View>(R.id.tv_coin_after_free) as TextView
            tvCoinAfterFree.text = getString(R.string.tip_match_live_free, matchInfo?.chat_coins)
            epbFreeTime.setEdithProgressBarTextGenerator(ListenerDispatcher(this))
            // Cleared so the 15-second recharge prompt can fire again for this run.
            freeTimeCountDown?.rechargePrompted = false
            freeTimeCountDown?.start()
        } else if (matchType == 1) {
            startFreeTimer()
        }
        // Reports the ongoing match for the room, then lets the subclass start its quit countdown.
        UserApi.getMatchOnGoing(matchInfo?.roomId, MatchOnGoingCallback())
        startQuitCountdown()
    }

    open fun startWaitTimeout() {
        // Used when the match has a video_url. Only the timeout is armed, and onMatchConnected or
        // resetState removes it.
        waitingForMatch = true
        matchHandler.sendEmptyMessageDelayed(404, timeoutSeconds * 1000L)
    }

    fun stopStreams(notifyEnd: Boolean) {
        // The stop steps run under the fragment's lock: timer, preview, publishing, the partner's
        // stream and the room, then the engine handlers. roomConnected is cleared so the next
        // login starts the streams again.
        synchronized(this) {
            freeTimeCountDown?.cancel()
            zegoEngine?.stopPreview()
            zegoEngine?.stopPublishingStream()
            matchInfo?.playStreamId?.let { zegoEngine?.stopPlayingStream(it) }
            matchInfo?.roomId?.let { zegoEngine?.logoutRoom(it) }
            roomConnected = false
            zegoEngine?.setEventHandler(null)
            zegoEngine?.setCustomVideoProcessHandler(null)
        }
        // Only a true argument hangs up on the server, and reportMatchEnd reads matchInfo for the
        // room id.
        if (notifyEnd) {
            reportMatchEnd()
        }
        tipHandler?.removeCallbacksAndMessages(null)
    }

    abstract fun onRemoteStop()

    open fun onRemoteAction() {}

    /** The page has come on screen for the first time. */
    open fun onFirstShow() {}

    /** The matched partner's card is to be shown (matchInfo is set). */
    open fun bindMatchInfo() {}

    /** The call is on: the quit button waits out its countdown. */
    open fun startQuitCountdown() {}

    /** The match is reset: the quit countdown may run again. */
    open fun resetQuitUi() {
        quitCountdownStarted = false
    }

    /** UI callback functions */
    fun sendText() {
        // Surrounding spaces are trimmed, so "  hi " sends "hi" and blank input shows the
        // empty-content toast.
        val msg1 = mEditText.text.toString().trim()
        if (TextUtils.isEmpty(msg1)) {
            ToastUtil.show(StringRes.content_empty)
            return
        }
        // Translation is requested only when needsTranslation finds text besides emoji and a
        // language differing from the device's.
        sendMessage(msg1, needsTranslation(msg1))
    }

    fun updateAttentTip() {
        // Does nothing without a match. The tip shows only while the partner is not followed and
        // the tip flag is set; otherwise the flag is cleared.
        val info = matchInfo ?: return
        // 底部显示关注 tip
        if (info.isattent != 1 && showAttentTip) {
            tvTipAttent.visibility = View.VISIBLE
        } else {
            showAttentTip = false
            tvTipAttent.visibility = View.GONE
        }
    }

    fun updateFollowButton() {
        // Updates the tip first. The like button is shown only while the partner is not followed.
        updateAttentTip()
        val info = matchInfo ?: return
        if (info.isattent != 1) {
            ivLike.visibility = View.VISIBLE
        } else {
            showAttentTip = false
            ivLike.visibility = View.GONE
        }
    }

    /** 输入框获得焦点 */
    fun showKeyboard() {
        val i = inputMethodManager
        if (i != null) {
            // The field takes focus before the forced show request, so the keyboard attaches to
            // it. Without an InputMethodManager nothing happens.
            mEditText.requestFocus()
            i.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)
        }
    }

    fun startPreview() {
        // The camera is applied again before preview so the preview uses frontCamera. The local
        // preview fills mPushView with ASPECT_FILL.
        zegoEngine?.useFrontCamera(frontCamera)
        val previewCanvas = ZegoCanvas(mPushView)
        previewCanvas.viewMode = ZegoViewMode.ASPECT_FILL
        zegoEngine?.startPreview(previewCanvas)
    }

    /**
     * Clears the failure banner and the busy flag, and hides the speech bubble only when it has no
     * text and recognition has stopped. It then tells the partner speaking ended, detaches engine
     * audio, finishes recognition and broadcasts that speech-to-text is off.
     */
    fun resetSpeechState() {
        if (orclSpeechInitFail.visibility != View.GONE) {
            orclSpeechInitFail.visibility = View.GONE
        }
        if (TextUtils.isEmpty(tvSpeechText.text) && !speechRecognizing) {
            lavSpeechText.cancelAnimation()
            rclSpeechText.visibility = View.GONE
            tvSpeechText.text = ""
            CallSignalHandler.sendSpeechingState(matchInfo?.id, matchInfo?.roomId, false, null)
        }
        isBusy = false
        zegoEngine?.stopAudioDataObserver()
        zegoEngine?.setAudioDataHandler(null)
        stopSpeechRecognition()
        EventBusHelper.getInstance().post(IsSpeechToTextingEvent(false))
    }

    abstract fun onFreeTimeUp()

    fun sendMessage(content: String, translate: Boolean) {
        // A failed build shows the send-failed toast and keeps the typed text.
        val message: ImMessageBean? = ImMessageHandler2.getInstance().buildTextMessage(matchInfo?.id, content, translate)
        if (message == null) {
            ToastUtil.show(R.string.im_msg_send_failed)
            return
        }
        // Both translation settings are set on the message; the target language is the partner's
        // systemLanguage.
        message.setNeedTranslate(translate)
        message.setTargetLanguage(matchInfo?.systemLanguage)
        EventTracker.buildAndEnqueue(AnalyticsEvent("01010120000", "text", matchInfo?.id, 17))
        // The field is cleared only after the message has been built, just before the adapter
        // sends it.
        mEditText.setText("")
        chatAdapter?.sendMessage(message)
    }

    /** 开始通话计时 */
    fun startFreeTimer() {
        time = 0
        if (handler == null) {
            handler = Handler()
        }
        handler?.postDelayed(continuedTimeRunnable, 50L)
    }

    /**
     * Cancels matching through stopMatch, reopens the auto-start guard and announces the exit.
     */
    fun exitMatch() {
        stopMatch()
        matchCompleted = false
        EventBusHelper.getInstance().post(MatchExitEvent())
    }

    override fun onClose() {
        AppRouter.navigateToCoinCharge("match_Gift")
    }

    /**
     * Sent gifts need no handling here.
     */
    override fun onGiftSent(giftBean: ChatGiftBean, count: Int, balance: String) {
    }

    abstract fun onDeepChatEnd()

    /**
     * Hangs up the current room; a null room id is passed through unchanged when there is no
     * match.
     */
    fun reportMatchEnd() {
        UserApi.hangUp(matchInfo?.roomId, MatchEndCallback())
    }

    fun hideKeyboard() {
        // Uses the edit text's window token, which also works when the field has no focus.
        inputMethodManager?.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchCameraChangeEvent(event: MatchChangeCameraEvent) {
        // Keeps frontCamera in step with switches, including this screen's own posts from the
        // camera button.
        frontCamera = event.isFrontCamera
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMatchStopEvent(e: MatchStopEvent) {
        if (AppSession.getInstance().startupDone) {
            exitMatch()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMatchV2ImEvent(e: MatchV3ImEvent) {
        if (!AppSession.getInstance().startupDone) {
            return
        }
        when (e.action?.toInt()) {
            35 -> {
            }
            36 -> {
                val roomId = JSON.parseObject(e.content).getString("zego_room_id")
                if (roomId == matchInfo?.roomId) {
                    ToastUtil.showText(getString(R.string.match_v3_match_user_exit_tips, matchInfo?.user_nickname))
                    // With the call on screen (loading page hidden) the subclass handles the
                    // partner's exit; otherwise this is treated like a timeout and matching
                    // restarts.
                    if (loadingFragment?.isHidden == true) {
                        onRemoteStop()
                    } else {
                        onMatchTimeout()
                    }
                }
            }
            37 -> {
                val roomId = JSON.parseObject(e.content).getString("zego_room_id")
                if (roomId == matchInfo?.roomId) {
                    onMatchImEvent(e)
                }
            }
            42 -> {
                val roomId = JSON.parseObject(e.content).getString("zego_room_id")
                if (roomId == matchInfo?.roomId) {
                    onRemoteAction()
                }
            }
            41 -> {
                val roomId = JSON.parseObject(e.content).getString("zego_room_id")
                if (roomId == matchInfo?.roomId) {
                    onMatchImNotice(e)
                }
            }
            // A ban skips the room check: the subclass hook runs, matching exits and a PBanEvent
            // is broadcast.
            52 -> {
                onMatchBanned()
                exitMatch()
                EventBusHelper.getInstance().post(PBanEvent())
            }
            53 -> {
                val jsonObject = JSON.parseObject(e.content)
                val roomId = jsonObject.getString("zego_room_id")
                jsonObject.getString("gift_id").toInt()
                jsonObject.getString("gift_count").toInt()
                roomId == matchInfo?.roomId
            }
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // Registers again if the registration has been dropped, so events resume.
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this)
        }
        paused = false
        if (AppSession.getInstance().startupDone) {
            // Unlike the event paths, this start requires initialized to be false. It also needs
            // auto start still pending and a visible loading page.
            if (!initialized && pendingAutoStart && !matchCompleted) {
                if (loadingFragment?.isHidden == false) {
                    matchCompleted = true
                    pendingAutoStart = false
                    loadingFragment?.startMatch(true)
                }
            }
            checkVipStatus()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    abstract fun isAnchor(): Boolean

    /** 去掉表情后仍有文字，且对方语言与本机语言不同时需要翻译 */
    fun needsTranslation(content: String): Boolean {
        val pattern = "\\[([\u4e00-\u9fa5\\w])+\\]".toRegex()
        if (pattern.replace(content, "").isEmpty()) {
            return false
        }
        val language = matchInfo?.systemLanguage
        if (TextUtils.isEmpty(language)) {
            return false
        }
        return language != Locale.getDefault().language
    }

    override fun onFaceSelected(phrase: String?, pos: Int) {
        // The emoji span is inserted at the cursor, not appended.
        mEditText.text.insert(
            mEditText.selectionStart,
            FaceUtils.getFaceSpan(phrase, pos)
        )
    }

    abstract fun onMatchImNotice(event: MatchV3ImEvent)

    /** 删除光标前的一个字符，光标前是表情时整个删除 */
    override fun onDeleteClicked() {
        val idx = mEditText.selectionStart
        val input = mEditText.text.toString()
        if (idx > 0) {
            val content: String = input.substring(idx - 1, idx)
            if ("]" == content) {
                val last: Int = input.lastIndexOf("[", idx)
                if (last >= 0) {
                    mEditText.text.delete(last, idx)
                    return
                }
            }
            // Reached for any other character, or for a "]" with no "[" before it; one character
            // is removed.
            mEditText.text.delete(idx - 1, idx)
        }
    }

    fun stopMatch() {
        // Anchors and users cancel through different endpoints. The local reset then runs without
        // restarting matching.
        if (isAnchor()) {
            UserApi.matchAnchorCancel(AnchorStopMatchCallback())
        } else {
            UserApi.matchCancel(StopMatchCallback())
        }
        resetState(false)
    }

    abstract fun onMatchImEvent(event: MatchV3ImEvent)

    fun checkVipStatus() {
        // The local VIP state is checked first; only a non-VIP asks the server.
        isVip = VipUtils.isVip2()
        if (!isVip) {
            CommonHttpUtil.getMyVip(object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String, infos: Array<String>?) {
                    // A code 0 reply with at least one entry sets isVip from isvip == 1 and stores
                    // the value on the session user.
                    if (code == 0) {
                        if (infos != null && infos.isNotEmpty()) {
                            val info = JSON.parseObject(infos[0])
                            isVip = info.getIntValue("isvip") == 1
                            AppSession.getInstance().user.setIsvip(info.getIntValue("isvip"))
                        }
                    }
                }
            })
        }
    }

    /**
     * Called before exitMatch when a ban arrives.
     */
    open fun onMatchBanned() {}

    fun finishMatch() {
        // Repeated calls return here until onMatchFound or exitMatch clears matchCompleted.
        if (matchCompleted) {
            return
        }
        matchCompleted = true
        tipHandler?.removeCallbacksAndMessages(null)
        mContinuedTimeContainer.visibility = View.GONE
        handler?.removeCallbacksAndMessages(null)
        // resetState(true) restarts matching, and MatchFinishedEvent is posted only after the
        // reset.
        resetState(true)
        EventBusHelper.getInstance().post(MatchFinishedEvent())
    }
}
