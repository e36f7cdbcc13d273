/*
 * Runs the viewer side of a match screen: it plays the matched partner's video in an AliPlayer,
 * shows a quit countdown, and moves between searching, inviting and connected states. Control
 * comes in through base-class hooks such as onFirstShow, startWaitTimeout, onFreeTimeUp and
 * onRemoteStop, through EventBus subscriptions, and through player and surface listeners. Most
 * paths end in resetState() followed by startMatching() or startConversation(). The flags
 * isStarted, isStopping, isConnected, pendingRecharge and isRequesting are shared by all of these
 * paths. The nested Handler and CountDownTimer classes hold the fragment through WeakReference.
 * onStop and onDestroy clear their queued messages.
 */
package app.match

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView.SurfaceTextureListener
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.CacheConfig
import com.galnovo.common.CommonAppContext
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.common.event.MatchChargeEvent
import com.galnovo.common.event.MatchDeepChatRechargeResultEvent
import com.galnovo.common.event.RestoreMatchChargeStateEvent
import com.galnovo.common.http.HttpCallback
import com.galnovo.im.event.MatchV3ImEvent

import java.lang.ref.WeakReference

import app.callback2.MultiClickListener
import app.res3.AppSession
import app.image.ImageLoader
import app.common.AppRouter
import app.common.ToastUtil
import app.stats.EventTracker
import app.stats.event.AnalyticsEvent
import app.stats.event.AnalyticsEvent2
import app.stats.event.ClickEvent
import app.analytics.store.ActivityHolder
import app.call.CallSignalHandler
import mb.CallActions
import app.event.EventBusHelper
import app.callback.ImResultReporter
import app.enums.CallbackDispatcher
import app.story.PlaceholderEventC
import app.im.call.HandlerCallback
import app.im.call.StringRes
import live.config.LiveParamsCallback

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchFragment : MatchBaseFragment() {
    /**
     * Created once, lazily, in startWaitTimeout. Every resetState stops it, and onDestroy releases
     * it and sets it to null.
     */
    var player: AliPlayer? = null

    /**
     * Built in startWaitTimeout around HandlerCallback(this), which gets message 0 two seconds
     * after each startWaitTimeout call. onStop and onDestroy clear it.
     */
    var pollHandler: Handler? = null
    /**
     * Created or emptied by startHeartbeat, so only one heartbeat loop is queued at a time.
     */
    var heartbeatHandler: HeartbeatHandler? = null

    /**
     * The no-arg Handler() constructor binds to the looper of the thread that creates it. Because
     * the fragment is held weakly, queued messages do not keep it alive.
     */
    class HeartbeatHandler(match: MatchFragment) : Handler() {
        var weakReference: WeakReference<MatchFragment>? = null

        init {
            weakReference = WeakReference(match)
        }

        /**
         * On message 1188 it creates the shared callback if needed and sends a heartbeat when both
         * matchInfo and showId are set. It then reposts itself whether or not a heartbeat went
         * out. The loop stops only when its messages are removed, which happens in startHeartbeat,
         * onStop and onDestroy.
         */
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // If the fragment has been collected, it returns without reposting, which ends the
            // loop.
            val match = weakReference?.get() ?: return
            if (msg.what == 1188) {
                if (match.callback == null) {
                    match.callback = HeartbeatCallback(match)
                }
                if (match.matchInfo != null && match.showId != null) {
                    CallActions.sendHeartbeat(match.matchInfo?.id, match.showId, match.callback)
                }
                // 60 * 1000 = 60,000 ms, so there is one heartbeat per minute after the first,
                // which startHeartbeat sends at once.
                match.heartbeatHandler?.sendEmptyMessageDelayed(1188, (60 * 1000).toLong())
            }
        }
    }

    var timeoutHandler: TimeoutHandler? = null

    /**
     * Armed with message 2299 by the successful match request in onFreeTimeUp. startHeartbeat
     * cancels it when the partner accepts, and resetState also clears it. If it fires, the invite
     * went unanswered, so it logs an event and searches again.
     */
    class TimeoutHandler(match: MatchFragment) : Handler() {
        var weakReference: WeakReference<MatchFragment>? = null

        init {
            weakReference = WeakReference(match)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val match = weakReference?.get() ?: return
            if (msg.what == 2299) {
                EventTracker.buildAndEnqueue(AnalyticsEvent("01010000000", 25))
                // resetState empties this handler's own queue, but the message being handled here
                // has already been delivered.
                match.resetState()
                match.startMatching()
            }
        }
    }

    /**
     * Returns the fragment to a neutral state. Most callers then call startMatching() or
     * startConversation(), while onMatchBanned calls it alone. It leaves isConnected, isStarted,
     * the heartbeat and the poll handler as they are. It reloads audienceWaitTime from the session
     * config.
     */
    fun resetState() {
        matchWaitSeconds = 0
        // Drops any pending invite timeout so that an old 2299 cannot restart the search after the
        // state has moved on.
        timeoutHandler?.removeCallbacksAndMessages(null)
        messageHandler?.removeCallbacksAndMessages(null)
        isStopping = false
        pendingRecharge = false
        audienceWaitTime = AppSession.instance.config.dpcAudienceWaitTime
        // Only stops playback. The player object is kept and reused for the next partner.
        player?.stop()
    }

    /**
     * Shared by every heartbeat request. HeartbeatHandler creates it on the first heartbeat.
     */
    var callback: HttpCallback? = null

    /** Ends the current partner and searches for the next one. */
    fun startMatching() {
        // Calls the one-argument resetState overload with true. This is not the zero-argument
        // reset above. startConversation passes false.
        resetState(true)
    }

    /** Ends the current partner; the loading screen stays without a new search. */
    fun startConversation() {
        resetState(false)
    }

    /** The partner took the deep chat: the session is kept alive from now on. */
    fun refreshState() {
        // With isConnected true, onRemoteStop takes the startConversation branch instead of
        // searching again.
        isConnected = true
        // startHeartbeat also cancels the pending invite timeout.
        startHeartbeat()
    }

    /**
     * Called after a successful invite, so the bottom buttons and gift icon disappear while the
     * deep chat is set up.
     */
    fun hideBottomControls() {
        groupBottomBtn.visibility = View.GONE
        ivBaseGift.visibility = View.GONE
    }

    fun showInviteTip() {
        ToastUtil.show(getString(R.string.match_deep_chat_ready_enter_chat_tips_invite))
    }

    /** The view that takes the taps on the partner's video. */
    fun clickTargetView(): View = mPlayView
    /**
     * If still only searching (neither stopping nor connected), it resets and searches again.
     * Otherwise it resets and keeps the loading screen. For example, after onFreeTimeUp's request
     * succeeds, isConnected is true, so a remote stop leads to startConversation.
     */
    override fun onRemoteStop() {
        if (!isStopping && !isConnected) {
            resetState()
            startMatching()
        } else {
            resetState()
            startConversation()
        }
    }

    /**
     * Stops the quit countdown and the heartbeat and poll loops. The invite timeout and the player
     * are left for onDestroy.
     */
    override fun onStop() {
        super.onStop()
        hideQuitCountdown()
        heartbeatHandler?.removeCallbacksAndMessages(null)
        pollHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Set when onFreeTimeUp sends the user to coin charge. onResume or onRechargeStop then resets
     * and calls startConversation. resetState clears it, so only the first of those two acts.
     */
    var pendingRecharge = false
    // leaving after the partner answered; connected to a call; the partner's video is playing
    var isStopping = false
    var isConnected = false
    var isStarted = false
    var matchWaitSeconds = 0
    /**
     * Alias for the base class's matchHandler. startWaitTimeout posts 404 to it after waitTime
     * seconds.
     */
    val notifyHandler get() = matchHandler
    /**
     * Alias for the base class's tipHandler. resetState clears every message on it.
     */
    val messageHandler get() = tipHandler
    /**
     * Takes one of three paths. Once startWaitTimeout has run, it stops the video, opens coin
     * charge, marks a pending recharge and logs the elapsed time. Otherwise, when is_launch is
     * non-zero, it does nothing. Otherwise it sends a match request, guarded by isRequesting.
     */
    override fun onFreeTimeUp() {
        if (isStarted) {
            isStopping = true
            AppRouter.navigateToCoinCharge("match_DChatVideo")
            player?.stop()
            pendingRecharge = true
            // Elapsed milliseconds since startTimeMillis, sent as a string.
            val durationMillis = (System.currentTimeMillis() - startTimeMillis).toString()
            val videoUrl = matchInfo?.video_url ?: ""
            val event2 = AnalyticsEvent2(
                "01010120000",
                durationMillis,
                "",
                videoUrl,
                27
            )
            EventTracker.buildAndEnqueue(event2)
            return
        }
        // A null matchInfo or null is_launch counts as 0 and goes on to the request.
        if ((matchInfo?.is_launch ?: 0) != 0) {
            return
        }
        // Blocks a second request while one is in flight. Only onFinish clears the flag, so it
        // stays set until the request ends.
        if (isRequesting) {
            ToastUtil.show(getString(StringRes.please_dont_repeat_your_action))
            return
        }
        isRequesting = true
        // The id and roomId are passed as they are, even when matchInfo is null.
        ActivityHolder.sendMatchRequest(
            matchInfo?.id,
            2,
            matchInfo?.roomId,
            object : LiveParamsCallback() {
                // On a network error it logs an event and searches again. isRequesting is cleared
                // in onFinish, not here.
                override fun onError(s: String?) {
                    super.onError(s)
                    val event = AnalyticsEvent2("01010000000", 23)
                    EventTracker.buildAndEnqueue(event)
                    resetState()
                    startMatching()
                }

                override fun onFinish() {
                    super.onFinish()
                    isRequesting = false
                }

                override fun onSuccess(code: Int, message: String?, array: Array<String>?) {
                    // This is true when the activity is null or finishing, so results that arrive
                    // after the screen has gone are dropped.
                    if (activity?.isFinishing != false) {
                        return
                    }

                    // Code 0 with a non-empty array takes showId from the first element's "showid"
                    // field, marks the session connected and arms the invite timeout. It then
                    // signals the real room, logs, hides the controls and shows the invite toast.
                    // With code 0 and an empty array, nothing beyond super happens.
                    if (code == 0) {
                        super.onSuccess(code, message, array)
                        if (array != null && array.isNotEmpty()) {
                            val json = JSON.parseObject(array[0])
                            showId = json.getString("showid")
                            isConnected = true
                            if (timeoutHandler == null) {
                                timeoutHandler = TimeoutHandler(this@MatchFragment)
                            }
                            // 1000 * 6 = 6000 ms. If startHeartbeat does not run within six
                            // seconds, TimeoutHandler resets and searches again.
                            timeoutHandler?.sendEmptyMessageDelayed(2299, (1000 * 6).toLong())
                            CallSignalHandler.sendMatchV3RealRoom(
                                matchInfo?.id,
                                matchInfo?.roomId,
                                showId,
                                ImResultReporter(
                                    matchInfo?.id,
                                    "action:39",
                                    "目前在Match界面，用户收到了Deepchat邀请，并接受。此时已通过请求接口"
                                )
                            )
                            val event = ClickEvent("01010000000", matchInfo?.id, 1)
                            EventTracker.buildAndEnqueue(event)
                            hideBottomControls()
                            getString(R.string.match_deep_chat_ready_enter_chat_tips_invite)
                            showInviteTip()
                        }
                    } else if (code == 1008) {
                        // For 1008, the outcome depends on isStopping: a leaving user stays on the
                        // loading screen, and anyone else searches again.
                        if (isStopping) {
                            resetState()
                            startConversation()
                        } else {
                            resetState()
                            startMatching()
                        }
                    } else {
                        // Any other code is treated like onError.
                        val event = AnalyticsEvent2("01010000000", 23)
                        EventTracker.buildAndEnqueue(event)
                        resetState()
                        startMatching()
                    }
                }
            }
        )
    }

    /**
     * Fills the partner's avatar, country icon, name and country name. A null matchInfo or null
     * field gives empty text. requireView() throws IllegalStateException without a view, so this
     * must run after onCreateView. It ends by cancelling the quit countdown and showing the quit
     * button again.
     */
    override fun bindMatchInfo() {
        super.bindMatchInfo()
        val applicationContext: Context? = context
        ImageLoader.loadImageWithDefaultPlaceholder(
            applicationContext,
            matchInfo?.avatar,
            view?.findViewById<ImageView>(R.id.ivAudienceAvatar)
        )
        ImageLoader.loadImageSimple(
            applicationContext,
            matchInfo?.countryIcon,
            view?.findViewById<ImageView>(R.id.ivAudienceCountry)
        )
        requireView().findViewById<TextView>(R.id.tvAudienceName).text =
            (if (matchInfo != null) matchInfo!!.user_nickname else "") ?: ""
        requireView().findViewById<TextView>(R.id.tvCountryName).text =
            (if (matchInfo != null) matchInfo!!.countryName else "") ?: ""
        hideQuitCountdown()
    }

    /**
     * At most one timer is live: startQuitCountdown cancels the previous one, and
     * hideQuitCountdown cancels it and sets it to null.
     */
    var quitTimer: QuitCountDownTimer? = null

    /**
     * Reads the launch arguments with defaults (WAIT_TIME 15, EXIT_WAITING_TIME 5, loop interval
     * 2, free time 0, front camera true). If arguments are null, the fields keep their current
     * values. It then assigns the base-class view fields and wires the quit button and its
     * progress bar. For example, an exit wait of 5 gives a bar maximum of 5000.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 获取传递过来的数据
        arguments?.let { bundle ->
            // Get gender options
            bundle.getInt("SELECTED_GENDER_OPTION", 0)

            // 获取等待时长
            waitTime = bundle.getInt("WAIT_TIME", 15)

            // 获取退出等待时长
            exitWaitingTime = bundle.getInt("EXIT_WAITING_TIME", 5)

            // 加载中的引导语
            loadingGuideList =
                bundle.getStringArrayList("loading_guide_list")


            // 加载中的引导语轮播间隔
            loadingGuideLoopSecond = bundle.getInt("loading_guide_loop_second", 2)

            // 匹配超时上传时间
            bundle.getLong("match_type_failure_delay_second", 60000L)

            // 匹配loading中加随机头像地址
            loadingRandomAvatars = bundle.getStringArrayList("match_loading_random_avatars")

            // 免费匹配时长
            freeMatchTime = bundle.getInt("free_match_time", 0)
            isFrontCamera = bundle.getBoolean("isFrontCamera", true)

            isFirstPage = bundle.getBoolean("isFirstPage", false)
        }

        panelRoot = requireView().findViewById(R.id.matchAudienceRoot)
        surfaceView = requireView().findViewById(R.id.surfaceView)
        pushTextureView = requireView().findViewById(R.id.textureViewPush)
        translateButton = requireView().findViewById(R.id.iv_translate)
        chatInput = requireView().findViewById(R.id.edit)
        faceButton = requireView().findViewById(R.id.btn_face)
        sendButton = requireView().findViewById(R.id.view_chat_room_btn_send)
        faceContainer = requireView().findViewById(R.id.face_container)
        chatTextView = requireView().findViewById(R.id.tv_chat)
        giftButton = requireView().findViewById(R.id.ivGift)
        bottomLayout = requireView().findViewById(R.id.bottom)
        bottomButtonGroup = requireView().findViewById(R.id.group_bottom_btn)
        recyclerView = requireView().findViewById(R.id.recyclerView)
        infoGroup = requireView().findViewById(R.id.group_info)
        reportButton = requireView().findViewById(R.id.iv_report)
        recyclerContainer = requireView().findViewById(R.id.fl_recyclerView)
        continuedTimeContainer = requireView().findViewById(R.id.tv_deep_chat_continued_time_container)
        continuedTimeText = requireView().findViewById(R.id.tv_deep_chat_continued_time)
        freeTimeBar = requireView().findViewById(R.id.epb_free_time)
        freeTipLayout = requireView().findViewById(R.id.cl_free_tip)
        freeTimeText = requireView().findViewById(R.id.tv_free_time)
        tipAttentText = requireView().findViewById(R.id.tv_tip_attent)
        switchCameraButton = requireView().findViewById(R.id.iv_switch_camera)
        likeButton = requireView().findViewById(R.id.iv_like)
        rematchTipGroup = requireView().findViewById(R.id.group_rematch_tip)
        speechText = requireView().findViewById(R.id.tv_speech)
        chatOrVoiceButton = requireView().findViewById(R.id.iv_chat_or_voice)
        speechToTextButton = requireView().findViewById(R.id.iv_speech_to_text_white)
        speechTextLayout = requireView().findViewById(R.id.rcl_speech_text)
        speechTextView = requireView().findViewById(R.id.tv_speech_text)
        speechLottieView = requireView().findViewById(R.id.lav_speech_text)
        otherSideSpeechLayout = requireView().findViewById(R.id.cl_other_side_speeching)
        otherSideSpeechName = requireView().findViewById(R.id.tv_other_side_speeching_name)
        speechInitFailLayout = requireView().findViewById(R.id.orcl_speech_init_fail)
        requireView().findViewById<ImageView>(R.id.ivQuit)
            .setOnClickListener(QuitClickListener(this))
        requireView().findViewById<EdithProgressBar>(R.id.quit_waiting_progressBar)
            .setEdithProgressBarTextGenerator(CallbackDispatcher.variant14)
        // Progress is elapsed milliseconds from QuitCountDownTimer, so the max is the exit wait in
        // ms.
        requireView().findViewById<EdithProgressBar>(R.id.quit_waiting_progressBar)
            .setMaxValue(exitWaitingTime * 1000)

        // Runs last, so every view field assigned above is set before listeners are attached.
        super.setupListeners()
    }

    /**
     * A snapshot of the config value taken at construction and reloaded by resetState.
     * onRestoreMatchChargeState checks it.
     */
    var audienceWaitTime = AppSession.instance.config.dpcAudienceWaitTime
    /**
     * isQuitCountdownStarted makes the base onFirstShow and the countdown run once per fragment
     * instance. The flag is set after the countdown starts and is not cleared anywhere in this
     * class.
     */
    override fun onFirstShow() {
        if (isQuitCountdownStarted) {
            return
        }
        super.onFirstShow()
        startQuitCountdown()
        isQuitCountdownStarted = true
    }

    var startTimeMillis: Long = 0
    var isRequesting = false
    var isRunning = false
    /**
     * Assigned in the init block at the end of the class. Initializers run in textual order, so it
     * is set by the end of construction.
     */
    lateinit var surfaceListener: SurfaceTextureListener

    /**
     * Marks the match as started, which changes onFreeTimeUp's path. It queues 404 on
     * notifyHandler after waitTime seconds (15 gives 15,000 ms). It builds the poll handler and
     * player on the first call only. It queues poll message 0 after 2000 ms.
     */
    override fun startWaitTimeout() {
        isStarted = true
        notifyHandler.sendEmptyMessageDelayed(404, waitTime * 1000L)
        if (pollHandler == null) {
            pollHandler = Handler(HandlerCallback(this))
        }

        if (player == null) {
            // Caches up to 100 seconds or 200 MB of media in the app cache directory. mDir is null
            // when context is null.
            val cacheConfig = CacheConfig()
            cacheConfig.mEnable = true
            cacheConfig.mMaxDurationS = 100
            cacheConfig.mDir = context?.cacheDir?.absolutePath
            cacheConfig.mMaxSizeMB = 200

            player = AliPlayerFactory.createAliPlayer(CommonAppContext.instance)
            player?.isAutoPlay = true
            player?.isLoop = false
            player?.setVolume(1.0f)
            player?.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL)
            player?.setCacheConfig(cacheConfig)

            // The player config is read, changed and set back as a whole. The values are 50 s
            // maximum buffer, 0.5 s to start, 3 s high buffer, 5 s maximum delay, a 5 s network
            // timeout and 2 retries.
            val config = player?.config
            config?.mMaxBufferDuration = 50000
            config?.mMaxDelayTime = 5000
            config?.mHighBufferDuration = 3000
            config?.mStartBufferDuration = 500
            config?.mNetworkTimeout = 5000
            config?.mNetworkRetryCount = 2
            player?.config = config

            // Five PlayerEventListener instances differ only in their int argument, from 0 to 4,
            // one for each of the setters it is passed to.
            player?.setOnLoadingStatusListener(PlayerLoadingListener(this))
            player?.setOnStateChangedListener(PlayerEventListener(this, 0))
            player?.setOnErrorListener(PlayerEventListener(this, 1))
            player?.setOnInfoListener(PlayerEventListener(this, 2))
            player?.setOnRenderingStartListener(PlayerEventListener(this, 3))
            player?.setOnCompletionListener(PlayerEventListener(this, 4))

            // Logged once for each player created, since this block runs only when player is null.
            val event2 = AnalyticsEvent2("01010120000", "", "", "", "", 21)
            EventTracker.buildAndEnqueue(event2)
        }

        pollHandler?.sendEmptyMessageDelayed(0, 2000)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_match, container, false);
    }

    /**
     * Cancels the invite timeout, then makes sure the heartbeat queue exists and is empty before
     * sending 1188. This way the first heartbeat goes out at once and two loops never run
     * together. Called from refreshState and onRemoteAction.
     */
    fun startHeartbeat() {
        timeoutHandler?.removeCallbacksAndMessages(null)
        if (heartbeatHandler == null) {
            heartbeatHandler = HeartbeatHandler(this)
        } else {
            heartbeatHandler?.removeCallbacksAndMessages(null)
        }
        heartbeatHandler?.sendEmptyMessage(1188)
    }

    /**
     * Swaps the quit button for the progress bar and restarts the timer. An exit wait of 5 runs
     * for 5000 ms and ticks every 50 ms.
     */
    override fun startQuitCountdown() {
        requireView().findViewById<ImageView>(R.id.ivQuit).visibility = View.GONE
        requireView().findViewById<View>(R.id.quit_waiting_progressBar_bg).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.quit_waiting_progressBar).visibility = View.VISIBLE
        quitTimer?.cancel()
        quitTimer = QuitCountDownTimer(
            exitWaitingTime * 1000L,
            this,
            requireView().findViewById<ImageView>(R.id.ivQuit),
            requireView().findViewById<ImageView>(R.id.quit_waiting_progressBar_bg),
            requireView().findViewById<EdithProgressBar>(R.id.quit_waiting_progressBar)
        )
        quitTimer?.start()
    }

    /**
     * Reverses startQuitCountdown. It is called from onStop and bindMatchInfo, and it needs a
     * created view.
     */
    fun hideQuitCountdown() {
        quitTimer?.cancel()
        quitTimer = null
        requireView().findViewById<ImageView>(R.id.ivQuit).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.quit_waiting_progressBar_bg).visibility = View.GONE
        requireView().findViewById<View>(R.id.quit_waiting_progressBar).visibility = View.GONE
    }

    /**
     * Holds the fragment and views weakly, so a running timer does not keep them alive. For
     * example, with futureTime 5000 and millisUntilFinished 3200, onTick sets progress to 1800 of
     * 5000.
     */
    class QuitCountDownTimer(
        val futureTime: Long, match: MatchFragment,
        quitBtn: ImageView, quitPBbg: ImageView, quitPB: EdithProgressBar
    ) :
        CountDownTimer(futureTime, 50) {

        var weakReference: WeakReference<MatchFragment>? = null
        var mQuitBtn: WeakReference<ImageView>? = null
        var mQuitPBbg: WeakReference<ImageView>? = null
        var mQuitPB: WeakReference<EdithProgressBar>? = null

        init {
            weakReference = WeakReference(match)
            mQuitBtn = WeakReference(quitBtn)
            mQuitPBbg = WeakReference(quitPBbg)
            mQuitPB = WeakReference(quitPB)
        }

        override fun onFinish() {
            val match = weakReference?.get() ?: return
            // If the activity is gone or finishing, no event is posted and the views are left as
            // they are.
            if (match.activity == null || match.activity!!.isFinishing) return
            EventBusHelper.getInstance().post(PlaceholderEventC())

            mQuitBtn?.get()?.visibility = View.VISIBLE
            mQuitPBbg?.get()?.visibility = View.GONE
            mQuitPB?.get()?.visibility = View.GONE
        }

        override fun onTick(millisUntilFinished: Long) {
            val passTime = (futureTime - millisUntilFinished).toInt()
            mQuitPB?.get()?.setProgress(passTime, false)
        }
    }

    override fun onDeepChatEnd() {
        // Reports status "2" for the current id and showId, with no callback.
        CallActions.reportMatchStatus(matchInfo?.id, showId, "2", null)
    }

    /**
     * Clears the three handlers owned here and releases the player before the base teardown.
     * notifyHandler and messageHandler are not cleared here.
     */
    override fun onDestroy() {
        pollHandler?.removeCallbacksAndMessages(null)
        heartbeatHandler?.removeCallbacksAndMessages(null)
        timeoutHandler?.removeCallbacksAndMessages(null)
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun isAnchor(): Boolean {
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rechargeResult(event: MatchDeepChatRechargeResultEvent) {
    }

    /**
     * Dispatches on the numeric action. A null action falls to else. Each branch acts only when
     * the content's room id equals matchInfo.roomId. Action 38 logs, 39 stores showId and checks
     * the room, and 40 resets and searches again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchV3ImEvent(event: MatchV3ImEvent) {
        when (event.action?.toInt()) {
            38 -> {
                val zegoRoomId = JSON.parseObject(event.content).getString("zego_room_id")
                if (matchInfo?.roomId == zegoRoomId) {
                    // A null chatFragment makes this false, so nothing is logged.
                    if (chatFragment?.isHidden == true) {
                        val event = AnalyticsEvent2(
                            "01010121100",
                            matchInfo?.id,
                            matchInfo?.video_url,
                            10
                        )
                        EventTracker.buildAndEnqueue(event)
                    }
                }
            }

            39 -> {
                val obj = JSON.parseObject(event.content)
                val zegoRoomId = obj.getString("zego_room_id")
                // showId is taken from the event only for this room.
                if (matchInfo?.roomId == zegoRoomId) {
                    showId = obj.getString("match_real_zego_room_id")
                    if (chatFragment?.isHidden == true) {
                        // DeepChatRoomCheckCallback(this) handles the result of the room check.
                        CallActions.checkMatchRoom(
                            matchInfo?.id,
                            matchInfo?.roomId,
                            DeepChatRoomCheckCallback(this)
                        )
                    }
                }
            }

            40 -> {
                val zegoRoomId = JSON.parseObject(event.content).getString("zego_room_id")
                if (matchInfo?.roomId == zegoRoomId) {
                    resetState()
                    // State is reset and matching restarts only when the room matches.
                    startMatching()
                }
            }

            else -> {}
        }
    }

    override fun onMatchImNotice(event: MatchV3ImEvent) {
    }

    override fun onMatchImEvent(event: MatchV3ImEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRechargeStop(event: MatchChargeEvent) {
        // Acts only after onFreeTimeUp sent the user to recharge. resetState clears
        // pendingRecharge, so a later onResume does nothing more.
        if (pendingRecharge) {
            resetState()
            startConversation()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRestoreMatchChargeState(event: RestoreMatchChargeStateEvent) {
        // Always clears isStopping. It resets and keeps the loading screen only when
        // audienceWaitTime is 0 or less, for example when the config value is 0.
        isStopping = false
        if (audienceWaitTime <= 0) {
            resetState()
            startConversation()
        }
    }

    companion object {
        const val NO_ERROR_CODE = 0
    }

    /**
     * Binds the player to the texture surface. Taps on clickTargetView are handled only while a
     * surface exists.
     */
    private inner class SurfaceListener : SurfaceTextureListener {
        private var playSurface: Surface? = null

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            clickTargetView().setOnClickListener(MultiClickListener(this@MatchFragment))
            // Kept in a field so that onSurfaceTextureDestroyed can release it.
            playSurface = Surface(surface)
            player?.setSurface(playSurface)
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            clickTargetView().setOnClickListener(null)
            // The player is detached before the Surface is released, so it never holds a released
            // surface.
            player?.setSurface(null)
            playSurface?.release()
            playSurface = null
            // Returning true lets TextureView release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureSizeChanged(tex: SurfaceTexture, width: Int, height: Int) {
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }
    }

    /**
     * Coming back from coin charge with a pending recharge resets the state and keeps the loading
     * screen instead of searching.
     */
    override fun onResume() {
        super.onResume()
        if (pendingRecharge) {
            resetState()
            startConversation()
        }
    }

    override fun onRemoteAction() {
        startHeartbeat()
    }

    /**
     * Only resets. Neither a new search nor the loading screen is started here.
     */
    override fun onMatchBanned() {
        resetState()
    }

    init {
        surfaceListener = SurfaceListener()
    }
}
