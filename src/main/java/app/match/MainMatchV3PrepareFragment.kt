/*
 * Runs the pre-match screen: it shows a local camera preview from the Zego engine in a frame
 * container, lets the user pick a match gender, shows the coin balance and free-match count, and
 * starts the anchor or audience matching activity. startPreview and stopPreview share
 * isStartPreview, previewView, lastStopTime and the handler queue. onResume, onPause and several
 * EventBus events start and stop them. Any work that needs the camera goes through
 * runWithPermissions. EventBus registration is tied to the view, from onViewCreated until
 * onDestroyView. The free-count dialog waits until the sticky VIP-flow event has arrived.
 */
package app.match

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.makeramen.roundedimageview.RoundedImageView
import com.galnovo.common.CommonAppContext
import com.galnovo.common.bean.UserBean
import com.galnovo.common.event.ChangeMatchGenderEvent
import com.galnovo.common.event.FastMatchRematchEvent
import com.galnovo.common.event.FinishCallEvent
import com.galnovo.common.event.FinishMatchEvent
import com.galnovo.common.event.MainActivityVipV2StartFinishEvent
import com.galnovo.common.event.MainMatchShow
import com.galnovo.common.event.MatchChangeCameraEvent
import com.galnovo.common.event.NovicePackEvent
import com.galnovo.common.event.PBanEvent
import com.galnovo.common.event.match.MatchNoCoinsEvent
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.widget.roundwidget.OhRoundConstraintLayout
import com.galnovo.main.activity.MainActivity
import com.galnovo.main.activity.MatchAnchorActivity
import com.galnovo.main.activity.MatchAudienceActivity
import com.galnovo.main.bean.MatchV3SettingBean
import com.galnovo.main.views.MatchClipPagerTitleView

import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.click.ConfigFlags
import app.chat.VipUtils
import app.image.ImageLoader
import app.common.AppPrefs
import app.common.AppRouter
import app.res2.R
import app.callback2.ListenerDispatcher
import app.callback2.NoOpClickListener
import app.dialog2.FreeMatchTimeDialog
import app.story.MatchMainScrollingEvent
import app.story.ScrollToMatchEvent
import app.api.UserApi
import app.stats.EventTracker
import app.res3.AppSession
import app.stats.event.SpmEvent
import app.stats.event.AnalyticsEvent2
import callbacks.TaskRunnable
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.im.call.HandlerCallback
import app.util.ProcessResultUtil
import app.event.EventBusHelper
import app.callback.ResultCallback

class MainMatchV3PrepareFragment : Fragment() {


    /**
     * Bound in onViewCreated and hidden by NovicePackEvent; being lateinit, touching it before the
     * view is created throws.
     */
    lateinit var giftBagLayout: ConstraintLayout
    /**
     * Read from the "MATCH_SETTING" argument. It supplies the free count, the price list and every
     * extra passed to the matching activities; when it is null those fall back to fixed defaults.
     */
    var matchSetting: MatchV3SettingBean? = null
    lateinit var timeText: TextView
    var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * Cancelled and cleared in onDestroyView.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * When true, runWithPermissions checks the permissions itself instead of posting a
     * TaskRunnable.
     */
    private var permissionsGranted = false

    /**
     * Created by startPreview and removed and nulled by stopPreview, so each preview run gets a
     * new TextureView.
     */
    private var previewView: TextureView? = null
    private var engine: ZegoExpressEngine? = null
    /**
     * Guards startPreview and stopPreview so that each runs its engine work only once per
     * start/stop cycle.
     */
    private var isStartPreview = false
    /**
     * Mirrored into GenderOption.GenderSetting.gender by setGender, where other handlers read it.
     */
    private var genderOption: GenderOption = GenderOption.Both
    /**
     * Refreshed in onResume; switchCamera reads it to choose between toggling the camera and
     * opening the VIP page.
     */
    var isVip = VipUtils.isVip2()
    /**
     * Clickability follows MatchMainScrollingEvent.
     */
    private val matchTitleViews: ArrayList<MatchClipPagerTitleView> = ArrayList()
    /**
     * Cleared by FinishMatchEvent and set again by a non-transparent FinishCallEvent; while it is
     * false, startPreview returns at once.
     */
    private var needPreview = true
    /**
     * Queues delayed messages and runnables; stopPreview, startPreview and onDestroyView each
     * clear the whole queue.
     */
    private val handler = Handler(
        HandlerCallback(
            this
        )
    )
    /**
     * Set from MainMatchShow; onResume and onFinishCallEvent start the preview only while it is
     * true.
     */
    private var isMatchShowing = true
    private var freeTipLayout: OhRoundConstraintLayout? = null
    private var coinText: TextView? = null
    /**
     * Written by stopPreview and compared in startPreview.
     */
    private var lastStopTime: Long = 0
    private var freeCountText: TextView? = null
    /**
     * Set only by the sticky VIP-flow event; until then the free-count dialog is deferred.
     */
    private var vipFlowFinished: Boolean = false
    /**
     * Marks a dialog deferred by showFreeCountDialog so that the VIP-flow handler can show it
     * later.
     */
    var pendingFreeCountDialog: Boolean = false
    /**
     * Applies only outside anchor mode, when the hint flag is 1 and free times are positive.
     * Calling set_hint(0) after showing stops later startPreview calls from showing the dialog
     * again. Before the VIP flow ends it only sets the pending flag.
     */
    private fun showFreeCountDialog() {
        if (ConfigFlags.isAnchorMode()) return
        if (matchSetting?.is_hint() == 1 && (matchSetting?.odd_match_times ?: 0) > 0 ) {
            // 只有在VIP流程结束后才显示弹窗
            if (vipFlowFinished) {
                matchSetting?.odd_match_times?.toInt()?.let { times ->
                    val dialog = FreeMatchTimeDialog().apply {
                        arguments = Bundle().apply{ putInt("FREE_COUNT", times) }
                    }
                    dialog.dismissListener = FreeCountDismissListener(this@MainMatchV3PrepareFragment, 1)
                    dialog.show(childFragmentManager, "MatchPrepareChargeDialog")
                    matchSetting?.set_hint(0)
                }
            } else {
                pendingFreeCountDialog = true
            }
        }
    }
    /**
     * Synchronized with startPreview so that the flag, view and engine calls do not interleave.
     */
    @Synchronized
    fun stopPreview() {
        // The queue is cleared even when no preview is running, so delayed restarts posted earlier
        // are dropped.
        handler?.removeCallbacksAndMessages(null)
        if (!isStartPreview) {
            return
        }

        engine?.stopPreview()
        if (previewView != null) {
            // Uses view!!, so it must run only while the fragment has a view; onPause and the
            // EventBus handlers meet this.
            view!!.findViewById<FrameLayout>(R.id.main_match_v3_prepare_fragment_preview_container)
                .removeView(previewView)
            previewView = null
        }
        isStartPreview = false
        // Recorded for the restart check at the top of startPreview.
        lastStopTime = System.currentTimeMillis()
    }

    /**
     * 设置匹配性别选项，isClick 为 true 时保存选择
     */
    fun setGender(index: Int, isClick: Boolean) {
        // 设置免费提示的显示状态
        freeTipLayout?.visibility = if (freeMatchCount > 0 && index != 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        genderIndex = index
        // Index 1 maps to Female and 2 to Male; any other value, for example 0 or 5, maps to Both.
        genderOption = when (index) {
            1 -> GenderOption.Female
            2 -> GenderOption.Male
            else -> GenderOption.Both
        }
        // Shared static setting, read by onMatchNoCoinsEvent and onResume.
        GenderOption.GenderSetting.gender = genderOption

        val iconView = view!!.findViewById<ImageView>(R.id.iv_gender)
        val textView = view!!.findViewById<TextView>(R.id.tv_gender)
        
        when (genderOption) {
            GenderOption.Female -> {
                iconView.setImageResource(R.drawable.icon_match_gender_female)
                textView.text = getString(R.string.sex_female)
            }
            GenderOption.Male -> {
                iconView.setImageResource(R.drawable.icon_match_gender_male)
                textView.text = getString(R.string.sex_male)
            }
            else -> { // GenderOption.Both
                iconView.setImageResource(R.drawable.icon_match_gender_both)
                textView.text = getString(R.string.all)
            }
        }

        // Only user choices are saved under "gender_index"; the restore in onViewCreated passes
        // false so it does not write the value back.
        if (isClick) {
            val editor = AppPrefs.getInstance().preferences.edit()
            editor.putInt("gender_index", genderIndex)
            editor.apply()
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMainActivityVipV2StartFinishEvent(event: MainActivityVipV2StartFinishEvent) {
        // Set before the check, so any later showFreeCountDialog call shows the dialog at once
        // instead of deferring it.
        vipFlowFinished = true
        if (pendingFreeCountDialog) {
            matchSetting?.odd_match_times?.toInt()?.let { times ->
                val dialog = FreeMatchTimeDialog().apply {
                    arguments = Bundle().apply{ putInt("FREE_COUNT", times) }
                }
                dialog.dismissListener = FreeCountDismissListener(this@MainMatchV3PrepareFragment, 0)
                dialog.show(childFragmentManager, "MatchPrepareChargeDialog")
                matchSetting?.set_hint(0)
            }
        }
        // 移除已处理的粘性事件
        val eventBus = EventBusHelper.getInstance()
        // It is removed only if it is still this same event instance, so a newer sticky event
        // posted meanwhile is kept. Removing it stops a re-created view, which registers again,
        // from having it replayed.
        eventBus.removeStickyEvent(event)
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainMatchShow(e: MainMatchShow) {
        // When the screen is hidden or the fragment is not visible, it queues message 0 for three
        // seconds later for HandlerCallback and skips the permission action and the coin refresh.
        isMatchShowing = e.isShow
        if (!isMatchShowing || !isVisible) {
            handler.sendEmptyMessageDelayed(0, 3000L)
            return
        }
        runWithPermissions(PermissionAction(this))

        refreshCoin()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchMainScrollingEvent(e: MatchMainScrollingEvent) {
        // Title views cannot be clicked while the main page is scrolling.
        for (view in matchTitleViews) {
            view.isClickable = !e.isScrolling
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchNoCoinsEvent(event: MatchNoCoinsEvent) {
        AppRouter.navigateToRechargeDialogWithAutoClose(
            "screen_match_gender_option",
            "recharge",
            "MainMatchV3PrepareFragment",
            1,
            GenderOption.GenderSetting.gender.index().toString(),
            true
        )
    }

    override fun onResume() {
        super.onResume()
        // Re-read on each resume so that a VIP bought elsewhere takes effect; a non-VIP user also
        // triggers a fetch through MyVipCallback.
        isVip = VipUtils.isVip2()
        if (!isVip) {
            CommonHttpUtil.getMyVip(MyVipCallback(this))
        }

        if (isMatchShowing) {
            runWithPermissions { startPreview() }
            refreshCoin()

            // The match setting is requested again only for users whose isAlAuth is false.
            if (!AppSession.getInstance().user.isAlAuth) {
                UserApi.getMatchSetting(MatchSettingCallback(this))
            }
        }
        // Saves the gender's selected position on every resume, under a key separate from
        // "gender_index".
        val editor = AppPrefs.getInstance().preferences.edit()
        editor.putInt(
            "matchV3GenderSelectedOptionsPosition",
            GenderOption.GenderSetting.gender.selectedPosition()
        )
        editor.apply()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScrollToMatch(e: ScrollToMatchEvent) {
        // The preview stops while matching and restarts, behind the permission check, when
        // matching ends.
        if (e.isMatching) {
            stopPreview()
        } else {
            runWithPermissions { startPreview() }
        }
    }
    /**
     * Holds the last index passed to setGender; it is the value saved under "gender_index".
     */
    var genderIndex = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration comes first, so sticky events are replayed before the lookups below run;
        // matchSetting, for one, is still unset then.
        EventBusHelper.getInstance().register(this)

        freeCountText = view.findViewById(R.id.tv_free_count)
        bottomOptionsArea = view.findViewById(R.id.main_match_v3_prepare_fragment_bottom_options_area)
        topFreeGroup = view.findViewById(R.id.group_top_free)
        freeTipLayout = view.findViewById<OhRoundConstraintLayout>(R.id.rcl_user_free_tip)
        coinText = view.findViewById<TextView>(R.id.main_match_v3_prepare_fragment_coin_number)
        val matchingTips: TextView = view.findViewById(R.id.main_match_v3_prepare_fragment_start_matching_tips)


        arguments?.let {
            matchSetting = it.getParcelable<MatchV3SettingBean>("MATCH_SETTING")
        }

        // Runs before the saved gender is restored; setGender below works out the tip's visibility
        // again from that index.
        updateFreeCountUi()

        // Prices are assigned by list position: 0 to Both, 1 to Male, 2 to Female. A two-entry
        // list sets Both and Male and leaves Female's price as it was.
        matchSetting?.priceConfig?.let {

            if (it.size > 0) {
                GenderOption.Both.setPrice(it[0])
            }
            if (it.size > 1) {
                GenderOption.Male.setPrice(it[1])
            }
            if (it.size > 2) {
                GenderOption.Female.setPrice(it[2])
            }
        }





        val user = AppSession.getInstance().user

        val userAvatar =
            view.findViewById<View>(R.id.main_match_v3_prepare_fragment_user_avatar) as RoundedImageView?
        userAvatar?.let {
            ImageLoader.loadImageWithDefaultPlaceholder(
                activity,
                user.avatar,
                it
            )
        }
        // Shows the cached balance at once; refreshCoin updates it later.
        coinText?.text = user.coin

        view.findViewById<View>(R.id.main_match_v3_prepare_fragment_recently_matched_icon_user)
            ?.setOnClickListener(
                UserMatchRecordClickListener(this)
            )
        view.findViewById<View>(R.id.main_match_v3_prepare_fragment_recently_matched_icon_anchor)
            ?.setOnClickListener(
                AnchorMatchRecordClickListener(this)
            )

        val config = AppSession.getInstance().config
        val tabInfos = config.tabInfoList

        for (tabInfo in tabInfos) {
            if (1001 == tabInfo.tabId && 1 == tabInfo.showState) {
                break
            }
        }

        // The gender selector is shown and its saved choice restored only outside anchor mode.
        if (!ConfigFlags.isAnchorMode()) {
            val llChoiceGender = view.findViewById<LinearLayout>(R.id.ll_choice_gender)
            llChoiceGender.visibility = View.VISIBLE
            llChoiceGender.setOnClickListener(GenderChoiceClick(this))

            val men = getString(R.string.all)
            val female = getString(R.string.sex_female)
            val man = getString(R.string.sex_male)


            setGender(AppPrefs.getInstance().preferences.getInt("gender_index", 0), false)
        }
        view.findViewById<ImageView>(R.id.iv_top_free)?.setOnClickListener(
            ShowFreeCountInfoClick(this)
        )
        view.findViewById<ImageView>(R.id.main_match_v3_prepare_fragment_switch_camera_user)
            ?.setOnClickListener(
                SwitchCameraUserClick(this)
            )
        view.findViewById<ImageView>(R.id.main_match_v3_prepare_fragment_switch_camera_anchor)
            ?.setOnClickListener(SwitchCameraAnchorClick(this)
            )

        bottomOptionsArea?.setOnClickListener(NoOpClickListener.INSTANCE)

        giftBagLayout = view.findViewById<ConstraintLayout>(R.id.gift_bag)
        giftBagLayout.setOnClickListener(
            GiftBagClick(this)
        )

        timeText = view.findViewById<TextView>(R.id.tv_time)

        // Fetches at most once per 3600 seconds, that is one hour, with defaults taken from the
        // XML resource; the completion listener is tied to the activity, so it is dropped when
        // that activity stops.
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig?.setConfigSettingsAsync(configSettings)
        remoteConfig?.setDefaultsAsync(R.xml.remote_config_defaults)
        activity?.let { fragmentActivity ->
            remoteConfig?.fetchAndActivate()
                ?.addOnCompleteListener(fragmentActivity, ListenerDispatcher(this))
        }

        activity?.let {
            // Casts the host to MainActivity and keeps its permission requester in the companion,
            // where every instance shares it.
            mainActivityHelper = (it as MainActivity).permissionRequester
        }
        // Anchor mode shows the anchor match-record and camera buttons; otherwise the user
        // versions are shown. The other pair is hidden.
        if (ConfigFlags.isAnchorMode()) {
            view.findViewById<ImageView>(R.id.main_match_v3_prepare_fragment_recently_matched_icon_anchor)
                .visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.main_match_v3_prepare_fragment_switch_camera_anchor)
                .visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.main_match_v3_prepare_fragment_recently_matched_icon_user)
                .visibility = View.GONE
            view.findViewById<ImageView>(R.id.main_match_v3_prepare_fragment_switch_camera_user)
                .visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.main_match_v3_prepare_fragment_recently_matched_icon_anchor)
                .visibility = View.GONE
            view.findViewById<ImageView>(R.id.main_match_v3_prepare_fragment_switch_camera_anchor)
                .visibility = View.GONE
            view.findViewById<ImageView>(R.id.main_match_v3_prepare_fragment_recently_matched_icon_user)
                .visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.main_match_v3_prepare_fragment_switch_camera_user)
                .visibility = View.VISIBLE
        }

        // Sends a ShowSPM tracking event each time the view is created.
        val spmEvent = SpmEvent("01010320000", null)
        spmEvent.biz_action = "ShowSPM"
        EventTracker.buildAndEnqueue(spmEvent)
    }

    private var bottomOptionsArea: ConstraintLayout? = null
    /**
     * With permissionsGranted set, it runs function at once only if both CAMERA and RECORD_AUDIO
     * are granted; with no context, granted stays false and nothing runs. Otherwise it posts a
     * TaskRunnable with the permissions, this fragment and the function, so the work runs later on
     * the handler.
     */
    private fun runWithPermissions(function: Function0<Unit>) {
        val permissions = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        if (permissionsGranted) {
            var granted = false
            context?.let {
                granted = true
                for (permission in permissions) {
                    if (ContextCompat.checkSelfPermission(
                            it,
                            permission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        granted = false
                        break
                    }
                }
            }
            if (granted) {
                function()
            }
            return
        }
        handler?.post(TaskRunnable(permissions, this, function))
    }

    @Synchronized
    fun startPreview() {
        if (!needPreview) {
            return
        }
        // A start in the same millisecond as the last stop posts a PreviewDelayRunnable one second
        // later and returns.
        if (System.currentTimeMillis() - lastStopTime < 1L) {
            handler?.postDelayed(PreviewDelayRunnable(this, 1), 1000L)
            return
        }
        // Clears pending retries before starting, so a queued PreviewDelayRunnable does not fire
        // after this start.
        handler?.removeCallbacksAndMessages(null)
        if (isStartPreview) {
            return
        }
        // Set before the dialog and engine calls, so a second call returns at the guard above.
        isStartPreview = true

        // 免费次数弹窗检查
        showFreeCountDialog()


        // Creates the engine again if this field is empty or if the global engine has been
        // destroyed.
        if (engine == null || ZegoExpressEngine.getEngine() == null) {
            engine = ZegoExpressEngine.createEngine(
                0L,
                "YOUR_ZEGO_APP_SIGN",
                false,
                ZegoScenario.LIVE,
                CommonAppContext.sInstance,
                null
            )
        }
        // A fresh full-size view is added each time, because stopPreview
        // removes the view and nulls it.
        if (previewView == null) {
            // Without an activity no TextureView is made, and the canvas below gets a null view.
            previewView = activity?.let { TextureView(it) }
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            previewView?.layoutParams = params
            view!!.findViewById<FrameLayout>(R.id.main_match_v3_prepare_fragment_preview_container)
                .addView(previewView)
        }

        // Applies the shared frontCamera value, which switchCamera and MatchChangeCameraEvent
        // update.
        engine?.useFrontCamera(frontCamera)

        val canvas = ZegoCanvas(previewView)
        // ASPECT_FILL fills the full-size container and crops the frame to keep its aspect ratio.
        canvas.viewMode = ZegoViewMode.ASPECT_FILL
        engine?.startPreview(canvas)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun fastRematch(event: FastMatchRematchEvent) {
        runWithPermissions {
            activity?.let {
                if (ConfigFlags.isAnchorMode()) {
                    stopPreview()
                    val intent = Intent(it, MatchAnchorActivity::class.java)
                    intent.putExtra("SELECTED_GENDER_OPTION", genderOption.selectedPosition())
                    intent.putExtra(
                        "WAIT_TIME",
                        matchSetting?.waiting_seconds_per_match ?: 15
                    )
                    intent.putExtra(
                        "EXIT_WAITING_TIME",
                        matchSetting?.exit_waiting_seconds ?: 5
                    )
                    intent.putStringArrayListExtra(
                        "loading_guide_list",
                        matchSetting?.tips?.toCollection(arrayListOf())
                    )
                    intent.putExtra(
                        "loading_guide_loop_second",
                        matchSetting?.tips_waiting_seconds ?: 2
                    )
                    // Only the anchor intent carries the deep-chat wait.
                    intent.putExtra(
                        "deep_chat_waiting_second",
                        matchSetting?.deep_chat_waiting_seconds ?: 8
                    )
                    intent.putExtra(
                        "match_type_failure_delay_second",
                        matchSetting?.match_type_failure_delay_seconds ?: 60000L
                    )
                    intent.putExtra(
                        "match_loading_random_avatars",
                        matchSetting?.anchor_random_avatars?.toCollection(arrayListOf())
                    )
                    intent.putExtra("isFrontCamera", frontCamera)
                    it.startActivity(intent)
                } else {
                    if (AppSession.getInstance().user.coin.toInt() < genderOption.index()) {
                        if ((matchSetting?.odd_match_times ?: 0) <= 0) {
                            EventTracker.buildAndEnqueue(AnalyticsEvent2("01010110600", "", "", "", "", 21))
                            AppRouter.navigateToRechargeDialog(
                                "screen_match_gender_option",
                                "recharge",
                                "match_Loading",
                                1,
                                genderOption.index().toString()
                            )
                            // Leaves the activity block, so the preview keeps running and no
                            // activity starts.
                            return@let
                        }
                    }
                    // Stops the preview before the matching activity opens.
                    stopPreview()
                    val intent = Intent(it, MatchAudienceActivity::class.java)
                    intent.putExtra("SELECTED_GENDER_OPTION", genderOption.selectedPosition())
                    intent.putExtra(
                        "WAIT_TIME",
                        matchSetting?.waiting_seconds_per_match ?: 15
                    )
                    intent.putExtra(
                        "EXIT_WAITING_TIME",
                        matchSetting?.exit_waiting_seconds ?: 5
                    )
                    intent.putStringArrayListExtra(
                        "loading_guide_list",
                        matchSetting?.tips?.toCollection(arrayListOf())
                    )
                    intent.putExtra(
                        "loading_guide_loop_second",
                        matchSetting?.tips_waiting_seconds ?: 2
                    )
                    intent.putExtra(
                        "match_type_failure_delay_second",
                        matchSetting?.match_type_failure_delay_seconds ?: 60000L
                    )
                    intent.putExtra(
                        "match_loading_random_avatars",
                        matchSetting?.anchor_random_avatars?.toCollection(arrayListOf())
                    )
                    // Only the audience intent carries the free match count, with 0 when none is
                    // known.
                    intent.putExtra("free_match_time", matchSetting?.odd_match_times ?: 0)
                    intent.putExtra("isFrontCamera", frontCamera)
                    it.startActivity(intent)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeMatchGender(event: ChangeMatchGenderEvent) {
        // Changes that arrive by event are saved, as if the user had clicked.
        setGender(event.index, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_main_match_v3_prepare, container, false)
    }

    override fun onDestroyView() {
        // Unregisters first, so no handler that uses view!! runs after the view is gone. It then
        // clears queued work, cancels requests under three tags and stops the timer.
        EventBusHelper.getInstance().unregister(this)
        handler?.removeCallbacksAndMessages(null)

        UserApi.cancelRequests("getMatchV3NewUserGuideSetting")
        UserApi.cancelRequests("getMatchV3FirstMatchGift")
        UserApi.cancelRequests("getMatchV3Setting")

        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishCallEvent(e: FinishCallEvent) {
        // A call that ends on a non-transparent page enables the preview again and restarts it if
        // the match screen is showing.
        if (!e.isTransparentPage) {
            needPreview = true
            if (isMatchShowing) {
                runWithPermissions { startPreview() }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishMatchEvent(e: FinishMatchEvent) {
        // Turns the preview off until a later FinishCallEvent turns it on again.
        needPreview = false
        stopPreview()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchCameraChangeEvent(event: MatchChangeCameraEvent) {
        // Stores the value in the shared companion field; the next startPreview and the next
        // intents use it.
        frontCamera = event.isFrontCamera
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNovicePackEvent(bean: NovicePackEvent) {
        giftBagLayout.visibility = View.GONE
    }


    override fun onPause() {
        // Stops the preview before the fragment is paused.
        stopPreview()
        super.onPause()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun showPBanDialog(event: PBanEvent) {
        (activity)?.let {
            if (!it.isFinishing) {
                view!!.findViewById<FrameLayout>(R.id.main_match_v3_prepare_fragment_preview_container)
                    .postDelayed(PreviewDelayRunnable(this, 0), 300L)
            }
        }
    }

    private fun refreshCoin() {
        // Shows the cached balance first, then requests base info under this fragment's tag.
        coinText?.text = AppSession.getInstance().user.coin
        UserApi.getBaseInfo(object : ResultCallback<UserBean>() {
            override fun onResult(result: UserBean?) {
                // On a non-null result the text is read again from AppSession, not from the
                // result.
                if ((result as UserBean?) != null) {
                    coinText?.text = AppSession.getInstance().user.coin
                    coinText?.postInvalidate()
                }
            }
        }, "MainMatchV3PrepareFragment")
    }
    /**
     * Outside anchor mode, odd_match_times 3 gives freeMatchCount 3, the text "x3" and a visible
     * top group; 0 hides both the group and the tip. A null count leaves these unchanged. Anchor
     * mode hides the bottom options and the tip.
     */
    fun updateFreeCountUi() {
        val matchCoin = matchSetting?.match_coin?.toInt() ?: 0
        if (!ConfigFlags.isAnchorMode()) {
            matchSetting?.odd_match_times?.toInt()?.let {
                freeMatchCount = it
                freeCountText?.text = "x$it"
                if (it > 0) {
                    topFreeGroup?.visibility = View.VISIBLE
                    
                    if (freeMatchCount > 0 && (genderOption.selectedPosition() != 0)) {
                        freeTipLayout?.visibility = View.VISIBLE
                    } else {
                        freeTipLayout?.visibility = View.GONE
                    }
                } else {
                    topFreeGroup?.visibility = View.GONE
                    freeTipLayout?.visibility = View.GONE
                }
            }
            bottomOptionsArea?.visibility = View.VISIBLE
        } else {
            bottomOptionsArea?.visibility = View.GONE
            freeTipLayout?.visibility = View.GONE
        }
    }
    private var topFreeGroup: Group? = null
    /**
     * These statics are shared by every instance and outlive view re-creation.
     */
    companion object {

        /**
         * 切换前后摄像头，非VIP时跳转到VIP页面
         */
        fun switchCamera(fragment: MainMatchV3PrepareFragment) {
            if (fragment.isVip) {
                // 切换
                frontCamera = !frontCamera
                fragment.engine?.useFrontCamera(frontCamera)
                EventBusHelper.getInstance().post(MatchChangeCameraEvent(frontCamera))
            } else {
                fragment.context
                AppRouter.navigateToVip("chat_switch_camera", 5)
            }
        }

        /**
         * Starts with the front camera.
         */
        var frontCamera: Boolean = true

        var mainActivityHelper: ProcessResultUtil? = null

        /**
         * Written by updateFreeCountUi and read by setGender to decide whether the free tip is
         * shown.
         */
        var freeMatchCount = 0


    }

}
