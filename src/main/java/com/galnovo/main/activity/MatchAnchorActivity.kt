/*
 * Runs the anchor side of a match screen: it reads match settings from the launching intent, binds
 * the shared views and shows the matched user's details. A QuitCountDownTimer hides the quit
 * button when a match starts and shows it again when the countdown runs out. An IM event with
 * action 39 for the current room asks the server to let the anchor answer. On success the activity
 * leaves the match room, sends a quit signal, marks the session as live chat and shows a loading
 * dialog that TimeoutHandler dismisses after 5 seconds. The waitingForQuit flag controls whether
 * back presses work and whether stopMatchTimers removes the play stream; stopMatchTimers is the
 * shared teardown for every exit path.
 */
package com.galnovo.main.activity

import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.stats.event.AnalyticsEvent2
import app.stats.event.ClickEvent
import live.config.LiveParamsCallback
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.common.event.FinishMatchEvent
import com.galnovo.im.event.MatchV3ImEvent
import app.dialog.StartTimeChargeDialog
import app.image.ImageLoader
import mb.CallActions
import app.enums.CallbackDispatcher
import app.callback.ImResultReporter
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res3.AppSession
import app.call.CallSignalHandler
import app.stats.EventTracker
import app.common.ToastUtil
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchAnchorActivity : MatchBaseActivity() {
    /**
     * True while the quit button is available. showQuitButton and the timer's onFinish set it, and
     * onMatchStarted clears it. While it is false, back presses do nothing unless the loading
     * fragment is showing.
     */
    private var waitingForQuit = false
    private var quitTimer: QuitCountDownTimer? = null
    /**
     * Starts from the configured anchor reply time, and stopMatchTimers sets it back to that value
     * each time it runs.
     */
    private var replyTimeout =
        AppSession.getInstance().config.dpcAnchorReplyTime
    private var timeoutHandler: TimeoutHandler? = null
    private var loadingDialog: StartTimeChargeDialog? = null

    override fun initContentViews() {
        super.initContentViews()
        intent?.let {
            intent.getIntExtra("SELECTED_GENDER_OPTION", 0)
            // Falls back to defaults when an extra is missing: 15 seconds to wait, a retry count
            // of 5 and a 2-second guide loop.
            matchTimeoutSeconds = intent.getIntExtra("WAIT_TIME", 15)
            retryCount = intent.getIntExtra("EXIT_WAITING_TIME", 5)
            matchingGuideList =
                intent.getStringArrayListExtra("loading_guide_list")
            guideIntervalSeconds =
                intent.getIntExtra("loading_guide_loop_second", 2)
            intent.getIntExtra("deep_chat_waiting_second", 8)
            intent.getLongExtra("match_type_failure_delay_second", 60_000)
            avatarUrls = intent.getStringArrayListExtra("match_loading_random_avatars")
            frontCamera = intent.getBooleanExtra("isFrontCamera", true)
        }
        waitingForQuit = false
        root = findViewById(IdRes.matchAudienceRoot)
        playView = findViewById(IdRes.surfaceView)
        pushView = findViewById(IdRes.textureViewPush)
        animationViewSuccess = findViewById(IdRes.animationViewMatchSuccess)
        ivTranslate = findViewById(IdRes.iv_translate)
        editText = findViewById(IdRes.edit)
        btnFace = findViewById(IdRes.btn_face)
        btnSend = findViewById(IdRes.view_chat_room_btn_send)
        faceContainer = findViewById(IdRes.face_container)
        ivBaseChat = findViewById(IdRes.ivChat)
        ivBaseGift = findViewById(IdRes.ivGift)
        bottomChat = findViewById(IdRes.bottom)
        groupBottomBtn = findViewById(IdRes.group_bottom_btn)
        recyclerView = findViewById(IdRes.recyclerView)
        groupInfo = findViewById(IdRes.group_info)
        ivReport = findViewById(IdRes.iv_report)
        recyclerFrame = findViewById(IdRes.fl_recyclerView)
        continuedTimeContainer = findViewById(IdRes.tv_deep_chat_continued_time_container)
        tvContinuedTime = findViewById(IdRes.tv_deep_chat_continued_time)
        epbFreeTime = findViewById(IdRes.epb_free_time)
        clFreeTip = findViewById(IdRes.cl_free_tip)
        tvFreeTime = findViewById(IdRes.tv_free_time)
        tvTipAttent = findViewById(IdRes.tv_tip_attent)
        ivSwitchCamera = findViewById(IdRes.iv_switch_camera)
        ivLike = findViewById(IdRes.iv_like)
        // The gift button is hidden on the anchor's screen.
        ivBaseGift.visibility = View.GONE
        findViewById<ImageView>(IdRes.ivQuit).setOnClickListener { view: View ->
            onBackPressed()
        }
        val animationView =
            findViewById<LottieAnimationView>(IdRes.animationViewMatchSuccess)
        animationView.addAnimatorListener(successAnimationListener)
        EventTracker.buildAndEnqueue(AnalyticsEvent2("01010120000", "", "", "", "", 21))
        val pb = findViewById<EdithProgressBar>(IdRes.quit_waiting_progressBar)
        pb.setEdithProgressBarTextGenerator(CallbackDispatcher.variant9)
        // The maximum is in milliseconds. QuitCountDownTimer sets progress to elapsed
        // milliseconds, so a 5000 ms countdown fills the bar exactly.
        pb.maxValue = 5000
        super.initViews()
    }

    override fun isAnchor(): Boolean {
        return true
    }

    override fun initChatAdapter() {
        super.initChatAdapter()
        ImageLoader.loadImageWithDefaultPlaceholder(
            this,
            matchInfo?.avatar,
            findViewById(IdRes.ivAudienceAvatar)
        )
        ImageLoader.loadImageSimple(
            this,
            matchInfo?.countryIcon,
            findViewById(IdRes.ivAudienceCountry)
        )
        // A null match or null nickname shows an empty string instead of the text "null".
        findViewById<TextView>(IdRes.tvAudienceName).text = if (matchInfo?.user_nickname == null) "" else matchInfo!!.user_nickname
        findViewById<TextView>(IdRes.tvCountryName).text = if (matchInfo?.countryName == null) "" else matchInfo!!.countryName
        // The anchor can quit as soon as the matched user's details are shown, so no countdown
        // runs here.
        showQuitButton()
    }

    /**
     * After the base class resets the match, the quit button is shown right away.
     */
    override fun resetMatch() {
        super.resetMatch()
        showQuitButton()
    }

    override fun onBackPressed() {
        // A visible loading fragment takes the back press and is only dismissed. Otherwise the
        // screen is left only when waitingForQuit is set, so back presses during the quit
        // countdown are ignored.
        if (!matchLoadingFragment.isHidden) {
            matchLoadingFragment.dismissLoading()
        } else if (waitingForQuit) {
            reportSubmitExit()
            // A live chat is fully torn down and closed. In any other case, passing false makes
            // stopMatchTimers call onPlayStreamRemoved, because waitingForQuit is true on this
            // path.
            if (isLiveChat) {
                stopMatchTimers(true)
                closeMatch()
            } else {
                stopMatchTimers(false)
            }
        }
    }

    override fun onOpponentExit() {
        if (isLiveChat) {
            stopMatchTimers(true)
            closeMatch()
        } else {
            stopMatchTimers(false)
        }
    }

    override fun onLiveChatEnd() {
        // Hangs up using chatSessionId, which is set from the action 39 event in onMatchV3ImEvent.
        CallActions.hangUpCall(matchInfo?.id, chatSessionId, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishMatch(event: FinishMatchEvent) {
        stopMatchTimers(true)
        closeMatch()
    }

    override fun onMatchStarted() {
        // A repeated start is ignored while matchIdle stays true. This method sets the flag at its
        // end.
        if (matchIdle) return
        super.onMatchStarted()
        waitingForQuit = false
        findViewById<View>(IdRes.ivQuit).visibility = View.GONE
        if (freeMode == 1) {
            findViewById<View>(IdRes.quit_waiting_progressBar_bg).visibility = View.VISIBLE
            findViewById<View>(IdRes.quit_waiting_progressBar).visibility = View.VISIBLE
        }
        // The old countdown is cancelled first so that two timers never drive the same progress
        // bar.
        if (quitTimer != null) {
            quitTimer!!.cancel()
        }
        // In free mode the countdown is retryCount seconds, for example 5 giving 5000 ms. In any
        // other mode the free seconds are added, so 10 free seconds plus 5 gives 15000 ms.
        val total = (if (freeMode == 1) retryCount else (freeSeconds + retryCount)) * 1000L
        quitTimer = QuitCountDownTimer(
            total,
            this,
            findViewById(IdRes.ivQuit),
            findViewById(IdRes.quit_waiting_progressBar_bg),
            findViewById(IdRes.quit_waiting_progressBar),
            findViewById(IdRes.tv_anchor_ask_fpr_gift_tip)
        )
        quitTimer!!.start()
        matchIdle = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchV3ImEvent(event: MatchV3ImEvent) {
        val action = event.action
        if (action != null) {
            when (action.toInt()) {
                // Action 39 is handled only when its room id matches the current match and the
                // loading fragment is hidden. onDeepChatInvite runs only outside free mode, while
                // onFreeTimeUp always runs to request the anchor answer.
                39 -> {
                    val messageJson: JSONObject = JSON.parseObject(event.content)
                    val zegoRoomID: String? = messageJson.getString("zego_room_id")
                    if (matchInfo?.roomId == zegoRoomID) {
                        if (matchLoadingFragment.isHidden) {
                            chatSessionId = messageJson.getString("match_real_zego_room_id")
                            val chatTip: String = getString(
                                StringRes.match_deep_chat_enter_chat_tips_invite,
                                matchInfo?.chat_coins
                            )
                            if (freeMode != 1) {
                                onDeepChatInvite()
                            }
                            onFreeTimeUp()
                            EventTracker.buildAndEnqueue(ClickEvent("01010000000", matchInfo?.id, 20))
                        }
                    }
                }

                // Action 40 for the current room stops the timers without finishing the session,
                // which removes the play stream if the anchor is waiting to quit.
                40 -> {
                    val messageJson: JSONObject = JSON.parseObject(event.content)
                    val zegoRoomID: String? = messageJson.getString("zego_room_id")
                    if (matchInfo?.roomId == zegoRoomID) {
                        stopMatchTimers(false)
                    }
                }
            }
        }
    }

    /**
     * These overrides do nothing, so the anchor screen takes no action on these events.
     */
    override fun handleOpponentEvent(event: MatchV3ImEvent) {}

    override fun handlePeerStateEvent(event: MatchV3ImEvent) {}

    override fun onMatchBanned() {
        stopMatchTimers(false)
    }

    /**
     * Asks the server to let the anchor answer the match invite. The result drives the switch to
     * live chat, or a toast if it fails.
     */
    override fun onFreeTimeUp() {
        CallActions.requestAnchorAnswer(matchInfo?.id, chatSessionId, object : LiveParamsCallback() {
            override fun onSuccess(code: Int, msg: String?, data: Array<String?>?) {
                // Responses that arrive after the activity has started finishing are dropped.
                if (this@MatchAnchorActivity.isFinishing) return
                // The call counts as a success only when the code is 0 and at least one data entry
                // is returned.
                if (code == 0 && (data != null && data.size != 0)) {
                    super.onSuccess(code, msg, data)
                    JSON.parseObject(data[0])
                    leaveRoomRequest()
                    val imEvent = ImResultReporter(
                        matchInfo?.id, "action:42",
                        "\u76ee\u524d\u5728Match\u754c\u9762\uff0c\u4e3b\u64ad\u8c03\u7528\u63a5\u53e3\u540e\uff0c\u53d1\u9001\u786e\u8ba4\u4fe1\u606f\uff08\u9488\u5bf9\u4e8e\u7528\u6237\u5df2\u7ecf\u53d1\u9001\u8fc7\u6765\u63a5\u53d7\u9080\u8bf7\u7684\u4fe1\u606f\uff09")
                    CallSignalHandler.sendMatchV3Quit(matchInfo?.id, matchInfo?.roomId, imEvent)
                    this@MatchAnchorActivity.isLiveChat = true
                    // One TimeoutHandler and one dialog are created lazily and reused on later
                    // answers.
                    if (timeoutHandler == null) {
                        timeoutHandler = TimeoutHandler(this@MatchAnchorActivity)
                    }
                    val context = mContext
                    // The dialog and its 5-second auto-dismiss are scheduled only when a context
                    // is available.
                    if (context != null) {
                        if (loadingDialog == null) {
                            loadingDialog = StartTimeChargeDialog(context)
                        }
                        loadingDialog?.show()
                        timeoutHandler?.sendEmptyMessageDelayed(TimeoutHandler.ANCHOR_WAITING_TIMEOUT, 5000)
                    }
                    EventTracker.reportResult(true, "Live.AnchorAnswer", matchInfo?.id, "${this::class.java.name}--code--->$code--msg--->$msg")
                } else {
                    // On failure, the server message is shown only if it is not empty.
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(msg)
                    }
                    EventTracker.reportResult(false, "Live.AnchorAnswer", matchInfo?.id, "${this::class.java.name}--code--->$code--msg--->$msg")
                }
            }

            override fun onError(s: String?) {
                super.onError(s)
                EventTracker.reportResult(false, "Live.AnchorAnswer", matchInfo?.id, this::class.java.name + "-->" + s)
            }
        })
    }

    /**
     * Makes quitting available at once: it drops any running countdown and hides both progress
     * views.
     */
    fun showQuitButton() {
        waitingForQuit = true
        if (quitTimer != null) {
            quitTimer!!.cancel()
        }
        quitTimer = null
        findViewById<View>(IdRes.ivQuit).visibility = View.VISIBLE
        findViewById<View>(IdRes.quit_waiting_progressBar_bg).visibility = View.GONE
        findViewById<View>(IdRes.quit_waiting_progressBar).visibility = View.GONE
    }

    /**
     * The shared teardown. It clears the chat-duration counter, pending handler messages, the quit
     * countdown, the loading dialog and both animator sets. Pass true when the session has ended,
     * so that the play stream is not removed as well.
     */
    fun stopMatchTimers(sessionFinished: Boolean) {
        continuedSeconds = 0
        continuedTimeHandler?.removeCallbacksAndMessages(null)
        timeoutHandler?.removeCallbacksAndMessages(null)
        quitTimer?.cancel()
        loadingDialog?.dismiss()
        bottomAnimatorSet.cancel()
        topAnimatorSet.cancel()
        // Restores the reply time so the next match starts from the configured value.
        replyTimeout = AppSession.getInstance().config.dpcAnchorReplyTime
        if (waitingForQuit && !sessionFinished) {
            onPlayStreamRemoved()
        }
    }

    override fun getLayoutId(): Int = LayoutRes.activity_match_audience

    override fun onDestroy() {
        // Called with true so that destroying the activity never triggers onPlayStreamRemoved.
        stopMatchTimers(true)
        super.onDestroy()
    }

    /**
     * Counts down in 50 ms ticks and fills the quit progress bar. It holds the activity and views
     * only through weak references, so pending ticks do not keep them in memory.
     */
    class QuitCountDownTimer (
        totalTimeMillis: Long,
        activity: MatchAnchorActivity,
        quitButton: ImageView,
        progressBarBg: ImageView,
        progressBar: EdithProgressBar,
        tvAskForGiftTip: TextView
    ) : CountDownTimer(totalTimeMillis, 50) {

        private val activityRef: WeakReference<MatchAnchorActivity> = WeakReference<MatchAnchorActivity>(activity)
        private val quitButtonRef: WeakReference<ImageView?>
        private val progressBarBgRef: WeakReference<ImageView?>
        private val progressBarRef: WeakReference<EdithProgressBar?>
        private val tvAskForGiftTipRef: WeakReference<TextView?>
        private val totalTime: Long

        init {
            quitButtonRef = WeakReference<ImageView?>(quitButton)
            progressBarBgRef = WeakReference<ImageView?>(progressBarBg)
            progressBarRef = WeakReference<EdithProgressBar?>(progressBar)
            tvAskForGiftTipRef = WeakReference<TextView?>(tvAskForGiftTip)
            totalTime = totalTimeMillis
        }

        /**
         * Callback fired on regular interval.
         *
         * @param millisUntilFinished The amount of time until finished.
         */
        override fun onTick(millisUntilFinished: Long) {
            val progressBar = progressBarRef.get()
            // Progress is elapsed time, for example 5000 total minus 3800 remaining gives 1200.
            progressBar?.setProgress((totalTime - millisUntilFinished).toInt(), false)
        }

        /**
         * Callback fired when the time is up.
         */
        override fun onFinish() {
            val activity = activityRef.get()
            // The countdown is ignored once the activity has been collected or is finishing.
            if (activity == null || activity.isFinishing()) {
                return
            }
            // Makes quitting possible again, just as showQuitButton does, but without cancelling
            // the timer, which has already finished.
            activity.waitingForQuit = true
            val quitButton = quitButtonRef.get()
            quitButton?.visibility = View.VISIBLE
            val bgImage = progressBarBgRef.get()
            bgImage?.visibility = View.GONE
            val quitProgressBar = progressBarRef.get()
            quitProgressBar?.visibility = View.GONE
        }
    }

    /**
     * Delivers the delayed anchor-waiting timeout. It holds the activity weakly, and only the
     * ANCHOR_WAITING_TIMEOUT message dismisses the loading dialog.
     */
    class TimeoutHandler(matchAnchorActivity: MatchAnchorActivity) : Handler() {
        private var activityRef: WeakReference<MatchAnchorActivity>? = null

        init {
            this.activityRef = WeakReference(matchAnchorActivity)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = if (activityRef == null) null else activityRef!!.get()
            // A message arriving after the activity has been collected is dropped.
            if (activity == null) return
            if (msg.what == ANCHOR_WAITING_TIMEOUT) {
                if (activity.loadingDialog != null) {
                    activity.loadingDialog?.dismiss()
                }
            }
        }

        companion object {
            const val ANCHOR_WAITING_TIMEOUT: Int = 2199
        }
    }

    companion object {
        const val STATE_IDLE: Int = 0
    }
}
