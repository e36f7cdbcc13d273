/*
 * Runs a random one-to-one video match screen. A loading fragment searches for a partner, and
 * onMatchFound stores the partner's room and stream ids in matchInfo. The Zego Express engine then
 * logs into that room. On the first CONNECTED state it previews and publishes the local camera and
 * plays the partner's stream, and the first rendered remote frame calls onMatchStarted, which
 * starts the free-time countdown or an elapsed-time clock. While a match runs, EventBus delivers
 * chat messages and MatchV3ImEvent signals, and each signal is acted on only when its room id
 * equals the current matchInfo.roomId. releaseEngine destroys the engine after every match, so
 * initEngine must run again before the next room login. Every Handler and timer holds the activity
 * through a WeakReference, and resetMatch, leaveRoom and onDestroy clear their pending messages.
 */
package com.galnovo.main.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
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
import android.view.ViewStub
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.api.UserApi
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.CallAnswerEvent
import app.stats.event.SpmEvent
import app.analytics.store.ActivityHolder
import app.call.CallSignalHandler
import app.call.FaceUtils
import app.call.ImMessageHandler2
import app.callback.ImResultReporter
import app.callback2.AnimatorStateListener
import listeners.GiftListCallback
import app.callback2.ListenerDispatcher
import app.callback2.MatchActionClickListener
import app.callback2.MatchViewRunnable
import listeners.MessageListTouchListener
import handlers.EditorActionHandler
import app.callback2.ReportOptionsCallback
import listeners.ReportSubmitCallback
import app.callback2.VipStatusCallback
import app.chat.ChatMessageAdapter
import app.chat.VipUtils
import listener.FacePanelListener
import app.chat.ui.FacePagerAdapter
import app.common.AppPrefs
import app.common.AppRouter
import app.common.AppUpdateHelper
import app.common.DebouncedClickListener
import app.common.KeyboardWatcher
import common.DurationUtil
import app.common.ToastUtil
import app.dialog3.DeepChatDialog
import app.dialog3.ReportDialog
import app.event.EventBusHelper
import app.gift.GiftDialog
import app.gift.view.GiftView
import app.image.ImageLoader
import imres.StringRes as CallStringRes
import app.match.MatchLoadingFragment
import listener.MatchListener
import elva.permission.PermissionRequestFragment
import app.res2.IdRes
import app.res2.LayoutRes
import res.StringRes
import app.res3.AppSession
import app.stats.EventTracker
import callbacks.BundleUtils
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.galnovo.common.CommonAppContext
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.bean.ChatGiftBean
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.common.custom.MaxHeightRecyclerView
import com.galnovo.common.event.AppSwitchToBackground
import com.galnovo.common.event.MatchChangeCameraEvent
import com.galnovo.common.event.PBanEvent
import com.galnovo.common.event.match.MatchStopEvent
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.common.widget.roundwidget.OhRoundConstraintLayout
import com.galnovo.im.bean.ImMessageBean
import com.galnovo.im.custom.SendCircleView
import com.galnovo.im.event.MatchV3ImEvent
import com.galnovo.main.bean.LiveRoomViewInfo
import com.galnovo.main.bean.MatchV3MatchInfo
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
 * Base screen shared by the anchor and user match screens; subclasses supply the role and the
 * reactions to a partner leaving, live chat ending and free time running out. onCreate reads
 * ivLike, avatarUrls, freeTime and the guide fields, so they must already be set when this class's
 * onCreate reaches those lines, or a lateinit access will throw.
 */
abstract class MatchBaseActivity : CommonBaseActivity(), MatchListener, FacePanelListener,
    GiftDialog.GiftDialogListener {

    /**
     * Wrapper around the message list; handleKeyboardHeight moves it up by the keyboard height
     * together with bottomChat.
     */
    lateinit var flRecyclerView: FrameLayout
    /**
     * Surface for the partner's stream; startPlayStream renders into it, and the first rendered
     * remote frame makes it visible.
     */
    lateinit var mPlayView: TextureView
    lateinit var mRecyclerView: MaxHeightRecyclerView
    /**
     * Local camera target; startPreview wraps it in a ZegoCanvas.
     */
    lateinit var mPushView: View
    /**
     * Root of the screen: GiftView overlays are added to it, taps on it go to
     * MatchActionClickListener code 3, and it posts the delayed face-panel runnable.
     */
    lateinit var mRoot: ViewGroup


    /**
     * Slide-in and slide-out animators for the received-gift banner; showGiftAnimation builds each
     * one once, and closeMatch and onDestroy cancel and null them.
     */
    var enterAnimator: ObjectAnimator? = null
    var exitAnimator: ObjectAnimator? = null

    /**
     * 是否准备结束匹配
     */
    var exiting = true
    /**
     * Passed to the loading fragment as its random avatars, but only as it stands when onCreate
     * builds the fragment's arguments.
     */
    var avatarUrls: ArrayList<String>? = null
    /**
     * Free seconds handed to the loading fragment in onCreate; the running countdown uses
     * freeSeconds instead, which onMatchFound sets.
     */
    var freeTime = 0

    /**
     * Text input bar; showBottomBar hides it, and handleKeyboardHeight lifts it above the
     * keyboard.
     */
    lateinit var bottomChat: ConstraintLayout
    lateinit var groupBottomBtn: Group
    lateinit var btnSend: SendCircleView
    lateinit var mEditText: EditText
    lateinit var ivTranslate: ImageView
    /**
     * Decides whether outgoing text may be sent for translation, and is passed to each new
     * ChatMessageAdapter.
     */
    var autoTranslate = true
    /**
     * Progress bar whose maximum is the free time in milliseconds; FreeTimeCountDownTimer sets its
     * progress to the milliseconds already spent.
     */
    lateinit var epbFreeTime: EdithProgressBar
    lateinit var tvFreeTime: TextView

    /**
     * 是否在livechat中
     */
    var isLiveChat = false

    /**
     * 是否已登录房间
     */
    var engineRoomConnected = false

    /**
     * Partner info views; showBottomBar brings them back through a delayed runnable, and opening
     * the chat input hides them.
     */
    lateinit var groupInfo: Group
    lateinit var ivReport: ImageView

    /**
     * Engine built by initEngine; releaseEngine sets it to null and destroys it. Publishing and
     * cleanup go through ZegoExpressEngine.getEngine() instead, so those calls also no-op once the
     * engine is destroyed.
     */
    var engine: ZegoExpressEngine? = null
    lateinit var ivSwitchCamera: ImageView
    lateinit var tvTipAttent: TextView
    /**
     * True while the follow tip may be visible; AttentTipHandler sets it on message 3001 and
     * clears it on 3002. updateAttentTip and updateActionButtons also clear it once the partner is
     * followed.
     */
    var tipShowing = false
    /**
     * Created lazily by the first onMatchStarted that needs the follow tip; its pending messages
     * are dropped in stopMatch, resetMatch, onPlayStreamRemoved and onDestroy.
     */
    var attentTipHandler: AttentTipHandler? = null

    /**
     * Refreshed from VipUtils on every onResume; only VIP users may switch cameras.
     */
    var isVip = false


    /**
     * Toggles between the emoji panel and the keyboard; its selected state tells
     * handleKeyboardHeight whether the panel is open.
     */
    lateinit var btnFace:ImageView
    lateinit var faceContainer:FrameLayout
    /**
     * Emoji panel view, inflated into faceContainer only once by the first initViews call.
     */
    var faceView:View? = null

    lateinit var ivBaseChat:ImageView

    /**
     * Follow button, wired to MatchActionClickListener code 0 and shown only while
     * matchInfo.isattent is not 1.
     */
    lateinit var ivLike: ImageView

    var inputMethodManager: InputMethodManager? = null

    lateinit var ivBaseGift: ImageView

    /**
     * Hides the Lottie success view once its animation ends, so the view does not stay on screen
     * after playing.
     */
    val successAnimationListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            animationViewSuccess.visibility = View.GONE
        }


        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }
    lateinit var animationViewSuccess: LottieAnimationView

    /**
     * Message list adapter, rebuilt by initChatAdapter for every new match.
     */
    var chatAdapter: ChatMessageAdapter? = null

    /**
     * onMatchStarted does nothing while this is true; onMatchFound, leaveRoom, resetMatch and
     * onMatchUnanswered set it back to false.
     */
    var matchIdle = false
    /**
     * Small and big view info pair; both start as new, empty LiveRoomViewInfo objects.
     */
    val viewInfos = ViewInfoPair(LiveRoomViewInfo(), LiveRoomViewInfo())

    /**
     * The current partner, room and stream ids; null between matches. Most readers use ?., so
     * their calls quietly do nothing while it is null.
     */
    var matchInfo: MatchV3MatchInfo? = null

    /**
     * 匹配到的用户应答超时时间
     */
    var matchTimeoutSeconds = 15

    /**
     * Free-time countdown, created by the first onMatchStarted that needs one and restarted on
     * later ones; releaseEngine and onDestroy cancel it.
     */
    var freeTimer: CountDownTimer? = null

    lateinit var clFreeTip: ConstraintLayout

    /**
     * 是否是前置摄像头
     */
    var frontCamera = true


    /**
     * Main-looper handler that turns message 404, the answer timeout, into onMatchUnanswered.
     */
    val mainHandler = MainHandler(this)
    var retryCount = 5

    /**
     * Keeps getReportOptionsV2 from being requested more than once per activity while the session
     * has no cached options.
     */
    var reportOptionsRequested = false

    /**
     * 是否在等待对方接听
     */
    var waitingForAnswer = false
    /**
     * Created on the first report tap and then reused; resetMatch dismisses it if it is showing.
     */
    var reportDialog: ReportDialog? = null
    var vibrator: Vibrator? = null
    /**
     * A new GiftDialog is built on each gift tap; this field keeps the latest one so resetMatch
     * can dismiss it.
     */
    var giftDialog: GiftDialog? = null
    /**
     * Gift id from the last action 53 signal; showGiftAnimation looks it up in pendingGifts.
     */
    var giftId: Int = 0
    var currentGift: ChatGiftBean? = null

    /**
     * Deep-chat session id; while isLiveChat is true it replaces roomId as the gift target and as
     * the analytics show id.
     */
    var chatSessionId: String? = null
    /**
     * The guide list and its interval are passed to the loading fragment's arguments in onCreate.
     */
    var matchingGuideList: ArrayList<String>? = null
    var guideIntervalSeconds: Int = 2

    /**
     * Set once the low-coin recharge prompt has been shown in the current free period, so that
     * FreeTimeCountDownTimer does not open it again; onMatchStarted resets it.
     */
    var coinsInsufficient = false

    /**
     * Loading and searching screen; its isHidden state tells leaveRoom, onPlayStreamRemoved and
     * action 36 whether a call is on screen.
     */
    lateinit var mMatchLoadingFragment: MatchLoadingFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Marks the match screen as running; onDestroy sets this back to false.
        AppSession.getInstance().startupDone = true
        // Registers the @Subscribe handlers below; onDestroy unregisters them.
        EventBusHelper.getInstance().register(this)
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        val mProcessFragment: PermissionRequestFragment = PermissionRequestFragment()
        val tr: androidx.fragment.app.FragmentTransaction = getSupportFragmentManager().beginTransaction()
        tr.add(0, mProcessFragment, "ProcessFragment")
        tr.commit()

        // The engine must exist before onMatchFound can call loginRoom on it.
        initEngine()
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays, and
        // KEEP_SCREEN_ON stops the screen from dimming during the call.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        /** 监听软键盘是否弹出 */
        val keyboardWatcher: KeyboardWatcher = KeyboardWatcher(this)
        // A keyboard that is shown reports its height; a hidden keyboard is reported as height 0,
        // so handleKeyboardHeight moves the views back and can restore the bottom bar.
        keyboardWatcher.setKeyboardListener(object : KeyboardWatcher.KeyboardListener {
            override fun onKeyboardShown(height: Int) {
                handleKeyboardHeight(this@MatchBaseActivity, height)
            }

            override fun onKeyboardHidden(height: Int) {
                handleKeyboardHeight(this@MatchBaseActivity, 0)
            }
        })
        // Restores the 15-second default if the timeout was set to zero before this point, so the
        // answer timeout never fires at once.
        if (matchTimeoutSeconds == 0) {
            matchTimeoutSeconds = 15
        }
        // The arguments capture avatarUrls, freeTime and the guide fields as they are at this
        // moment; later changes to those fields do not reach the fragment.
        mMatchLoadingFragment = MatchLoadingFragment().also {
            it.arguments = Bundle().apply {
                putBoolean("IS_ANCHOR", isAnchor())
                putStringArrayList("MATCH_LOADING_RANDOM_AVATARS", avatarUrls)
                putInt("FREE_TIME", freeTime)
                putStringArrayList("MATCHING_GUIDE_LIST", matchingGuideList)
                putInt("MATCHING_GUIDE_INTERVAL_SECOND", guideIntervalSeconds)
            }
            it.matchListener = this
        }

        // Shows the loading fragment in IdRes.frameLayout as the first thing on screen.
        supportFragmentManager.beginTransaction()
            .add(IdRes.frameLayout, mMatchLoadingFragment, null)
            .commit()

        ivLike.setOnClickListener(MatchActionClickListener(this, 0))
        // The gift list is fetched only when pendingGifts is still null. The flag passed here is
        // false; the action 53 branch registers the same callback with true.
        if (pendingGifts == null) {
            ActivityHolder.addListener(GiftListCallback(this, false))
        }
    }

    /**
     * 初始化Match使用的Zego推流、拉流Engine
     */
    fun initEngine() {
        // Creates the engine in LIVE scenario on the application context. Its callbacks go to
        // MatchZegoEventHandler, which holds this activity weakly. onMatchFound calls this again
        // whenever releaseEngine has destroyed the previous engine.
        engine = ZegoExpressEngine.createEngine(0L, "YOUR_ZEGO_APP_SIGN", false, ZegoScenario.LIVE, CommonAppContext.sInstance, MatchZegoEventHandler(this))
    }

    override fun onResume() {
        super.onResume()
        // paused makes onImMessageBean skip gift overlays while the screen is not in front.
        paused = false
        isVip = VipUtils.isVip2()
        // The local VIP flag is checked first, and the server is asked only when it says the user
        // is not VIP.
        if (!isVip) {
            CommonHttpUtil.getMyVip(VipStatusCallback(this))
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onDestroy() {
        // Clears one stored preference string each time the screen is destroyed.
        com.miraro.chatbot.utils.NullSafePrefsWriter.saveString(AppPrefs.getInstance().preferences, "ueauty_effect", "")
        // Removes pending timeout and tip messages so they cannot call into a destroyed activity.
        mainHandler.removeCallbacksAndMessages(null)
        attentTipHandler?.removeCallbacksAndMessages(null)
        // Cancels gift list and gift send requests by their tags.
        ActivityHolder.cancelRequest("getGiftList")
        ActivityHolder.cancelRequest("sendGift")
        EventBusHelper.getInstance().unregister(this)
        freeTimer?.cancel()
        continuedTimeHandler?.removeCallbacksAndMessages(null)
        giftTimer?.cancel()
        giftTimer = null
        enterAnimator?.cancel()
        enterAnimator = null
        exitAnimator?.cancel()
        exitAnimator = null
        AppSession.getInstance().startupDone = false
        vibrator?.cancel()
        super.onDestroy()
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    fun hideKeyboard() {
        // Uses the input field's window token, so it works whichever view has focus.
        inputMethodManager?.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }

    fun showKeyboard() {
        val imm = inputMethodManager
        if (imm != null) {
            // The field must have focus first, because showSoftInput only opens the keyboard for
            // the focused view.
            mEditText.requestFocus()
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)
        }
    }

    lateinit var mContinuedTimeContainer: OhRoundConstraintLayout
    lateinit var tvContinuedTime: TextView

    // The match screens' other names for the same views and state.
    var matchLoadingFragment: MatchLoadingFragment by this::mMatchLoadingFragment
    var root: ViewGroup by this::mRoot
    var rootContainer: ViewGroup by this::mRoot
    var playView: TextureView by this::mPlayView
    var pushView: View by this::mPushView
    var editText: EditText by this::mEditText
    var recyclerView: MaxHeightRecyclerView by this::mRecyclerView
    var recyclerFrame: FrameLayout by this::flRecyclerView
    var fl_recyclerView: FrameLayout by this::flRecyclerView
    var continuedTimeContainer: OhRoundConstraintLayout by this::mContinuedTimeContainer
    var tv_deep_chat_continued_time_container: OhRoundConstraintLayout by this::mContinuedTimeContainer
    var tv_deep_chat_continued_time: TextView by this::tvContinuedTime
    var iv_translate: ImageView by this::ivTranslate
    var btn_send: SendCircleView by this::btnSend
    var face_container: FrameLayout by this::faceContainer
    var ivChat: ImageView by this::ivBaseChat
    var ivGift: ImageView by this::ivBaseGift
    var group_bottom_btn: Group by this::groupBottomBtn
    var group_info: Group by this::groupInfo
    var iv_report: ImageView by this::ivReport
    var epb_free_time: EdithProgressBar by this::epbFreeTime
    var cl_free_tip: ConstraintLayout by this::clFreeTip
    var tv_free_time: TextView by this::tvFreeTime
    var tv_tip_attent: TextView by this::tvTipAttent
    var iv_switch_camera: ImageView by this::ivSwitchCamera
    var iv_like: ImageView by this::ivLike
    /**
     * Kotlin would name this property's setter setFrontCamera, the same JVM name as frontCamera's
     * setter; the JvmName annotation avoids that clash.
     */
    @set:JvmName("setIsFrontCamera")
    var isFrontCamera: Boolean by this::frontCamera
    var continuedSeconds = 0
    var continuedTimeHandler: Handler? = null
    /**
     * Elapsed-time clock used in free mode 1. Each run adds one second, shows the formatted value,
     * makes the container visible and posts itself again after 1000 ms. It keeps going until
     * continuedTimeHandler's messages are removed in leaveRoom, onPlayStreamRemoved or onDestroy.
     */
    val continuedTimeRunnable = object : Runnable {
        override fun run() {
            continuedSeconds++
            val time = DurationUtil.format(continuedSeconds)
            tvContinuedTime.text = time
            if (mContinuedTimeContainer.visibility != View.VISIBLE) {
                mContinuedTimeContainer.visibility = View.VISIBLE
            }
            continuedTimeHandler?.postDelayed(this, 1000)
        }
    }

    /**
     * Restarts the count at 0 and runs the first tick after 50 ms, so the clock shows one second
     * almost at once. For example, after three runs continuedSeconds is 3. The no-argument Handler
     * is bound to the looper of the thread that first calls this method.
     */
    fun startContinuedTimer() {
        continuedSeconds = 0
        if (continuedTimeHandler == null) {
            continuedTimeHandler = Handler()
        }
        continuedTimeHandler?.postDelayed(continuedTimeRunnable, 50)
    }

    override fun onMatchFound(matchInfo: MatchV3MatchInfo, freeTime: Int, freeMode: Int) {
        vibrator?.cancel()
        // Pattern {200, 200, 200, 200} with repeat -1 means wait 200 ms, vibrate 200 ms, wait 200
        // ms, vibrate 200 ms, played once.
        vibrator?.vibrate(longArrayOf(200, 200, 200, 200), -1)
        freeSeconds = freeTime
        this.freeMode = freeMode
        // Re-arms onPlayStreamRemoved, which runs only once per match because it sets exiting back
        // to true.
        exiting = false
        // Tears down any engine left from the last match without a hang-up request. The engine is
        // then destroyed, which is why the room path below checks getEngine and calls initEngine
        // again.
        stopMatch(false)
        this.matchInfo = matchInfo
        matchIdle = false
        updateActionButtons()
        initChatAdapter()

        // With no video_url, the Zego room is joined, and the answer timeout is armed later in
        // onRoomStateUpdate once the room connects. With a video_url, no room is joined here and
        // the timeout starts at once.
        if (matchInfo.video_url.isNullOrEmpty()) {
            if (ZegoExpressEngine.getEngine() == null) {
                initEngine()
            }
            engine?.loginRoom(this.matchInfo?.roomId, ZegoUser(AppSession.getInstance().getUid(), AppSession.getInstance().getUser().userNiceName))
        } else {
            startAnswerTimeout()
        }
        EventTracker.buildAndEnqueue(AnalyticsEvent("01010120000", "", "", "", "", 4))
    }

    open fun startAnswerTimeout() {
        // Example: with matchTimeoutSeconds 15, message 404 fires after 15000 ms unless
        // onMatchStarted removes it first, and then onMatchUnanswered runs.
        waitingForAnswer = true
        mainHandler.sendEmptyMessageDelayed(404, matchTimeoutSeconds * 1000L)
    }

    /**
     * 关闭当前的匹配
     */
    fun stopMatch(releasePlayer: Boolean) {
        // The engine is always released. Only releasePlayer true also sends the hang-up request,
        // which reads matchInfo.roomId, so it must run while matchInfo is still set.
        releaseEngine()
        if (releasePlayer) {
            leaveRoomRequest()
        }
        attentTipHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Does nothing without matchInfo. The tip shows only while the partner is not followed and
     * tipShowing is set; otherwise the tip is hidden and the flag cleared.
     */
    fun updateAttentTip() {
        matchInfo?.let {
            if (1 != it.isattent && tipShowing) {
                tvTipAttent.visibility = View.VISIBLE
            } else {
                tipShowing = false
                tvTipAttent.visibility = View.GONE
            }
        }
    }

    /**
     * Follow state decides both the tip and the follow button; a followed partner (isattent 1)
     * hides both.
     */
    fun updateActionButtons() {
        updateAttentTip()
        matchInfo?.let {
            if (1 != it.isattent) {
                ivLike.visibility = View.VISIBLE
            } else {
                tipShowing = false
                ivLike.visibility = View.GONE
            }
        }
    }

    /**
     * Entered when the partner's first video frame renders, which counts as the partner having
     * answered.
     */
    open fun onMatchStarted() {
        if (matchIdle) {
            return
        }
        tvTipAttent.visibility = View.GONE
        // For a partner not yet followed, message 3001 shows the follow tip after 5 s, and
        // AttentTipHandler hides it 5 s after that.
        if (matchInfo?.isattent == null || 1 != matchInfo?.isattent) {
            attentTipHandler ?: run {
                attentTipHandler = AttentTipHandler(this)
            }
            attentTipHandler!!.sendEmptyMessageDelayed(3001, (5 * 1000).toLong())
        }
        // The answer timeout is cancelled here, because the call has visibly started.
        mainHandler.removeMessages(404)
        if (!isFinishing) {
            AppRouter.addFragment(this, mMatchLoadingFragment)
        }
        // Only the non-anchor side in a free mode other than 1 gets a countdown. Example:
        // freeSeconds 30 gives a 30000 ms timer, a progress maximum of 30000 and the text "30s".
        // Free mode 1 uses the elapsed-time clock instead, whatever the role.
        if (!isAnchor() && freeMode != 1) {
            if (freeTimer != null) {
                freeTimer?.cancel()
            }
            if (freeTimer == null) {
                freeTimer = FreeTimeCountDownTimer(freeSeconds * 1000L, this, tvFreeTime, epbFreeTime)
            }
            epbFreeTime.visibility = View.VISIBLE
            epbFreeTime.setMaxValue(freeSeconds * 1000)
            tvFreeTime.text = "${freeSeconds}s"
            tvFreeTime.visibility = View.VISIBLE
            clFreeTip.visibility = View.VISIBLE
            findViewById<TextView>(IdRes.tv_coin_after_free).text = getString(StringRes.tip_match_live_free, matchInfo?.chat_coins)
            epbFreeTime.setEdithProgressBarTextGenerator(ListenerDispatcher(this))
            coinsInsufficient = false
            freeTimer?.start()
        } else if (freeMode == 1) {
            startContinuedTimer()
        }
        // Tells the server the match is in progress; the response is ignored.
        UserApi.getMatchOnGoing(matchInfo?.roomId, object : HttpCallback() {
            override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {}
        })
    }

    fun startPreview() {
        engine?.useFrontCamera(frontCamera)
        val previewCanvas = ZegoCanvas(mPushView)
        // ASPECT_FILL fills the whole view and crops whatever overflows, instead of letterboxing.
        previewCanvas.viewMode = ZegoViewMode.ASPECT_FILL
        engine?.startPreview(previewCanvas)
    }

    fun startPublish() {
        // No-op when there is no push stream id or no engine; MatchZegoEventHandler calls it again
        // after a publish error.
        matchInfo?.pushStreamId?.let {
            ZegoExpressEngine.getEngine()?.startPublishingStream(it)
        }
    }

    fun startPlayStream() {
        // No-op without a play stream id; MatchZegoEventHandler calls it again after a play error.
        matchInfo?.playStreamId?.let { playStreamID ->
            val canvas = ZegoCanvas(mPlayView)
            canvas.viewMode = ZegoViewMode.ASPECT_FILL
            engine?.startPlayingStream(playStreamID, canvas)
        }
    }

    /**
     * Synchronized on the activity, so two teardowns cannot interleave. Preview, publishing,
     * playing and the room are stopped first, then the engine is destroyed. engineRoomConnected is
     * cleared only when a roomId is known, which re-arms the first-connect setup in
     * onRoomStateUpdate.
     */
    @Synchronized
    fun releaseEngine() {
        freeTimer?.cancel()
        ZegoExpressEngine.getEngine()?.stopPreview()
        ZegoExpressEngine.getEngine()?.stopPublishingStream()
        matchInfo?.playStreamId?.let {
            ZegoExpressEngine.getEngine()?.stopPlayingStream(it)
        }
        matchInfo?.roomId?.let {
            ZegoExpressEngine.getEngine()?.logoutRoom(it)
            engineRoomConnected = false
        }
        engine = null
        ZegoExpressEngine.destroyEngine(null)
    }

    fun leaveRoom() {

        // With no match there is nothing to signal or hang up, so only the engine is released.
        if (matchInfo == null) {
            releaseEngine()
            return
        }

        mContinuedTimeContainer.visibility = View.GONE
        if (continuedTimeHandler != null) {
            continuedTimeHandler!!.removeCallbacksAndMessages(null)
        }
        // Sends a signal about the current partner and room through ImResultReporter, labelled
        // action 36, the action number that onMatchV2ImEvent treats as the partner leaving.
        matchInfo?.let {
            CallSignalHandler.sendMatchV3AsAnchor(it.id, it.roomId, ImResultReporter(
                matchInfo?.id, "action:36", "目前在Match界面，用户某些操作导致退出。" + "结束匹配中的聊天会话，返回匹配界面"
            ))
        }

        // A hidden loading fragment means the call screen was showing. In that case the live chat
        // is ended first if one is running, and resetMatch then hangs up while matchInfo is still
        // set.
        if (mMatchLoadingFragment.isHidden) {
            if (isLiveChat) {
                onLiveChatEnd()
                EventTracker.buildAndEnqueue(CallAnswerEvent("01010000000", matchInfo?.id, 24))

            }
            resetMatch()
        }
        // Clearing matchInfo after the release means later ?. readers see no match.
        releaseEngine()
        matchIdle = false
        matchInfo = null
    }

    /**
     * 结束当前LiveChat会话
     */
    abstract fun onLiveChatEnd()

    /**
     * Role flag, read by the loading fragment arguments, the free-time branch, the gift button,
     * the cancel request and the deep chat dialog.
     */
    abstract fun isAnchor(): Boolean

    /**
     * Called for action 41 signals that belong to the current room.
     */
    abstract fun handleOpponentEvent(e: MatchV3ImEvent)

    /**
     * Called for action 37 signals that belong to the current room.
     */
    abstract fun handlePeerStateEvent(e: MatchV3ImEvent)

    /**
     * Hook run for action 52 before closeMatch closes the screen.
     */
    open fun onMatchBanned() {}

    /**
     * Hook run for action 42 signals that belong to the current room.
     */
    open fun requestStatusPolling() {}

    /** The peer asks for a deep chat: the offer is shown with the partner's name and price. */
    fun onDeepChatInvite() {
        val dialog = DeepChatDialog()
        // Both values are null when no match is set; the price is passed on as the raw chat_coins
        // string.
        dialog.arguments = Bundle().apply {
            putBoolean("isAnchor", isAnchor())
            putString("userName", matchInfo?.user_nickname)
            putString("chatPrice", matchInfo?.chat_coins)
        }
        dialog.show(supportFragmentManager, "DeepChatDialog")
    }

    /**
     * Called by FreeTimeCountDownTimer.onFinish after the free-time views have been hidden.
     */
    abstract fun onFreeTimeUp()

    fun leaveRoomRequest() {
        // Hang-up request for the current room; its response is ignored.
        UserApi.hangUp(matchInfo?.roomId, object : NoArrayDataHttpCallback() {
            override fun onSuccess(code: Int, msg: String?, array: String?) {}
        })
    }

    /**
     * Ends everything: leaves the room, cancels server-side matching for this role, stops the gift
     * banner animators and finishes the activity.
     */
    fun closeMatch() {
        leaveRoom()
        if (isAnchor()) {
            UserApi.matchAnchorCancel(object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {}
            })
        } else {
            UserApi.matchCancel(object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {}
            })
        }

        giftTimer?.cancel()
        giftTimer = null
        enterAnimator?.cancel()
        enterAnimator = null
        exitAnimator?.cancel()
        exitAnimator = null
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchStopEvent(matchStopEvent: MatchStopEvent) {
        closeMatch()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAppSwitchToBackground(appSwitchToBackground: AppSwitchToBackground) {
        val event = SpmEvent("01010350304", null)
        event.biz_action = "ClickSPM"
        event.data.put("button_name", "exit")
        EventTracker.buildAndEnqueue(event)
        closeMatch()
    }

    /**
     * Only logs a submit-exit click; it does not close the match.
     */
    fun reportSubmitExit() {
        val event = SpmEvent("01010350304", null)
        event.biz_action = "ClickSPM"
        event.data.put("button_name", "submitExit")
        EventTracker.buildAndEnqueue(event)

    }


    /**
     * Wires all controls, so it must run after every lateinit view has been assigned. The emoji
     * panel is built only when faceView is still null.
     */
    open fun initViews() {
        // Selected from the start, matching the autoTranslate default of true.
        ivTranslate.isSelected = true
        ivTranslate.setOnClickListener(MatchActionClickListener(this, 2))
        mEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // The send button lights up for any non-empty text, including spaces only;
                // sendMessage trims the text and rejects that case with a toast.
                btnSend.isSelected = !TextUtils.isEmpty(text)
            }
        })
        mEditText.setOnEditorActionListener(EditorActionHandler(this))

        // Tapping the field closes the emoji panel so the keyboard can take its place.
        mEditText.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                hideFacePanel()
            }
        })
        ivBaseChat.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Clears the buttons, info and follow controls off the bottom area and opens the
                // keyboard; MatchViewRunnable code 3 runs after 200 ms.
                bottomChat.postDelayed(MatchViewRunnable(this@MatchBaseActivity, 3), 200)
                groupBottomBtn.visibility = View.GONE
                ivBaseGift.visibility = View.GONE
                groupInfo.visibility = View.GONE
                ivLike.visibility = View.GONE
                tvTipAttent.visibility = View.GONE
                showKeyboard()
            }
        })
        ivBaseGift.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                val event = SpmEvent("01010120501", null)
                event.biz_action = "SendGift"
                event.data.put("opposite_id", matchInfo?.id ?: "")
                EventTracker.buildAndEnqueue(event)

                // Without a partner id no dialog opens. The session id and type are the deep
                // chat's while isLiveChat is true, and the match room's otherwise.
                val liveUid = matchInfo?.id
                liveUid?.let {
                    giftDialog = GiftDialog()

                    val bundle = BundleUtils.createBundle("liveUid", liveUid)
                    if (isLiveChat) {
                        bundle.putString("chatSessionId", chatSessionId)
                        bundle.putString("chatParamType", "live")
                    } else {
                        bundle.putString("chatSessionId", matchInfo?.roomId)
                        bundle.putString("chatParamType", "match")
                    }
                    bundle.putString("chatTargetId", if (isLiveChat) chatSessionId else matchInfo?.roomId)
                    bundle.putString("firebase_type", "screen_match_send_gift")
                    bundle.putBoolean("chatisask", isAnchor())
                    this@MatchBaseActivity.giftDialog?.arguments = bundle
                    this@MatchBaseActivity.giftDialog?.listener = this@MatchBaseActivity
                    this@MatchBaseActivity.giftDialog?.show(supportFragmentManager, "ChatGiftDialogFragment")
                }
            }
        })

        ivSwitchCamera.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // Non-VIP users are sent to the VIP page instead. The new camera side is applied
                // to the engine and also posted as MatchChangeCameraEvent.
                if (isVip) {
                    frontCamera = !frontCamera
                    engine?.useFrontCamera(frontCamera)
                    EventBusHelper.getInstance().post(MatchChangeCameraEvent(frontCamera))
                } else {
                    AppRouter.navigateToVip("chat_switch_camera", 5)
                }
            }
        })
        btnFace.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                btnFace.isSelected = !btnFace.isSelected
                // Opening the panel hides the keyboard first and posts MatchViewRunnable code 2
                // after 250 ms, giving the keyboard time to close. Closing it hides the panel and
                // brings the keyboard back.
                if (btnFace.isSelected) {
                    hideKeyboard()
                    mRoot.postDelayed(MatchViewRunnable(this@MatchBaseActivity, 2), 250)
                } else {
                    hideFacePanel()
                    showKeyboard()
                }
            }
        })

        btnSend.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                val event = SpmEvent("01010120000", null)
                event.biz_action = "SendMessage"
                event.data.put("opposite_id", matchInfo?.id ?: "")
                event.data.put("match_type", if (isLiveChat) "deepchat" else "match")
                event.data.put("show_id", (if (isLiveChat) chatSessionId else matchInfo?.roomId)
                    ?: "")
                EventTracker.buildAndEnqueue(event)
                sendMessage()
            }
        })


        ivReport.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // The dialog is built only once. Its options come from the session cache for
                // category 8, and if none are cached, the request is made at most once; the cached
                // value, possibly null, is returned meanwhile.
                if (reportDialog == null) {
                    reportDialog = ReportDialog.newInstance(object : ReportDialog.OnOptionSelectedListener {
                        override fun onOptionSelected(selectedOption: ReportOptionsBeanV2.ReportOption) {
                            // The report carries the partner's play stream id as a small JSON
                            // string.
                            val extra = "{\"streamId\":\"${matchInfo?.playStreamId}\"}"
                            CommonHttpUtil.reportSubmitV2(matchInfo?.id, 8, extra, selectedOption.getId(), ReportSubmitCallback(this@MatchBaseActivity))
                        }

                        override fun getReportOptions(): ReportOptionsBeanV2? {
                            val reportOptions = AppSession.getInstance().getReportOption(8)
                            if (reportOptions != null && reportOptions.options?.isEmpty() == false) {
                                return reportOptions
                            }
                            if (!reportOptionsRequested) {
                                CommonHttpUtil.getReportOptionsV2(8, ReportOptionsCallback(this@MatchBaseActivity))
                                reportOptionsRequested = true
                            }
                            return reportOptions
                        }
                    })
                }
                // isAdded guards against showing the same dialog instance twice.
                if (reportDialog?.isAdded == false) {
                    reportDialog?.show(supportFragmentManager, "ReportDialog")
                }
            }
        })


        if (faceView == null) {
            val inflater = LayoutInflater.from(this)
            faceView = inflater.inflate(LayoutRes.view_chat_face, faceContainer, false)

            val radioGroup = faceView!!.findViewById<View>(IdRes.radio_group) as RadioGroup
            val viewPager = faceView!!.findViewById<View>(IdRes.viewPager) as ViewPager
            // A limit of 10 keeps up to 10 emoji pages on each side of the current one alive, so
            // swiping does not rebuild them.
            viewPager.offscreenPageLimit = 10
            val adapter = FacePagerAdapter(this, this)
            viewPager.adapter = adapter
            viewPager.addOnPageChangeListener(app.match.FacePageChangeListener(radioGroup))
            val iconCount = adapter.count
            for (i in 0 until iconCount) {
                val rb: RadioButton = inflater.inflate(LayoutRes.view_chat_indicator, radioGroup, false) as RadioButton
                // Each page indicator gets id 10000 plus its page index, so page 2's button is
                // 10002; the first one starts checked.
                rb.id = i + 10000
                if (i == 0) {
                    rb.isChecked = true
                }
                radioGroup.addView(rb)
            }
            faceContainer.addView(faceView)
        }

        val layoutManager = LinearLayoutManager(this)
        // stackFromEnd keeps the newest messages at the bottom, next to the input bar.
        layoutManager.stackFromEnd = true
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.setOnTouchListener(MessageListTouchListener(this))

        mRoot.setOnClickListener(MatchActionClickListener(this, 3))
        val enterAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, -0f)
        enterAnim.setDuration(200)
        val exitAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
        exitAnim.setDuration(200)
    }

    fun hideFacePanel() {
        // Safe to call repeatedly; it only acts while the panel is showing.
        if (faceContainer.visibility != View.GONE) {
            faceContainer.visibility = View.GONE
            btnFace.isSelected = false
        }
    }

    /**
     * Hides the input bar and brings back the bottom buttons; the gift button shows only for
     * non-anchors, and the info group follows 200 ms later through MatchViewRunnable code 0.
     */
    fun showBottomBar() {
        bottomChat.visibility = View.GONE
        groupBottomBtn.visibility = View.VISIBLE
        if (!isAnchor()) {
            ivBaseGift.visibility = View.VISIBLE
        }
        groupInfo.postDelayed(MatchViewRunnable(this, 0), 200)
    }

    open fun initChatAdapter() {
        // The adapter is built only when the partner has both an id and a nickname; otherwise it
        // is null and the list is left without an adapter.
        chatAdapter = matchInfo?.id?.let { liveuid ->
            matchInfo?.user_nickname?.let {
                ChatMessageAdapter(this, liveuid, it, autoTranslate)
            }
        }
        mRecyclerView.adapter = chatAdapter
        // Every new adapter starts with one empty ImMessageBean as its first item.
        chatAdapter?.addMessage(ImMessageBean())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onImMessageBean(bean: ImMessageBean) {
        // Messages from anyone other than the current partner are dropped, as are all messages
        // when there is no match.
        if (bean.uid != matchInfo?.id) {
            return
        }
        if (bean.giftBean != null) {
            val giftBean = bean.giftBean
            // While paused, received gifts are dropped rather than queued; GiftView is created on
            // the first gift.
            if (!paused) {
                if (giftView == null) {
                    giftView = GiftView(this, mRoot)
                    giftView!!.create()
                }
                giftView?.addGift(giftBean)
            }
        } else {
            chatAdapter?.addMessage(bean)
        }
        // Type 1 messages are logged as received, with the deep chat or match id as show id.
        if (bean.type == 1) {
            val event = SpmEvent("01010120000", null)
            event.biz_action = "ReceiveMessage"
            event.data.put("opposite_id", matchInfo?.id ?: "")
            event.data.put("match_type", if (isLiveChat) "deepchat" else "match")
            event.data.put("show_id", (if (isLiveChat) chatSessionId else matchInfo?.roomId)
                ?: "")
            EventTracker.buildAndEnqueue(event)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMatchV2ImEvent(e: MatchV3ImEvent) {
        // Every branch parses content as JSON and acts only when its zego_room_id equals the
        // current room, so signals from a match that has already ended are ignored.
        when (e.action?.toInt()) {
            36 -> {
                val roomId = JSON.parseObject(e.content).getString("zego_room_id")
                // The partner leaving during a visible call ends it with a toast; leaving while
                // the loading screen still shows counts as not answering.
                if (roomId == matchInfo?.roomId) {
                    if (mMatchLoadingFragment.isHidden) {
                        Toast.makeText(this, getString(StringRes.match_v3_match_user_exit_tips, matchInfo?.user_nickname), Toast.LENGTH_SHORT).show()
                        onOpponentExit()
                    } else {
                        onMatchUnanswered()
                    }
                }
            }
            37 -> {
                val roomId = JSON.parseObject(e.content).getString("zego_room_id")
                if (roomId == matchInfo?.roomId) {
                    handlePeerStateEvent(e)
                }
            }
            42 -> {
                val roomId = JSON.parseObject(e.content).getString("zego_room_id")
                if (roomId == matchInfo?.roomId) {
                    requestStatusPolling()
                }
            }
            41 -> {
                val roomId = JSON.parseObject(e.content).getString("zego_room_id")
                if (roomId == matchInfo?.roomId) {
                    handleOpponentEvent(e)
                }
            }
            52 -> {
                val roomId = JSON.parseObject(e.content).getString("zego_room_id")
                if (roomId == matchInfo?.roomId) {
                    // The subclass hook runs first, then the screen closes, then a PBanEvent is
                    // posted for the rest of the app.
                    onMatchBanned()
                    closeMatch()
                    EventBusHelper.getInstance().post(PBanEvent())
                }
            }
            53 -> {
                val jsonObject = JSON.parseObject(e.content)
                val roomId = jsonObject.getString("zego_room_id")
                // Gift id and count are read before the room check, so they update even for
                // signals from another room.
                giftId = jsonObject.getString("gift_id").toInt()
                giftCount = jsonObject.getString("gift_count").toInt()
                if (roomId == matchInfo?.roomId) {
                    // With the gift list loaded, the banner shows at once; otherwise the list is
                    // fetched with true passed to the callback.
                    if (pendingGifts != null) {
                        showGiftAnimation()
                        EventTracker.buildAndEnqueue(AnalyticsEvent2("01010120700", "", "", "", "", 21))
                    } else {
                        ActivityHolder.addListener(GiftListCallback(this, true))
                    }
                }
            }
        }
    }


    fun sendMessage() {
        val content = mEditText.text.toString()
        val trim = content.trim()
        if (TextUtils.isEmpty(trim)) {
            ToastUtil.showToast(CallStringRes.content_empty)
            return
        }
        // Strips emoji tokens such as "[abc]" before checking for real text. For example, "hi
        // [abc]" leaves "hi " and may be translated, while "[abc]" alone leaves nothing and is
        // sent untranslated.
        val withoutEmoji = trim.replace("\\[([\u4e00-\u9fa5\\w])+\\]".toRegex(), "")
        var needTranslate = false

        if (withoutEmoji.isNotEmpty()) {
            val systemLanguage = matchInfo?.systemLanguage
            if (!TextUtils.isEmpty(systemLanguage)) {
                val deviceLanguage = Locale.getDefault().language
                // Translation is requested only when autoTranslate is on and the partner's
                // language code differs from the device's, for example "en" against "fr".
                needTranslate = autoTranslate && systemLanguage != deviceLanguage
            }
        }
        val bean = ImMessageHandler2.getInstance().buildTextMessage(matchInfo?.id, trim, needTranslate)
        // If no message could be built, the typed text stays in the field so it can be sent again.
        if (bean == null) {
            ToastUtil.showToast(StringRes.im_msg_send_failed)
            return
        }
        bean.setNeedTranslate(needTranslate)
        bean.setTargetLanguage(matchInfo?.systemLanguage)
        EventTracker.buildAndEnqueue(AnalyticsEvent("01010120000", "text", matchInfo?.id, 17))
        mEditText.setText("")
        chatAdapter?.sendMessage(bean)
    }

    val topAnimatorSet = AnimatorSet()
    val bottomAnimatorSet = AnimatorSet()

    /**
     * The activity is passed in only so it can be handed to MatchViewRunnable. Example: a height
     * of 800 moves the input bar and message list up by 800 px, and height 0 moves them back.
     */
    fun handleKeyboardHeight(matchBaseActivity: MatchBaseActivity, keyboardHeight: Int) {
        // The bottom bar is restored only when the keyboard closes while the emoji panel is not
        // open.
        if (keyboardHeight == 0 && !btnFace.isSelected) {
            showBottomBar()
        }
        bottomChat.translationY = -keyboardHeight.toFloat()
        flRecyclerView.translationY = -keyboardHeight.toFloat()
        mEditText.postDelayed(MatchViewRunnable(matchBaseActivity, 1), 200)
        chatAdapter?.scrollToLatest()
    }

    /**
     * Gift overlay on mRoot, created on the first received gift.
     */
    var giftView: GiftView? = null
    var paused = false
    /**
     * Gift catalogue, null until loaded; showGiftAnimation looks up giftId in it.
     */
    var pendingGifts: List<ChatGiftBean>? = null
    var giftCount = 1

    fun showGiftAnimation() {

        // Does nothing until the gift list has loaded; every catalogue entry whose id equals
        // giftId is shown.
        val gifts = pendingGifts ?: return

        for (bean in gifts) {
            if (giftId != bean.id) {
                continue
            }

            currentGift = bean

            // Lazy-load
            val stub = findViewById<ViewStub>(IdRes.vs_gift)
            if (stub != null) {
                stub.inflate()
                findViewById<TextView>(IdRes.tv_send).setOnClickListener(MatchActionClickListener(this@MatchBaseActivity, 1))
            }
            val manager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = manager.defaultDisplay
            val widthPixels = display?.width?.toFloat() ?: 0f


            // The animators are built once with the screen width at that time. The banner slides
            // in from the right edge over 1000 ms and out past the left edge over 500 ms.
            if (enterAnimator == null) {
                val translateAnimationIn = ObjectAnimator.ofFloat(
                    findViewById<LinearLayout>(IdRes.ll_receive_ask_message), "translationX",
                    widthPixels,
                    0f
                )
                translateAnimationIn.duration = 1000
                translateAnimationIn.addListener(AnimatorStateListener(this@MatchBaseActivity))
                enterAnimator = translateAnimationIn
            }

            if (exitAnimator == null) {
                val translateAnimationOut = ObjectAnimator.ofFloat(
                    findViewById<LinearLayout>(IdRes.ll_receive_ask_message), "translationX",
                    0f,
                    -widthPixels
                )

                translateAnimationOut.duration = 500
                translateAnimationOut.addListener(AnimatorStateListener(this@MatchBaseActivity))
                exitAnimator = translateAnimationOut
            }
            // Each new gift restarts the 10-second timer, whose end starts the exit animator, so a
            // burst of gifts keeps the banner up for 10 s after the last one.
            if (!giftAnimationPaused && exitAnimator != null) {
                if (giftTimer == null) {
                    giftTimer = GiftAnimationTimer(10 * 1000L, this@MatchBaseActivity, exitAnimator!!)
                } else {
                    giftTimer?.cancel()
                }
                giftTimer?.start()
            }
            ImageLoader.loadImageSimple(mContext, bean.icon, findViewById<ImageView>(IdRes.iv_gift))
            findViewById<TextView>(IdRes.tv_price).text = bean.price.toInt().toString()
            // The count is shown as "x" plus the number, for example "x3".
            findViewById<TextView>(IdRes.tv_count).text = "x${giftCount}"
            if (!giftAnimationPaused && enterAnimator != null) {
                enterAnimator?.start()
            }
        }
    }

    var giftTimer: CountDownTimer? = null
    /**
     * While true, showGiftAnimation still updates the banner contents but neither restarts the
     * timer nor starts the slide-in.
     */
    var giftAnimationPaused = false

    override fun onGiftSent(giftBean: ChatGiftBean, allGiftCount: Int, allGiftGolds: String) {}
    /**
     * Closing the gift dialog opens the coin charge page with the "match_Gift" source.
     */
    override fun onClose() {
        AppRouter.navigateToCoinCharge("match_Gift")
    }

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    /**
     * 当前免费时间
     */
    var freeSeconds = 0

    /**
     * Match的免费模式
     */
    var freeMode = 1

    fun onPlayStreamRemoved() {
        // Runs only once per match, because exiting stays true until the next onMatchFound resets
        // it.
        if (exiting) {
            return
        }
        exiting = true
        attentTipHandler?.removeCallbacksAndMessages(null)
        mContinuedTimeContainer.visibility = View.GONE
        continuedTimeHandler?.removeCallbacksAndMessages(null)
        leaveRoom()
        // A visible loading fragment means the call never got on screen, so matching simply
        // restarts.
        if (!mMatchLoadingFragment.isHidden) {
            mMatchLoadingFragment.startMatching(false)
        } else if (matchInfo != null) {
            resetMatch()
        }
    }

    /**
     * Reached from the 404 timeout or from action 36 before the call screen appears. It releases
     * the engine without a hang-up request, signals the partner while matchInfo is still set, then
     * clears the match and starts searching again.
     */
    fun onMatchUnanswered() {
        stopMatch(false)
        CallSignalHandler.sendMatchV3AsAnchor(matchInfo?.id, matchInfo?.roomId, ImResultReporter(
            matchInfo?.id, "action:36", "目前在Match界面，对方未接听，此处为Match加载页面才会触发。"
        ))
        matchInfo = null
        matchIdle = false
        mMatchLoadingFragment.startMatching(false)
    }

    abstract fun onOpponentExit()

    /**
     * stopMatch(true) runs first because its hang-up request reads matchInfo.roomId, which is
     * cleared on the next line.
     */
    open fun resetMatch() {
        stopMatch(true)
        matchInfo = null
        matchIdle = false
        if (isLiveChat) {
            EventTracker.buildAndEnqueue(CallAnswerEvent("01010000000", null, 21))
        }
        isLiveChat = false
        hideKeyboard()
        hideFacePanel()

        showBottomBar()
        // dismissAllowingStateLoss lets the report dialog close even after the activity state has
        // been saved.
        if (reportDialog != null && reportDialog!!.isAdded) {
            reportDialog?.dismissAllowingStateLoss()
        }

        giftDialog?.let {
            if (it.isAdded) {
                it.dismiss()
            }
        }
        waitingForAnswer = false
        chatSessionId = null
        // Drops any pending answer timeout and follow tip, so they cannot fire for the match that
        // just ended.
        mainHandler.removeCallbacksAndMessages(null)
        attentTipHandler?.removeCallbacksAndMessages(null)
        supportFragmentManager.beginTransaction().remove(mMatchLoadingFragment).commit()
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun onFaceSelected(emojiPath: String?, emojiId: Int) {
        // Inserts the emoji span at the cursor, or replaces nothing when no text is selected.
        mEditText.text.insert(mEditText.selectionStart, FaceUtils.getFaceSpan(emojiPath, emojiId))
    }

    override fun onDeleteClicked() {
        val selectionStart: Int = mEditText.selectionStart
        val str = mEditText.text.toString()
        // Deletes a whole emoji token when the cursor sits right after "]". Example: "hi[abc]"
        // with the cursor at 7 finds "[" at 2 and deletes 2 to 7, leaving "hi". Otherwise one
        // character is removed, and with the cursor at 0 nothing happens.
        if (selectionStart > 0) {
            var imgStr: String = str.substring(selectionStart - 1, selectionStart)
            if ("]" == imgStr) {
                val index = str.lastIndexOf("[", selectionStart, false)
                if (index >= 0) {
                    mEditText.text.delete(index, selectionStart)
                    return
                }
            }
            mEditText.text.delete(selectionStart - 1, selectionStart)
        }
    }

    /**
     * Holds the small and big view info; both may be replaced or set to null.
     */
    inner class ViewInfoPair(var smallViewInfo: LiveRoomViewInfo?, var bigViewInfo: LiveRoomViewInfo?)

    /**
     * 供弱引用用
     */
    class MainHandler(activity: MatchBaseActivity) : Handler(Looper.getMainLooper()) {
        /**
         * A weak reference, so a pending delayed 404 does not keep a closed activity alive.
         */
        private val activityRef = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 404) {
                val matchBaseActivity = activityRef.get()
                // A timeout that fires after the activity has been collected or is finishing is
                // ignored.
                if (matchBaseActivity != null && !matchBaseActivity.isFinishing) {
                    matchBaseActivity.onMatchUnanswered()
                }
            }
        }
    }

    /**
     * Engine callback sink. It logs stream quality and state changes, retries publishing and
     * playing on errors, and drives the match through room connect, the first remote frame and
     * removal of the partner's stream.
     */
    class MatchZegoEventHandler(matchBaseActivity: MatchBaseActivity) : IZegoEventHandler() {

        private val activityRef = WeakReference(matchBaseActivity)

        override fun onPlayerQualityUpdate(streamID: String?, quality: ZegoPlayStreamQuality?) {
            super.onPlayerQualityUpdate(streamID, quality)
            val activity: MatchBaseActivity? = activityRef.get()
            if (quality != null && quality.videoRecvFPS > 5 && quality.videoRenderFPS > 5 && activity != null) {
                System.currentTimeMillis()
            }
            // Logs rtt, the receive, decode and render frame rates, kbps and packet loss for every
            // update; the fields read "null" when quality is null.
            val event: AnalyticsEvent = AnalyticsEvent("01010000000", "match", "playQualityUpdate",
                    quality?.rtt.toString(), quality?.
                    videoRecvFPS.toString(), quality?.videoDecodeFPS.toString(), quality?.videoRenderFPS.toString(), "", "", "", quality?.
                    videoKBPS.toString(), quality?.packetLostRate.toString())
            EventTracker.buildAndEnqueue(event)
        }

        override fun onDebugError(errorCode: Int, funcName: String, info: String) {
        }

        override fun onPlayerRecvAudioFirstFrame(streamID: String?) {
            super.onPlayerRecvAudioFirstFrame(streamID)
        }

        /**
         * The first rendered remote frame is what marks the call as answered and started.
         */
        override fun onPlayerRenderVideoFirstFrame(streamID: String?) {
            super.onPlayerRenderVideoFirstFrame(streamID)
            val activity: MatchBaseActivity? = activityRef.get()
            if(activity != null) {
                activity.mPlayView.visibility = View.VISIBLE
                activity.onMatchStarted()
            }
        }

        override fun onPublisherStateUpdate(streamID: String, state: ZegoPublisherState, errorCode: Int, extendedData: org.json.JSONObject?) {
            // 推流状态更新回调，提供该回调，以查看推流是否有异常。
            val activity: MatchBaseActivity = activityRef.get() ?: return
            // On a publish error for this activity's own push stream, publishing is retried,
            // unless the activity is finishing.
            if (errorCode == 0) {
                EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "match", "publishStateSuccess", 25))
            } else {
                EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "match", "publishStateFail", 25))
                if (!activity.isFinishing) {
                    EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", activity.matchInfo?.id, 2))
                    if (streamID == activity.matchInfo?.pushStreamId) {
                        activity.startPublish()
                    }
                }
            }
        }

        override fun onPublisherQualityUpdate(streamID: String?, quality: ZegoPublishStreamQuality?) {
            super.onPublisherQualityUpdate(streamID, quality)
            val event: AnalyticsEvent = AnalyticsEvent("01010000000", "match", "publishQualityUpdate", quality?.
                    rtt.toString(), "", "", "", quality?.videoCaptureFPS.toString(), quality?.
                    videoEncodeFPS.toString(), quality?.videoSendFPS.toString(), quality?.videoKBPS.toString(), quality?.
                    packetLostRate.toString())
            EventTracker.buildAndEnqueue(event)
        }

        override fun onPublisherCapturedVideoFirstFrame(channel: ZegoPublishChannel?) {
            super.onPublisherCapturedVideoFirstFrame(channel)
            EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "match", "captureVideoFirstFrame", 25))
        }

        override fun onPublisherCapturedAudioFirstFrame() {
            super.onPublisherCapturedAudioFirstFrame()
            EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "match", "captureAudioFirstFrame", 25))
        }

        override fun onPlayerStateUpdate(streamID: String, state: ZegoPlayerState, errorCode: Int, extendedData: org.json.JSONObject?) {
            // 拉流状态更新回调，提供该回调，以查看拉流是否有异常。
            val activity: MatchBaseActivity = activityRef.get() ?: return
            // On a play error for the partner's stream, playing is retried, unless the activity is
            // finishing.
            if (errorCode == 0) {
                EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "match", "playStateSuccess", 25))
            } else {
                EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", "match", "playStateFail", 25))
                if (!activity.isFinishing) {
                    EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", activity.matchInfo?.id, 3))
                    if (streamID == activity.matchInfo?.playStreamId) {
                        activity.startPlayStream()
                    }
                }
            }
        }

        override fun onRoomStateUpdate(roomID: String, state: ZegoRoomState, errorCode: Int, extendedData: org.json.JSONObject?) {
            val activity: MatchBaseActivity? = activityRef.get()
            if (activity != null && errorCode == 0) {
                // Only the first CONNECTED after a release runs setup, guarded by
                // engineRoomConnected: preview, publish and play start, and the answer timeout is
                // armed. Example: with matchTimeoutSeconds 15, onMatchUnanswered follows after 15
                // s without a first frame.
                if (state == ZegoRoomState.CONNECTED) {
                    if (!activity.engineRoomConnected) {
                        activity.engineRoomConnected = true
                        activity.engine?.useFrontCamera(activity.frontCamera)
                        activity.startPreview()
                        activity.startPublish()
                        activity.startPlayStream()

                        if (!TextUtils.isEmpty(activity.matchInfo?.platform) && !TextUtils.isEmpty(activity.matchInfo?.version)) {
                            val platform = activity.matchInfo?.platform
                            activity.matchInfo?.version
                            AppUpdateHelper.isAndroidPlatform(platform)
                        }
                        // Clears any earlier pending messages so only one 404 timeout is ever
                        // pending.
                        activity.mainHandler.removeCallbacksAndMessages(null)
                        activity.mainHandler.sendEmptyMessageDelayed(404, activity.matchTimeoutSeconds * 1000L)
                    }
                } else {
                    ZegoRoomState.DISCONNECTED
                }
            }
        }

        override fun onRoomStreamUpdate(roomID: String, updateType: ZegoUpdateType, zegoStreamInfos: ArrayList<ZegoStream>, extendedData: org.json.JSONObject?) {
            val activity: MatchBaseActivity? = activityRef.get()
            if (activity != null && !activity.isFinishing) {
                // Only changes to the partner's play stream matter, and only its removal acts;
                // that ends the call through onPlayStreamRemoved.
                zegoStreamInfos.forEach {
                    if (it.streamID == activity.matchInfo?.playStreamId) {
                        when (updateType) {
                            ZegoUpdateType.ADD -> {
                            }
                            ZegoUpdateType.DELETE -> {
                                activity.onPlayStreamRemoved()
                            }
                        }
                    }
                }
            }
        }

        override fun onRoomUserUpdate(roomID: String, updateType: ZegoUpdateType, userList: ArrayList<ZegoUser>) {
            System.currentTimeMillis()
            userList.size
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, which is the
     * thread running onMatchStarted.
     */
    class AttentTipHandler(activity: MatchBaseActivity) : Handler() {
        private val activityRef: WeakReference<MatchBaseActivity>? = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val matchBaseActivity: MatchBaseActivity? = activityRef?.get()
            if (matchBaseActivity != null) {
                when (msg.what) {
                    // 3001 shows the tip and schedules 3002, which hides it 5 s later unless
                    // something else has already cleared tipShowing.
                    3001 -> {
                        matchBaseActivity.tipShowing = true
                        matchBaseActivity.updateAttentTip()
                        sendEmptyMessageDelayed(3002, (5 * 1000).toLong())
                    }
                    3002 -> {
                        if (matchBaseActivity.tipShowing) {
                            matchBaseActivity.tipShowing = false
                            matchBaseActivity.tvTipAttent.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Ticks every 50 ms. Each tick sets the progress bar to the elapsed milliseconds, and onFinish
     * hides the free-time views and hands over to onFreeTimeUp.
     */
    class FreeTimeCountDownTimer(millisInFuture: Long, activity: MatchBaseActivity, tvFreeTime: TextView, epbFreeTime: EdithProgressBar) : CountDownTimer(millisInFuture, 50) {
        private val activityRef: WeakReference<MatchBaseActivity> = WeakReference(activity)
        private val tvFreeTimeRef: WeakReference<TextView> = WeakReference(tvFreeTime)
        private val epbFreeTimeRef: WeakReference<EdithProgressBar> = WeakReference(epbFreeTime)
        private val mMillisInFuture: Long = millisInFuture

        override fun onTick(millisUntilFinished: Long) {
            // Example: with 30000 ms total and 12400 ms left, the progress is 17600 and
            // leftTimeSec is 12.
            val passTime = (mMillisInFuture - millisUntilFinished).toInt()
            epbFreeTimeRef.get()?.setProgress(passTime, false)
            val leftTimeSec = (millisUntilFinished / 1000).toInt()

            // Left seconds equal 15 for every tick while 15000 to 15999 ms remain. A user whose
            // coins are below the partner's price gets one recharge prompt, and coinsInsufficient
            // blocks the repeats.
            if (leftTimeSec == 15) {
                val matchBaseActivity: MatchBaseActivity = activityRef.get() ?: return
                val chatCoin = matchBaseActivity.matchInfo?.chat_coins?.toInt() ?: return
                val nowCoin = AppSession.getInstance().getUser().coin.toInt()
                if (chatCoin > nowCoin && !matchBaseActivity.coinsInsufficient) {
                    matchBaseActivity.hideKeyboard()
                    matchBaseActivity.showBottomBar()
                    matchBaseActivity.coinsInsufficient = true
                    AppRouter.navigateToMatchDownTimeRecharge(matchBaseActivity.matchInfo?.chat_coins, leftTimeSec)
                }
            }
        }

        /**
         * Does nothing if the activity has already been collected.
         */
        override fun onFinish() {
            val activity: MatchBaseActivity = activityRef.get() ?: return
            epbFreeTimeRef.get()?.visibility = View.GONE
            tvFreeTimeRef.get()?.visibility = View.GONE
            activity.clFreeTip.visibility = View.GONE
            activity.onFreeTimeUp()
        }
    }

    /**
     * 供弱引用使用的timer
     */
    class GiftAnimationTimer(millisInFuture: Long, activity: MatchBaseActivity, endAnimator: ObjectAnimator) : CountDownTimer(millisInFuture, 500) {
        /**
         * Weak references, so a running 10-second timer keeps neither the activity nor the
         * animator alive.
         */
        private val activityRef: WeakReference<MatchBaseActivity> = WeakReference(activity)
        private val animatorRef: WeakReference<ObjectAnimator> = WeakReference(endAnimator)

        override fun onTick(l: Long) {}
        /**
         * Ticks are ignored; at the end the banner slides out, unless the activity is gone or
         * finishing.
         */
        override fun onFinish() {
            val activity = activityRef.get()
            if (activity == null || activity.isFinishing) {
                return
            }
            animatorRef.get()?.start()
        }
    }


}
