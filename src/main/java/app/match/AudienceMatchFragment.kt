/*
 * Runs the match screen for the side whose isAnchor() returns true. It binds the matched user's
 * avatar, country and name, and runs a quit-wait countdown that swaps the quit button for a
 * progress bar. It also sends an answer request when an action-39 IM event arrives for the current
 * room. A successful answer marks the match started, sends a confirm signal, and shows a waiting
 * dialog that DismissHandler closes five seconds later. cleanUp is the shared teardown used on
 * remote stop, finish events, action-40 events, onStopMatch and onDestroy. The timer and handler
 * hold the fragment and views through weak references, and every view lookup uses requireView, so
 * those paths need the view created in onViewCreated.
 */
package app.match

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.call.CallSignalHandler
import app.callback.ImResultReporter
import app.common.ToastUtil
import app.res3.AppSession
import app.dialog.StartTimeChargeDialog
import app.enums.SecondaryCallbackDispatcher
import app.event.EventBusHelper
import app.event.QuitWaitingFinishEvent
import app.image.ImageLoader
import mb.CallActions
import app.stats.EventTracker
import app.stats.event.ClickEvent
import app.stats.event.PageEvent
import com.alibaba.fastjson.JSON
import com.makeramen.roundedimageview.RoundedImageView
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.common.event.FinishMatchEvent
import com.galnovo.im.event.MatchV3ImEvent
import com.galnovo.main.R
import java.lang.ref.WeakReference
import live.config.LiveParamsCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AudienceMatchFragment : MatchBaseFragment() {

    /**
     * Created on the first successful answer and reused after that; closed by DismissHandler's
     * delayed message or by cleanUp.
     */
    var waitingDialog: StartTimeChargeDialog? = null
    /**
     * Within this class it is only ever assigned INITIAL_STATE, inside cleanUp.
     */
    var pendingState = INITIAL_STATE
    /**
     * Created once, on the first successful answer; cleanUp drops its queued messages, so a
     * pending dismiss never fires after teardown.
     */
    var dismissHandler: DismissHandler? = null
    /**
     * Replaced on each startQuitCountdown, set to null by resetQuitViews, and cancelled by
     * cleanUp.
     */
    var countDownTimer: QuitCountDownTimer? = null

    init {
        AppSession.getInstance().config.dpcAnchorReplyTime
    }

    /**
     * Ticks every 50 ms and writes elapsed milliseconds into the progress bar, whose max is
     * exitWaitingTime * 1000 from onViewCreated. The fragment and views are held weakly, so a
     * running timer does not keep them alive; any step whose target has been collected is skipped.
     */
    class QuitCountDownTimer(
        millisInFuture: Long,
        fragment: AudienceMatchFragment,
        quitButton: ImageView,
        progressBarBg: ImageView,
        progressBar: EdithProgressBar,
        tvAskForGiftTip: TextView
    ) : CountDownTimer(millisInFuture, 50L) {

        val fragmentRef = WeakReference(fragment)
        val quitButtonRef = WeakReference(quitButton)
        val progressBarBgRef = WeakReference(progressBarBg)
        val progressBarRef = WeakReference(progressBar)
        private val tvAskForGiftTipRef = WeakReference(tvAskForGiftTip)
        val millisInFuture = millisInFuture

        /**
         * Progress is elapsed time, not remaining time: with millisInFuture 5000 and 3200 ms left,
         * the bar shows 1800.
         */
        override fun onTick(millisUntilFinished: Long) {
            progressBarRef.get()?.let { progressBar ->
                progressBar.setProgress((millisInFuture - millisUntilFinished).toInt(), false)
            }
        }

        /**
         * Runs only while the fragment still has an activity that is not finishing; a detached
         * fragment gives null, the comparison with false fails, and no event is posted.
         */
        override fun onFinish() {
            fragmentRef.get()?.let { fragment ->
                if (fragment.activity?.isFinishing == false) {
                    EventBusHelper.getInstance().post(QuitWaitingFinishEvent())
                    quitButtonRef.get()?.visibility = View.VISIBLE
                    progressBarBgRef.get()?.visibility = View.GONE
                    progressBarRef.get()?.visibility = View.GONE
                }
            }
        }
    }

    override fun isAnchor(): Boolean = true

    override fun onMatchImNotice(e: MatchV3ImEvent) {
    }

    override fun onMatchImEvent(matchV3ImEvent: MatchV3ImEvent) {
    }

    /**
     * Both branches clean up first; a match already answered (matchStarted) leaves through
     * exitMatch, an unanswered one through the no-argument finishMatch.
     */
    override fun onRemoteStop() {
        if (matchStarted) {
            cleanUp()
            exitMatch()
        } else {
            cleanUp()
            finishMatch()
        }
    }

    /**
     * Null matchInfo fields leave the images to the loader and the name and country texts empty.
     * The closing resetQuitViews means a newly bound match starts with the quit button visible and
     * no countdown running.
     */
    override fun bindMatchInfo() {
        super.bindMatchInfo()
        ImageLoader.loadImageWithDefaultPlaceholder(
            context,
            matchInfo?.avatar,
            view?.findViewById<ImageView>(R.id.ivAudienceAvatar)
        )
        ImageLoader.loadImageSimple(
            context,
            matchInfo?.countryIcon,
            view?.findViewById<ImageView>(R.id.ivAudienceCountry)
        )
        requireView().findViewById<TextView>(R.id.tvAudienceName).text = matchInfo?.user_nickname.orEmpty()
        requireView().findViewById<TextView>(R.id.tvCountryName).text = matchInfo?.countryName.orEmpty()
        resetQuitViews()
    }

    /**
     * 请求主播应答
     */
    override fun onFreeTimeUp() {
        // Uses matchRealZegoRoomId, which onMatchV3ImEvent stores from the action-39 message just
        // before calling this.
        CallActions.sendAnchorAnswer(matchInfo?.id,
            matchRealZegoRoomId, object : LiveParamsCallback() {
                override fun onSuccess(code: Int, msg: String?, data: Array<String?>?) {
                    // A result that arrives after the activity is gone or finishing is dropped,
                    // with no UI change and no report.
                    if (activity?.isFinishing == false) {
                        // Success needs code 0 and a non-empty data array; anything else shows the
                        // server message as a toast when it is non-empty and reports a failure.
                        if (code == 0 && !data.isNullOrEmpty()) {
                            super.onSuccess(code, msg, data)
                            val dt = JSON.parseObject(data[0])

                            onMatchConnected()

                            CallSignalHandler.sendMatchV3Quit(
                                matchInfo?.id,
                                matchInfo?.roomId,
                                ImResultReporter(
                                    matchInfo?.id,
                                    "action:42",
                                    "目前在Match界面，主播调用接口后，发送确认信息（针对于用户已经发送过来接受邀请的信息）"
                                )
                            )
                            // Set only after the confirm signal is sent; onRemoteStop reads it to
                            // choose exitMatch over finishMatch.
                            matchStarted = true
                            if (dismissHandler == null) {
                                dismissHandler = DismissHandler(this@AudienceMatchFragment)
                            }
                            context?.let {
                                if (waitingDialog == null) {
                                    waitingDialog = StartTimeChargeDialog(it)
                                }
                                // The dialog is shown on each success, reusing one instance; with
                                // no context nothing is shown and no dismiss is scheduled.
                                waitingDialog?.show()
                                // 设置Handler在5秒后取消对话框
                                dismissHandler?.sendEmptyMessageDelayed(2199, 5000)
                            }
                            EventTracker.reportResult(
                                true,
                                "Live.AnchorAnswer",
                                matchInfo?.id,
                                "${javaClass.name}--code--->$code--msg--->$msg"
                            )
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.show(msg)
                            }
                            EventTracker.reportResult(
                                false,
                                "Live.AnchorAnswer",
                                matchInfo?.id,
                                "${javaClass.name}--code--->$code--msg--->$msg"
                            )
                        }
                    }
                }

                // A transport error only reports failure; matchStarted and the UI stay as they
                // were.
                override fun onError(errorMsg: String?) {
                    super.onError(errorMsg)
                    EventTracker.reportResult(
                        false,
                        "Live.AnchorAnswer",
                        matchInfo?.id,
                        "${javaClass.name}-->$errorMsg"
                    )
                }
            })
    }

    /**
     * 取消主播应答
     */
    override fun onDeepChatEnd() {
        // The callback is null, so the outcome of the cancel request is not observed.
        CallActions.cancelAnswerRequest(matchInfo?.id, matchRealZegoRoomId, null)
    }

    /**
     * Every step is null-guarded, so it can run more than once, for example from onStopMatch and
     * then onDestroy. It does not reset matchStarted or the quit views.
     */
    fun cleanUp() {
        pendingState = INITIAL_STATE
        uiHandler?.removeCallbacksAndMessages(null)
        dismissHandler?.removeCallbacksAndMessages(null)
        countDownTimer?.cancel()
        // Dismiss any open dialogs
        waitingDialog?.dismiss()
        AppSession.getInstance().config.dpcAnchorReplyTime
    }

    /**
     * EventBus delivers this on the main thread; unlike onRemoteStop, it always leaves through
     * exitMatch whatever matchStarted is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishMatch(event: FinishMatchEvent) {
        cleanUp()
        exitMatch()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchV3ImEvent(event: MatchV3ImEvent) {
        // Only actions 39 and 40 are handled. Both parse content as JSON and act only when its
        // zego_room_id equals matchInfo.roomId.
        when (event.action) {
            39.toByte() -> {
                val data = JSON.parseObject(event.content)
                val matchZegoRealRoomId = data.getString("zego_room_id")
                // Stored only for this room. requestAnchorAnswer sends this field as the room id.
                if (matchInfo?.roomId == matchZegoRealRoomId) {
                    matchRealZegoRoomId = data.getString("match_real_zego_room_id")
                    // 显示文字聊天界面
                    if (chatFragment?.isHidden == true) {
                        val msg =
                            getString(
                                R.string.match_deep_chat_enter_chat_tips_invite,
                                matchInfo?.chat_coins
                            )
                        // Bottom buttons are refreshed in every mode except 1.
                        if (matchMode != 1) {
                            updateBottomButtons()
                        }
                        // Runs after matchRealZegoRoomId is assigned above, so the request carries
                        // the id from this message.
                        onFreeTimeUp()
                        EventTracker.buildAndEnqueue(
                            ClickEvent(
                                "01010000000",
                                matchInfo?.id
                            )
                        )
                    }
                }
            }

            40.toByte() -> {
                // 取消Match聊天
                val msg = JSON.parseObject(event.content)
                val matchZegoRealRoomId = msg.getString("zego_room_id")
                if (matchInfo?.roomId == matchZegoRealRoomId) {
                    // Only cleanUp runs here: the screen stays open and matchStarted is unchanged.
                    cleanUp()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments bundle, the current values stay. A bundle missing a key gives these
        // fallbacks: wait 15 s, exit wait 5 s, guide loop 2 s, front camera, and not the first
        // page.
        arguments?.let {
            it.getInt("SELECTED_GENDER_OPTION", 0)
            waitTime = it.getInt("WAIT_TIME", 15)
            exitWaitingTime = it.getInt("EXIT_WAITING_TIME", 5)
            loadingGuideList = it.getStringArrayList("loading_guide_list")
            loadingGuideLoopSecond = it.getInt("loading_guide_loop_second", 2)
            it.getInt("deep_chat_waiting_second", 8)
            it.getLong("match_type_failure_delay_second", 60000)
            matchLoadingRandomAvatars = it.getStringArrayList("match_loading_random_avatars")
            isFrontCamera = it.getBoolean("isFrontCamera", true)
            isFirstPage = it.getBoolean("isFirstPage", false)
        }
        // Every lookup goes through requireView on the fragment_match layout inflated in
        // onCreateView, so these ids must exist there.
        matchAudienceRoot = requireView().findViewById(R.id.matchAudienceRoot)
        surfaceView = requireView().findViewById(R.id.surfaceView)
        textureViewPush = requireView().findViewById(R.id.textureViewPush)
        ivTranslate = requireView().findViewById(R.id.iv_translate)
        editText = requireView().findViewById(R.id.edit)
        btnFace = requireView().findViewById(R.id.btn_face)
        sendButton = requireView().findViewById(R.id.view_chat_room_btn_send)
        faceContainer = requireView().findViewById(R.id.face_container)
        tvChat = requireView().findViewById(R.id.tv_chat)
        ivGift = requireView().findViewById(R.id.ivGift)
        bottomLayout = requireView().findViewById(R.id.bottom)
        groupBottomBtn = requireView().findViewById(R.id.group_bottom_btn)
        recyclerView = requireView().findViewById(R.id.recyclerView)
        groupInfo = requireView().findViewById(R.id.group_info)
        ivReport = requireView().findViewById(R.id.iv_report)
        flRecyclerView = requireView().findViewById(R.id.fl_recyclerView)
        tvDeepChatContinuedTimeContainer = requireView().findViewById(R.id.tv_deep_chat_continued_time_container)
        tvDeepChatContinuedTime = requireView().findViewById(R.id.tv_deep_chat_continued_time)
        epbFreeTime = requireView().findViewById(R.id.epb_free_time)
        clFreeTip = requireView().findViewById(R.id.cl_free_tip)
        tvFreeTime = requireView().findViewById(R.id.tv_free_time)
        tvTipAttent = requireView().findViewById(R.id.tv_tip_attent)
        ivSwitchCamera = requireView().findViewById(R.id.iv_switch_camera)
        ivLike = requireView().findViewById(R.id.iv_like)
        groupRematchTip = requireView().findViewById(R.id.group_rematch_tip)
        tvSpeech = requireView().findViewById(R.id.tv_speech)
        ivChatOrVoice = requireView().findViewById(R.id.iv_chat_or_voice)
        ivSpeechToTextWhite = requireView().findViewById(R.id.iv_speech_to_text_white)
        rclSpeechText = requireView().findViewById(R.id.rcl_speech_text)
        tvSpeechText = requireView().findViewById(R.id.tv_speech_text)
        lavSpeechText = requireView().findViewById(R.id.lav_speech_text)
        clOtherSideSpeeching = requireView().findViewById(R.id.cl_other_side_speeching)
        tvOtherSideSpeechingName = requireView().findViewById(R.id.tv_other_side_speeching_name)
        orclSpeechInitFail = requireView().findViewById(R.id.orcl_speech_init_fail)
        clOtherSideSpeeching.visibility = View.GONE


        // Tapping quit calls exitMatch directly, without running cleanUp first.
        requireView().findViewById<ImageView>(R.id.ivQuit).setOnClickListener { exitMatch() }
        EventTracker.buildAndEnqueue(
            PageEvent(
                "01010120000",
                "",
                "",
                "",
                ""
            )
        )
        // The timer feeds elapsed milliseconds; the bar is shown only in matchMode 1, where the
        // countdown is the exit wait.
        requireView().findViewById<EdithProgressBar>(R.id.quit_waiting_progressBar)
            .setEdithProgressBarTextGenerator(SecondaryCallbackDispatcher.variant0)
        // The max is in milliseconds to match the elapsed values QuitCountDownTimer writes; an
        // exitWaitingTime of 5 gives 5000.
        requireView().findViewById<EdithProgressBar>(R.id.quit_waiting_progressBar)
            .setMaxValue(exitWaitingTime * 1000)
        // Runs after all view fields above are assigned.
        setupListeners()
    }

    /**
     * The quitCountdownStarted guard makes repeat calls no-ops; the flag is set only after the new
     * timer has started.
     */
    override fun startQuitCountdown() {
        if (quitCountdownStarted) return
        super.startQuitCountdown()
        requireView().findViewById<ImageView>(R.id.ivQuit).visibility = View.GONE
        if (matchMode == 1) {
            requireView().findViewById<RoundedImageView>(R.id.quit_waiting_progressBar_bg).visibility =
                View.VISIBLE
            requireView().findViewById<EdithProgressBar>(R.id.quit_waiting_progressBar).visibility =
                View.VISIBLE
        }
        // Any earlier timer is cancelled so two timers never drive the same views.
        countDownTimer?.cancel()

        // Mode 1 counts only the exit wait; other modes add the match wait. Example: matchWaitTime
        // 10 and exitWaitingTime 5 give 5000 ms in mode 1 and 15000 ms otherwise, with the bar
        // hidden in the latter case.
        val totalSecond = (if (matchMode == 1) exitWaitingTime else matchWaitTime + exitWaitingTime)
        val millisInFuture = totalSecond * 1000L
        countDownTimer =
            QuitCountDownTimer(
                millisInFuture,
                this,
                requireView().findViewById(R.id.ivQuit),
                requireView().findViewById(R.id.quit_waiting_progressBar_bg),
                requireView().findViewById(R.id.quit_waiting_progressBar),
                requireView().findViewById(R.id.tv_anchor_ask_fpr_gift_tip)
            )
        countDownTimer?.start()
        quitCountdownStarted = true
    }

    /**
     * Undoes the view changes of startQuitCountdown and drops the timer so its onFinish cannot
     * re-show the quit views. It leaves quitCountdownStarted untouched.
     */
    fun resetQuitViews() {
        countDownTimer?.cancel()
        countDownTimer = null
        requireView().findViewById<ImageView>(R.id.ivQuit).visibility = View.VISIBLE
        requireView().findViewById<RoundedImageView>(R.id.quit_waiting_progressBar_bg).visibility =
            View.GONE
        requireView().findViewById<EdithProgressBar>(R.id.quit_waiting_progressBar).visibility =
            View.GONE
    }

    /**
     * Base reset runs first, then this class's quit views are restored.
     */
    override fun resetQuitUi() {
        super.resetQuitUi()
        resetQuitViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_match, container, false)

    /**
     * cleanUp runs before super so no timer tick or delayed dismiss is left pending once the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        cleanUp()
        super.onDestroy()
    }

    /**
     * Only tears down local state; unlike onRemoteStop it does not exit or finish the match.
     */
    override fun onStopMatch() {
        cleanUp()
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    // Handler class to receive messages and dismiss the dialog
    class DismissHandler(fragment: AudienceMatchFragment) : Handler() {
        /**
         * A weak reference, so a message handled after the fragment is collected does nothing.
         */
        var fragmentRef: WeakReference<AudienceMatchFragment>? = WeakReference(fragment)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            fragmentRef?.get()?.let { fragment ->
                when (msg.what) {
                    // Message for dismissing the waiting dialog
                    2199 -> {
                        fragment.waitingDialog?.dismiss()
                    }
                }
            }
        }
    }
}
