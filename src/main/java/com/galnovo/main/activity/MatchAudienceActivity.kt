/*
 * Runs the viewer side of a one-to-one video match. It plays the other side's stream through an
 * AliPlayer, counts down before a quit button appears, and, when free time runs out, either sends
 * the user to buy coins or asks the server to move the pair into a paid room. initContentViews
 * reads launch extras and binds views, and startAnswerTimeout creates the player once and arms the
 * answer timeout. A successful join request in onFreeTimeUp arms a 6 s TimeoutHandler that
 * startStatusPolling or resetMatchState cancels, and StatusPollHandler then polls every minute.
 * Main-thread EventBus events and base-class callbacks funnel into resetMatchState or closeMatch,
 * while onDestroy clears handler queues and releases the player.
 */
package com.galnovo.main.activity

import android.graphics.SurfaceTexture
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.CacheConfig
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.common.event.MatchChargeEvent
import com.galnovo.common.event.MatchDeepChatRechargeResultEvent
import com.galnovo.common.event.RestoreMatchChargeStateEvent
import com.galnovo.common.http.HttpCallback
import com.galnovo.im.event.MatchV3ImEvent

import app.common.AppRouter
import app.common.ToastUtil
import app.call.CallSignalHandler
import app.callback.ImResultReporter
import app.callback2.AudienceLoadingListener
import app.callback2.AudiencePlayerListener
import app.callback2.MatchStatusCallback
import app.callback2.QuitClickListener
import app.callback2.RoomCallback
import app.image.ImageLoader
import app.analytics.store.ActivityHolder
import app.enums.SecondaryCallbackDispatcher
import app.im.call.HandlerCallback
import app.res2.AppResources
import app.res3.AppSession
import app.stats.EventTracker
import live.config.LiveParamsCallback
import mb.CallActions
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.ClickEvent

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fills the audience-side hooks of MatchBaseActivity: isAnchor returns false and the opponent and
 * peer-state IM hooks do nothing here.
 */
class MatchAudienceActivity : MatchBaseActivity() {
    // joinRoom request in flight
    private var isProcessing = false
    /**
     * Created lazily by startAnswerTimeout and reused for later matches. It is stopped on every
     * reset and released only in onDestroy.
     */
    var player: AliPlayer? = null
    /**
     * Subtracted from the current time in onFreeTimeUp to give the elapsed milliseconds sent with
     * the charge analytics event.
     */
    var startTime = 0L
    var playing = false
    var playerHandler: Handler? = null
    var timeoutHandler: TimeoutHandler? = null
    /**
     * Reloaded from config on every resetMatchState; onRestoreMatchChargeState resets the match
     * only when this is zero or less.
     */
    var audienceWaitTime = AppSession.getInstance().config.dpcAudienceWaitTime
    /**
     * Set when onFreeTimeUp stops playback to open the coin page; onResume and onRechargeStop then
     * reset the match, and resetMatchState clears the flag.
     */
    var chargeStopped = false
    /**
     * Created on the first poll and reused by every later poll.
     */
    var pollCallback: HttpCallback? = null
    var statusPollHandler: StatusPollHandler? = null
    /**
     * True once the quit button is showing. onBackPressed acts on it, and otherwise ignores the
     * back key unless the loading fragment is visible.
     */
    var quitVisible = false
    var quitTimer: QuitCountdownTimer? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getLayoutId(): Int = AppResources.LayoutRes.activity_match_audience

    override fun isAnchor(): Boolean = false

    override fun handleOpponentEvent(event: MatchV3ImEvent) {}

    override fun handlePeerStateEvent(event: MatchV3ImEvent) {}

    /**
     * Reads the match settings from the launch intent with defaults, binds the view fields,
     * attaches the quit and success-animation listeners, then calls super.initViews after every
     * view is assigned.
     */
    override fun initContentViews() {
        super.initContentViews()

        intent?.let {
            it.getIntExtra("SELECTED_GENDER_OPTION", 0)
            // Used by startAnswerTimeout as the delay of the 404 message; the default 15 gives
            // 15000 ms.
            matchTimeoutSeconds = it.getIntExtra("WAIT_TIME", 15)
            retryCount = it.getIntExtra("EXIT_WAITING_TIME", 5)
            matchingGuideList = it.getStringArrayListExtra("loading_guide_list")
            guideIntervalSeconds = it.getIntExtra("loading_guide_loop_second", 2)
            it.getLongExtra("match_type_failure_delay_second", 60000)
            avatarUrls = it.getStringArrayListExtra("match_loading_random_avatars")
            freeTime = it.getIntExtra("free_match_time", 0)
            isFrontCamera = it.getBooleanExtra("isFrontCamera", true)
        }

        rootContainer = findViewById(AppResources.IdRes.matchAudienceRoot)
        playView = findViewById(AppResources.IdRes.surfaceView)
        pushView = findViewById(AppResources.IdRes.textureViewPush)
        animationViewSuccess = findViewById(AppResources.IdRes.animationViewMatchSuccess)
        iv_translate = findViewById(AppResources.IdRes.iv_translate)
        editText = findViewById(AppResources.IdRes.edit)
        btnFace = findViewById(AppResources.IdRes.btn_face)
        btn_send = findViewById(AppResources.IdRes.view_chat_room_btn_send)
        face_container = findViewById(AppResources.IdRes.face_container)
        ivChat = findViewById(AppResources.IdRes.ivChat)
        ivGift = findViewById(AppResources.IdRes.ivGift)
        bottomChat = findViewById(AppResources.IdRes.bottom)
        group_bottom_btn = findViewById(AppResources.IdRes.group_bottom_btn)
        recyclerView = findViewById(AppResources.IdRes.recyclerView)
        group_info = findViewById(AppResources.IdRes.group_info)
        iv_report = findViewById(AppResources.IdRes.iv_report)
        fl_recyclerView = findViewById(AppResources.IdRes.fl_recyclerView)
        tv_deep_chat_continued_time_container =
            findViewById(AppResources.IdRes.tv_deep_chat_continued_time_container)
        tv_deep_chat_continued_time = findViewById(AppResources.IdRes.tv_deep_chat_continued_time)
        epb_free_time = findViewById(AppResources.IdRes.epb_free_time)
        cl_free_tip = findViewById(AppResources.IdRes.cl_free_tip)
        tv_free_time = findViewById(AppResources.IdRes.tv_free_time)
        tv_tip_attent = findViewById(AppResources.IdRes.tv_tip_attent)
        iv_switch_camera = findViewById(AppResources.IdRes.iv_switch_camera)
        iv_like = findViewById(AppResources.IdRes.iv_like)

        findViewById<ImageView>(AppResources.IdRes.ivQuit).setOnClickListener(
            QuitClickListener(this)
        )

        findViewById<LottieAnimationView>(AppResources.IdRes.animationViewMatchSuccess)
            .addAnimatorListener(successAnimationListener)
        findViewById<EdithProgressBar>(AppResources.IdRes.quit_waiting_progressBar)
            .setEdithProgressBarTextGenerator(SecondaryCallbackDispatcher.variant11)
        // The max is in ms and matches retryCount, which startQuitCountdown turns into a
        // countdown of retryCount * 1000 ms.
        findViewById<EdithProgressBar>(AppResources.IdRes.quit_waiting_progressBar).setMaxValue(retryCount * 1000)
        AnimationUtils.loadAnimation(this, AppResources.AnimRes.match_deep_chat_scale)
        super.initViews()
    }

    /**
     * Back dismisses the loading fragment if it is showing. Otherwise it exits the match only
     * after the quit countdown has finished, and does nothing before then.
     */
    override fun onBackPressed() {
        when {
            !matchLoadingFragment.isHidden -> matchLoadingFragment.dismissLoading()
            quitVisible -> {
                reportSubmitExit()
                // Read before resetMatchState runs, so whether to close the screen depends on the
                // state at the moment of the press.
                val wasLiveChat = isLiveChat
                resetMatchState()
                if (wasLiveChat) {
                    closeMatch()
                }
            }
        }
    }

    /**
     * Fills the quit progress bar every 50 ms for durationMs, then swaps it for the quit button.
     */
    class QuitCountdownTimer(
        val durationMs: Long,
        activity: MatchAudienceActivity,
        quitButton: ImageView,
        progressBarBg: ImageView,
        progressBar: EdithProgressBar,
    ) : CountDownTimer(durationMs, 50L) {
        /**
         * Weak references let the activity and its views be collected while the timer is still
         * pending.
         */
        val activityRef = WeakReference(activity)
        val quitButtonRef = WeakReference(quitButton)
        val progressBarBgRef = WeakReference(progressBarBg)
        val progressBarRef = WeakReference(progressBar)

        override fun onTick(millisUntilFinished: Long) {
            // Progress is the elapsed time: with durationMs 5000 and 3000 ms left, it is set to
            // 2000, matching the bar's max of retryCount * 1000.
            progressBarRef.get()?.setProgress((durationMs - millisUntilFinished).toInt(), false)
        }

        override fun onFinish() {
            // A finishing or collected activity is skipped, so no views are touched after the
            // screen goes away.
            activityRef.get()?.let { activity ->
                if (!activity.isFinishing) {
                    activity.quitVisible = true
                    quitButtonRef.get()?.visibility = View.VISIBLE
                    progressBarBgRef.get()?.visibility = View.GONE
                    progressBarRef.get()?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Resets the match when message 2299 arrives. onFreeTimeUp posts it 6 s after a successful
     * join, and startStatusPolling or resetMatchState removes it first.
     */
    class TimeoutHandler(activity: MatchAudienceActivity) : Handler() {
        var activityRef: WeakReference<MatchAudienceActivity>? = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef?.get() ?: return
            if (msg.what == 2299) {
                EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", 25))
                activity.resetMatchState()
            }
        }
    }

    // Polls the match status once a minute while the activity is alive
    class StatusPollHandler(activity: MatchAudienceActivity) : Handler() {
        /**
         * Held weakly; a collected activity makes the handler drop the message, so the poll chain
         * stops.
         */
        var activityRef: WeakReference<MatchAudienceActivity>? = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = activityRef?.get() ?: return
            if (activity.isFinishing) return
            if (msg.what != 1188) return

            // The callback is built once per activity and shared by every poll.
            if (activity.pollCallback == null) {
                activity.pollCallback = MatchStatusCallback(activity)
            }

            val matchInfo = activity.matchInfo
            val sessionId = activity.chatSessionId
            // The poll request is sent only when both the match and the chat session id are known;
            // the next poll is scheduled either way.
            if (matchInfo != null && sessionId != null) {
                CallActions.pollStatus(matchInfo.id, sessionId, activity.pollCallback)
            }

            // The next poll is posted through the activity's current handler field, so removing
            // that handler's messages stops the chain.
            activity.statusPollHandler?.sendEmptyMessageDelayed(1188, 60000L)
        }
    }

    /**
     * Connects the push TextureView to the player: the player gets a Surface and clicks get
     * dispatched while the texture exists, and both are detached when it is destroyed.
     */
    val surfaceListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            pushView.setOnClickListener(ClickDispatcher(this@MatchAudienceActivity))
            player?.setSurface(Surface(surface))
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            pushView.setOnClickListener(null)
            player?.setSurface(null)
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    /**
     * Cancels any running countdown and shows the quit button at once, the same end state
     * QuitCountdownTimer.onFinish reaches.
     */
    fun showQuitButton() {
        quitTimer?.cancel()
        quitTimer = null
        quitVisible = true
        findViewById<ImageView>(AppResources.IdRes.ivQuit).visibility = View.VISIBLE
        findViewById<ImageView>(AppResources.IdRes.quit_waiting_progressBar_bg).visibility =
            View.GONE
        findViewById<EdithProgressBar>(AppResources.IdRes.quit_waiting_progressBar).visibility =
            View.GONE
    }

    /**
     * Shows the opponent's avatar, country and name, falling back to empty text when matchInfo is
     * null, and makes quit available right away.
     */
    override fun initChatAdapter() {
        super.initChatAdapter()
        ImageLoader.loadImageWithDefaultPlaceholder(
            this,
            matchInfo?.avatar,
            findViewById(AppResources.IdRes.ivAudienceAvatar)
        )
        ImageLoader.loadImageSimple(
            this,
            matchInfo?.countryIcon,
            findViewById(AppResources.IdRes.ivAudienceCountry)
        )
        findViewById<TextView>(AppResources.IdRes.tvAudienceName).text =
            matchInfo?.user_nickname ?: ""
        findViewById<TextView>(AppResources.IdRes.tvCountryName).text =
            matchInfo?.countryName ?: ""

        showQuitButton()
    }

    /**
     * Marks the screen as waiting for an answer and posts the base-class 404 timeout. It builds
     * the player and its handler only on the first call.
     */
    override fun startAnswerTimeout() {
        waitingForAnswer = true
        mainHandler.sendEmptyMessageDelayed(404, matchTimeoutSeconds * 1000L)
        if (playerHandler == null) {
            playerHandler = Handler(HandlerCallback(this))
        }
        // The cache keeps at most 100 s of media and 200 MB in the app cache directory.
        if (player == null) {
            val cacheConfig = CacheConfig().apply {
                mEnable = true
                mMaxDurationS = 100
                mDir = cacheDir.absolutePath
                mMaxSizeMB = 200
            }
            player = AliPlayerFactory.createAliPlayer(applicationContext).apply {
                isAutoPlay = true
                isLoop = false
                setVolume(1.0f)
                setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL)
                setCacheConfig(cacheConfig)
                // Buffer and delay values are in milliseconds; network failures are retried twice
                // with a 5000 ms timeout.
                config = config.apply {
                    mMaxBufferDuration = 50000
                    mMaxDelayTime = 5000
                    mHighBufferDuration = 3000
                    mStartBufferDuration = 500
                    mNetworkTimeout = 5000
                    mNetworkRetryCount = 2
                }
                setOnLoadingStatusListener(AudienceLoadingListener(this@MatchAudienceActivity))
            }
            // One listener class serves all five player callbacks, and the second argument tells
            // each instance which callback it handles.
            player?.setOnStateChangedListener(AudiencePlayerListener(this, 0))
            player?.setOnErrorListener(AudiencePlayerListener(this, 1))
            player?.setOnInfoListener(AudiencePlayerListener(this, 2))
            player?.setOnRenderingStartListener(AudiencePlayerListener(this, 3))
            player?.setOnCompletionListener(AudiencePlayerListener(this, 4))
            EventTracker.buildAndEnqueue(AnalyticsEvent2("01010120000", "", "", "", "", 21))
        }
        // Message 0 reaches HandlerCallback 2000 ms after each call, including calls that reuse an
        // existing player.
        playerHandler?.sendEmptyMessageDelayed(0, 2000)
    }

    /**
     * Returns the screen to its pre-chat state: counters and charge flags cleared, the wait time
     * reloaded, the timeout and continued-time queues emptied, animations cancelled and playback
     * stopped. The status-poll and player handlers are cleared separately by resetMatch and
     * onDestroy.
     */
    fun resetMatchState() {
        continuedSeconds = 0
        timeoutHandler?.removeCallbacksAndMessages(null)
        continuedTimeHandler?.removeCallbacksAndMessages(null)
        coinsInsufficient = false
        chargeStopped = false
        audienceWaitTime = AppSession.getInstance().config.dpcAudienceWaitTime
        bottomAnimatorSet.cancel()
        topAnimatorSet.cancel()
        player?.stop()
        onPlayStreamRemoved()
    }

    /**
     * Handles the end of free time in one of two ways. While still waiting for an answer, it sends
     * the user to buy coins. Otherwise it asks the server to move this match into a paid room.
     */
    override fun onFreeTimeUp() {
        if (waitingForAnswer) {
            coinsInsufficient = true
            AppRouter.navigateToCoinCharge("match_DChatVideo")
            player?.stop()
            // With chargeStopped set, returning to this screen through onResume or a
            // MatchChargeEvent resets the match.
            chargeStopped = true
            val elapsedTime = (System.currentTimeMillis() - startTime).toString()
            val videoUrl = matchInfo?.video_url ?: ""
            EventTracker.buildAndEnqueue(
                AnalyticsEvent2(
                    "01010120000",
                    elapsedTime,
                    "",
                    videoUrl,
                    27
                )
            )
            return
        }

        val isLaunch = matchInfo?.is_launch
        // Only a null or zero is_launch lets the join request go out.
        if (isLaunch != null && isLaunch != 0) return

        // Blocks a second request until onFinish clears the flag; the flag is cleared nowhere
        // else.
        if (isProcessing) {
            ToastUtil.show(getString(app.im.call.StringRes.please_dont_repeat_your_action))
            return
        }
        isProcessing = true

        ActivityHolder.sendMatchRequest(
            matchInfo?.id, 2,
            matchInfo?.roomId,
            object : LiveParamsCallback() {
                override fun onError(p0: String?) {
                    super.onError(p0)
                    EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", 23))
                    resetMatchState()
                }

                override fun onSuccess(p0: Int, p1: String?, p2: Array<out String?>?) {
                    // A reply that arrives after the screen starts finishing is ignored, and the
                    // error path has no such check.
                    if (isFinishing) return

                    when (p0) {
                        0 -> {
                            super.onSuccess(p0, p1, p2)
                            // An empty or null payload accepts code 0 without starting the chat.
                            if (!p2.isNullOrEmpty()) {
                                val callBackBean = JSON.parseObject(p2?.get(0))
                                // The first payload element is a JSON object whose "showid"
                                // becomes the chat session id used by polling and by
                                // onLiveChatEnd.
                                chatSessionId = callBackBean.getString("showid")
                                isLiveChat = true
                                if (timeoutHandler == null) {
                                    timeoutHandler = TimeoutHandler(this@MatchAudienceActivity)
                                }
                                // If startStatusPolling does not run within 6000 ms,
                                // TimeoutHandler resets the match.
                                timeoutHandler?.sendEmptyMessageDelayed(2299, 6000)
                                CallSignalHandler.sendMatchV3RealRoom(
                                    matchInfo?.id, matchInfo?.roomId,
                                    chatSessionId, ImResultReporter(
                                        matchInfo?.id, "action:39",
                                        "目前在Match界面，用户收到了Deepchat邀请，并接受。此时已通过请求接口"
                                    )
                                )
                                EventTracker.buildAndEnqueue(
                                    ClickEvent(
                                        "01010000000",
                                        matchInfo?.id,
                                        1
                                    )
                                )
                                leaveRoomRequest()
                                getString(AppResources.StringRes.match_deep_chat_ready_enter_chat_tips_invite)
                                startContinuedTimer()
                            }
                        }

                        // Code 1008 resets the match and also closes the screen if coins had
                        // already run out.
                        1008 -> {
                            if (coinsInsufficient) {
                                resetMatchState()
                                closeMatch()
                                return
                            }
                            resetMatchState()
                        }

                        else -> {
                            EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", 23))
                            resetMatchState()
                        }
                    }
                }

                // Runs after the request ends and reopens the isProcessing guard.
                override fun onFinish() {
                    super.onFinish()
                    isProcessing = false
                }
            },
        )
    }

    /**
     * Leaves the screen when the opponent exits during a paid chat or after coins ran out;
     * otherwise it only resets, ready for another match.
     */
    override fun onOpponentExit() {
        if (coinsInsufficient || isLiveChat) {
            resetMatchState()
            closeMatch()
        } else {
            resetMatchState()
        }
    }

    /**
     * Adds the audience-side cleanup to the base reset: the quit button is shown and status polls
     * and pending player messages are dropped.
     */
    override fun resetMatch() {
        super.resetMatch()
        showQuitButton()
        statusPollHandler?.removeCallbacksAndMessages(null)
        playerHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * matchIdle makes the quit countdown start once; repeated calls do nothing until something
     * else clears the flag.
     */
    override fun onMatchStarted() {
        if (matchIdle) return
        super.onMatchStarted()
        startQuitCountdown()
        matchIdle = true
    }

    /**
     * Acts on three IM actions, each matched by the zego_room_id in the event content; any other
     * action value, or none, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchV3ImEvent(event: MatchV3ImEvent) {
        when (event.action) {
            null -> {}

            38.toByte() -> {
                val matchRoomId =
                    JSON.parseObject(event.content).getString("zego_room_id")
                // Action 38 is only tracked, and only when the event's room is the current one and
                // the loading fragment is hidden.
                if (matchInfo?.roomId == matchRoomId && matchLoadingFragment.isHidden) {
                    EventTracker.buildAndEnqueue(
                        AnalyticsEvent2(
                            "01010121100",
                            matchInfo?.id, matchInfo?.video_url, 10
                        )
                    )
                }
            }

            39.toByte() -> {
                val contentObject = JSON.parseObject(event.content)
                val zegoRoomId = contentObject.getString("zego_room_id")
                // chatSessionId is taken only from an action 39 event for the current room.
                if (matchInfo?.roomId == zegoRoomId && matchLoadingFragment.isHidden) {
                    // The paid room id arrives in match_real_zego_room_id and is stored before the
                    // room request goes out.
                    chatSessionId = contentObject.getString("match_real_zego_room_id")
                    CallActions.requestRoom(
                        matchInfo?.id, matchInfo?.roomId,
                        RoomCallback(this)
                    )
                }
            }

            40.toByte() -> {
                val expiredRoomId =
                    JSON.parseObject(event.content).getString("zego_room_id")
                // Action 40 resets the current match even while the loading fragment is showing.
                if (matchInfo?.roomId == expiredRoomId) {
                    resetMatchState()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeStop(event: MatchChargeEvent) {
        // Only a charge flow that this screen started by stopping playback leads to a reset.
        if (chargeStopped) {
            resetMatchState()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rechargeResult(event: MatchDeepChatRechargeResultEvent) {
    }

    /**
     * Coming back from the coin page after playback was stopped resets the match, the same as
     * onRechargeStop.
     */
    override fun onResume() {
        super.onResume()
        if (chargeStopped) {
            resetMatchState()
        }
    }

    /**
     * Empties both handler queues before releasing the player, so queued messages do not run
     * against a released player.
     */
    override fun onDestroy() {
        playerHandler?.removeCallbacksAndMessages(null)
        statusPollHandler?.removeCallbacksAndMessages(null)
        player?.stop()
        player?.release()
        player = null
        super.onDestroy()
    }

    /**
     * Hides quit and shows the progress bar; with retryCount 5 the new timer runs 5000 ms in 50 ms
     * ticks before QuitCountdownTimer reveals the button.
     */
    fun startQuitCountdown() {
        findViewById<ImageView>(AppResources.IdRes.ivQuit).visibility = View.GONE
        quitVisible = false
        findViewById<ImageView>(AppResources.IdRes.quit_waiting_progressBar_bg).visibility =
            View.VISIBLE
        findViewById<EdithProgressBar>(AppResources.IdRes.quit_waiting_progressBar).visibility =
            View.VISIBLE
        // Any earlier timer is cancelled first, so only one countdown drives the bar.
        quitTimer?.cancel()
        quitTimer = QuitCountdownTimer(
            durationMs = retryCount * 1000L,
            activity = this@MatchAudienceActivity,
            quitButton = findViewById(AppResources.IdRes.ivQuit),
            progressBarBg = findViewById(AppResources.IdRes.quit_waiting_progressBar_bg),
            progressBar = findViewById(AppResources.IdRes.quit_waiting_progressBar)
        )
        quitTimer?.start()
    }

    /**
     * Starts the one-minute poll with an immediate first request. Cancelling the 6 s
     * TimeoutHandler here stops that handoff from resetting the match.
     */
    fun startStatusPolling() {
        timeoutHandler?.removeCallbacksAndMessages(null)
        if (statusPollHandler == null) {
            statusPollHandler = StatusPollHandler(this)
        } else {
            // Clearing an existing handler's queue keeps a single poll chain running.
            statusPollHandler?.removeCallbacksAndMessages(null)
        }
        statusPollHandler?.sendEmptyMessage(1188)
    }

    /**
     * Clears the coin shortage and resets the match only if audienceWaitTime is zero or negative.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestoreMatchChargeState(event: RestoreMatchChargeStateEvent) {
        coinsInsufficient = false
        if (audienceWaitTime > 0) return
        resetMatchState()
    }

    override fun onLiveChatEnd() {
        // Asks the server to end the chat for the current match and session, with "2" as the third
        // argument and no callback.
        CallActions.requestMatchEnd(matchInfo?.id, chatSessionId, "2", null)
    }

    override fun onMatchBanned() {
        resetMatchState()
    }

    override fun requestStatusPolling() {
        startStatusPolling()
    }
}
