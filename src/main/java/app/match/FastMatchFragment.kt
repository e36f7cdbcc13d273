/*
 * Drives a quick-match screen with three states: a start view with animated bubbles and a match
 * button, a loading state that cycles recent anchor avatars, and a looping video preview of a
 * matched anchor played through an AliPlayer. onViewCreated reads the arguments set by
 * newInstance, builds the player and the views, and registers for bus events, and onDestroyView
 * undoes each of these. Pressing the match button fades the bubbles and calls showLoading. IM
 * events from the matched anchor's uid then either open the chat audience screen or call
 * resetMatch, and onResume resets the match when the user comes back after that navigation. The
 * isPlaying flag, not the player's own state, decides whether lifecycle and visibility changes
 * start or pause playback.
 */
package app.match

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.PlayerConfig
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.galnovo.common.bean.ChatV2AudienceParam
import com.galnovo.common.bean.FastMatchConfigBean
import com.galnovo.common.custom.EdithPopupBubbleView
import com.galnovo.common.widget.roundwidget.OhRoundTextView
import com.galnovo.im.event.ChatLiveImEvent
import com.galnovo.main.bean.FastMatchedAnchorInfoBean

import app.anim.MatchSlideInterpolator
import app.call.CallSignalHandler
import app.callback.ImResultReporter
import app.chatroom.ChatEventUtil
import app.common.AppRouter
import app.common.DebouncedClickListener
import app.common.DensityUtil
import app.common.DensityUtils
import app.common.FontUtils
import app.event.EventBusHelper
import app.util.ProcessResultUtil
import app.stats.event.AnalyticsEvent2
import app.stats.event.CallAnswerEvent
import app.stats.event.MatchActionEvent
import app.image.ImageLoader
import com.bumptech.glide.load.DecodeFormat
import mb.CallActions
import app.main.R
import app.player.CacheConfigFactory
import app.stats.EventTracker
import callbacks.BundleBuilder
import callbacks.TaskRunnable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FastMatchFragment : Fragment() {

    /**
     * Created in onViewCreated and released in onDestroyView, so it must not be used outside that
     * span. Callers that check isPlaying first skip it while isPlaying is false.
     */
    lateinit var player: AliPlayer
    /**
     * Non-null while a match is pending. Its uid filters IM events, and together with
     * audienceParam it makes onDestroyView send the cancel signals.
     */
    var matchedAnchor: FastMatchedAnchorInfoBean? = null
    var audienceParam: ChatV2AudienceParam? = null
    /**
     * Cleared by animateOutAnchor and by the navigation branch of the IM handler. onPause,
     * onResume and setVisibleToUser only start or pause the player while it is true.
     */
    var isPlaying = false
    var config: FastMatchConfigBean? = null
    /**
     * Next position in config.latest_anchor_avatar that avatarHandler shows. It wraps back to 0
     * after the last entry.
     */
    var avatarIndex: Int = 0
    /**
     * Changed only through setVisibleToUser. onResume resumes playback only while it is true.
     */
    var visibleToUser: Boolean = true
        private set
    /**
     * Guards the IM handler so navigation to the chat screen happens once per match. onResume
     * resets the match when this is set and then clears it.
     */
    var matchAccepted: Boolean = false
    var matchStarted: Boolean = false
    var sessionManager: ProcessResultUtil? = null
    var inMainTab: Boolean = false

    // Cycles the loading avatar through the latest anchor avatars every 500 ms.
    val avatarHandler = object : Handler() {
        // Reschedules itself on every tick while the activity is not finishing, even when the
        // avatar list is null. The cycle therefore stops only there or through
        // removeCallbacksAndMessages in hideLoading and onDestroyView.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // A null activity also fails this check, so a detached fragment ends the cycle.
            if (activity?.isFinishing == false) {
                val avatarArray = config?.latest_anchor_avatar
                if (avatarArray != null) {
                    val avatarCount = avatarArray.size
                    if (avatarCount > 0) {
                        val activity = activity
                        val avatarUrl = avatarArray[avatarIndex++]
                        val avatarImageView = view?.findViewById<ImageView>(R.id.fast_match_enter_fragment_loading_avatar)
                        if (activity != null && !ImageLoader.isActivityDestroyed(activity)) {
                            Glide.with(activity)
                                .asBitmap()
                                .load(avatarUrl)
                                .format(DecodeFormat.DEFAULT)
                                .into(avatarImageView!!)
                        }
                    }
                    // The wrap happens after the post-increment. For example, with three avatars
                    // the ticks show indices 0, 1 and 2, the index then becomes 3 and is reset,
                    // and the fourth tick shows index 0 again.
                    if (avatarIndex >= avatarCount) {
                        avatarIndex = 0
                    }
                }
                sendEmptyMessageDelayed(0, 500)
            }
        }
    }

    /**
     * In this class it is only ever cleared: resetMatch, the navigation branch of
     * onChatLiveImEvent and onDestroyView each drop whatever is queued on it.
     */
    val timeoutHandler = Handler()

    companion object Factory {
        // Packs the name, avatar URL, config and main-tab flag into the fragment arguments under
        // the keys that onViewCreated reads back, so the values are kept when the fragment is
        // recreated.
        fun newInstance(
            toName: String?, avatarUrl: String?,
            config: FastMatchConfigBean?, isFastMatchInMainTab: Boolean,
        ): FastMatchFragment {
            val fragment = FastMatchFragment()
            val builder = BundleBuilder
                .create("toName", toName, "avatarUrl", avatarUrl)
            builder.putParcelable("fastMatchConfig", config)
            builder.putBoolean("isFastMatchInMainTab", isFastMatchInMainTab)

            fragment.arguments = builder
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_fast_match_enter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered here and unregistered in onDestroyView, so bus events reach this fragment
        // only while its view exists.
        EventBusHelper.getInstance().register(this)
        EventTracker.track(AnalyticsEvent2("01010220000", "", "", "", "", 21))
        sessionManager = ProcessResultUtil(activity)

        // Missing arguments leave inMainTab false, which keeps the back button and gives the break
        // button its finish behaviour.
        arguments?.let {
            inMainTab = it.getBoolean("isFastMatchInMainTab")
        }

        config = arguments?.getParcelable<FastMatchConfigBean>("fastMatchConfig")
        val toName = arguments?.getString("toName")
        val avatarUrl = arguments?.getString("avatarUrl")
        // Inside the main tab there is no back button or top logo. Elsewhere the back button is
        // wired to BackClickListener.
        if (inMainTab) {
            view.findViewById<View>(R.id.fast_match_enter_fragment_back_button).visibility = View.GONE
            view.findViewById<View>(R.id.fast_match_enter_fragment_top_logo).visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.fast_match_enter_fragment_back_button).setOnClickListener(BackClickListener(this))
        }
        // Picks the night or day connecting animation according to DensityUtils.isNightMode.
        view.findViewById<LottieAnimationView>(R.id.fast_match_enter_fragment_match_connecting_animation_view)
            .setAnimation(if (DensityUtils.isNightMode(activity)) R.raw.fast_match_connecting_night else R.raw.fast_match_connecting_not_night)

        // The player starts paused and loops at full volume. Whether it should be running is
        // tracked separately in isPlaying.
        player = AliPlayerFactory.createAliPlayer(activity)
        player.setAutoPlay(false)
        player.setVolume(1f)
        player.setLoop(true)

        // Enables a disk cache in the activity's cache directory, with a 100-second duration limit
        // and a 200 MB size limit.
        val cacheConfig = CacheConfigFactory.create(player, IPlayer.ScaleMode.SCALE_ASPECT_FILL)
        cacheConfig.mEnable = true
        cacheConfig.mMaxDurationS = 100L
        cacheConfig.mDir = activity?.cacheDir?.absolutePath
        cacheConfig.mMaxSizeMB = 200
        player.setCacheConfig(cacheConfig)

        // Network and buffer settings are edited on the player's config object and then applied
        // with setConfig: a 5000 network timeout with 2 retries, and a 500 start buffer.
        val playerConfig: PlayerConfig = player.config
        playerConfig.mNetworkTimeout = 5000
        playerConfig.mNetworkRetryCount = 2
        playerConfig.mMaxDelayTime = 5000
        playerConfig.mMaxBufferDuration = 50000
        playerConfig.mHighBufferDuration = 3000
        playerConfig.mStartBufferDuration = 500

        player.setConfig(playerConfig)

        val surfaceView = view.findViewById<SurfaceView>(R.id.fast_match_enter_fragment_matched_anchor_video)
        surfaceView.holder.addCallback(SurfaceCallback(this))

        // The dismiss-tips card is filled only when a non-empty name was passed. FastMatchTask
        // step 1 is posted to the card at once, and step 2 is posted 3000 ms later.
        if (!TextUtils.isEmpty(toName)) {
            ImageLoader.loadImageWithDefaultPlaceholder(
                activity, avatarUrl,
                view.findViewById(R.id.fast_match_enter_fragment_call_dismiss_tips_avatar))
            view.findViewById<TextView>(R.id.fast_match_enter_fragment_call_dismiss_tips_title).text =
                getString(R.string.can_not_answer_tips, toName)
            view.findViewById<CardView>(R.id.fast_match_enter_fragment_call_dismiss_tips_group).post(FastMatchTask(this, 1))
            view.findViewById<CardView>(R.id.fast_match_enter_fragment_call_dismiss_tips_group).postDelayed(FastMatchTask(this, 2), 3000)
        }
        // setupViews dereferences view with !!, so it must only run after onCreateView has
        // returned, as it does here.
        setupViews()
    }

    /**
     * Puts the screen into its start state. It shows the bubble view and the start group, labels
     * the bottom buttons, fills the user count and price from config, and hands freshly built
     * bubble views to TaskRunnable.
     */
    fun setupViews() {
        // Bubble view
        view?.findViewById<EdithPopupBubbleView>(R.id.fast_match_enter_fragment_match_start_popup_bubble_view)!!.visibility = View.VISIBLE
        view?.findViewById<Group>(R.id.fast_match_enter_fragment_start_fast_match_group)!!.visibility = View.VISIBLE

        // Bottom button
        view?.findViewById<Group>(R.id.fast_match_enter_fragment_bottom_button_group)!!.visibility = View.VISIBLE
        view?.findViewById<OhRoundTextView>(R.id.fast_match_enter_fragment_continue_button)!!.text = getString(R.string.fast_match)
        // Debounced so that a double tap does not start two fades. Loading is shown immediately
        // rather than after the 500 ms fade finishes.
        view?.findViewById<OhRoundTextView>(R.id.fast_match_enter_fragment_continue_button)!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                EventTracker.track(MatchActionEvent("01010220101", 15))
                val alphaAnimator = ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.fast_match_enter_fragment_match_start_popup_bubble_view), "alpha", 1f, 0f)
                alphaAnimator.duration = 500
                alphaAnimator.interpolator = MatchSlideInterpolator()
                alphaAnimator.addListener(FastMatchAnimatorListener(this@FastMatchFragment))
                alphaAnimator.start()
                showLoading()
            }
        })
        // Outside the main tab the break button finishes the activity. Inside it, the text is
        // cleared and the click does nothing.
        if (!inMainTab) {
            view?.findViewById<TextView>(R.id.fast_match_enter_fragment_break_button)!!.text = getString(R.string.back)
            view?.findViewById<TextView>(R.id.fast_match_enter_fragment_break_button)!!.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    ChatEventUtil.postEvent("01010220102", 18)
                    activity?.finish()
                }
            })
        } else {
            view?.findViewById<TextView>(R.id.fast_match_enter_fragment_break_button)!!.text = ""
            view?.findViewById<TextView>(R.id.fast_match_enter_fragment_break_button)!!.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                }
            })
        }


        FontUtils.applyDinTypeface(view?.findViewById<TextView?>(R.id.fast_match_enter_fragment_match_user_number))
        // Shows 0 when config or its user count is null. The price below falls back to an empty
        // string in the same way.
        view?.findViewById<TextView>(R.id.fast_match_enter_fragment_match_user_number)!!.text =
            "${config?.matching_user_count ?: 0}"

        view?.findViewById<TextView>(R.id.fast_match_enter_fragment_video_call_price)!!.text =
            config?.match_coin ?: ""

        // Bubble view group: positions 4 and 8 are plain colour bubbles, the rest are avatar slots
        var viewContainer = ArrayList<View>(16)
        val alphaBubbleContainer = ArrayList<View>(16)
        // Builds ten bubbles in total. All ten go into alphaBubbleContainer, and the eight at
        // positions other than 4 and 8 also go into viewContainer, each with a 4 dp white border.
        for (i in 0..9) {
            val loveBubbleView: View = when (i) {
                8 -> {
                    val avatarView = RoundedImageView(activity)
                    avatarView.isOval = true
                    avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
                    avatarView.setImageResource(R.color.fast_match_enter_popup_bubble_color_2)
                    avatarView
                }

                4 -> {
                    val avatarView = RoundedImageView(activity)
                    avatarView.isOval = true
                    avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
                    avatarView.setImageResource(R.color.fast_match_enter_popup_bubble_color_1)
                    avatarView
                }

                else -> {
                    val avatarView = RoundedImageView(activity)
                    avatarView.isOval = true
                    avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
                    avatarView.borderColor = resources.getColor(R.color.white)
                    avatarView.borderWidth = DensityUtil.dpToPx(4).toFloat()
                    viewContainer.add(avatarView)
                    avatarView
                }
            }
            alphaBubbleContainer.add(loveBubbleView)
        }
        // The bubble view is emptied before TaskRunnable is posted with the full bubble list and
        // the avatar-slot subset.
        view?.findViewById<EdithPopupBubbleView>(R.id.fast_match_enter_fragment_match_start_popup_bubble_view)!!.removeAllViews()
        view?.findViewById<EdithPopupBubbleView>(R.id.fast_match_enter_fragment_match_start_popup_bubble_view)!!.post(TaskRunnable(this, ArrayList<Any>(alphaBubbleContainer), viewContainer))
    }

    /**
     * Playback resumes only when the flag and Fragment.isVisible are both true, and any other
     * combination pauses it. isPlaying is left unchanged, so a later call with true resumes the
     * same stream.
     */
    fun setVisibleToUser(visibleToUser: Boolean) {
        this.visibleToUser = visibleToUser
        if (visibleToUser && isVisible) {
            if (isPlaying) {
                player.start()
            }
        } else {
            if (isPlaying) {
                player.pause()
            }
        }
    }

    /**
     * Clearing matchedAnchor and audienceParam first means onDestroyView no longer sends cancel
     * signals for this match. The anchor card then animates out while the loading state returns.
     */
    fun resetMatch() {
        matchedAnchor = null
        audienceParam = null
        animateOutAnchor()
        showLoading()
        timeoutHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Each call sends one more avatar tick and posts FastMatchTask step 0 to run 500 ms later.
     * hideLoading is what stops the avatar ticks.
     */
    fun showLoading() {
        view?.findViewById<Group>(R.id.fast_match_enter_fragment_start_fast_match_group)!!.visibility = View.GONE
        view?.findViewById<Group>(R.id.fast_match_enter_fragment_bottom_button_group)!!.visibility = View.GONE
        view?.findViewById<Group>(R.id.fast_match_enter_fragment_loading_group)!!.visibility = View.VISIBLE
        avatarHandler.sendEmptyMessage(0)

        view?.findViewById<Group>(R.id.fast_match_enter_fragment_loading_group)!!.postDelayed(FastMatchTask(this, 0), 500)
        EventTracker.track(AnalyticsEvent2("01010220200", "", "", "", "", 21))
    }


    /**
     * Runs on the main thread. Events are ignored once the activity is finishing, and also when
     * the sender is not the current anchor's uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatLiveImEvent(messageEvent: ChatLiveImEvent) {
        if (activity?.isFinishing == false) {
            if (messageEvent.senderId == matchedAnchor?.uid) {
                // Action 4 or 11 stops the preview and copies the stream id, platform and version
                // from the event into audienceParam before opening the chat audience screen.
                // matchAccepted turns any repeat of the event into a no-op until onResume clears
                // it.
                if (messageEvent.action.toInt() == 4 || messageEvent.action.toInt() == 11) {
                    if (!matchAccepted) {
                        EventTracker.track(CallAnswerEvent("01010000000", matchedAnchor?.uid, 21))
                        player.stop()
                        isPlaying = false
                        audienceParam?.setPlayStreamId(messageEvent.anchorPlayUrl)
                        audienceParam?.setOppositeSidePlatform(messageEvent.platform)
                        audienceParam?.setOppositeSideVersion(messageEvent.version)
                        audienceParam?.let { AppRouter.navigateToChatAudience(it) }
                        matchAccepted = true
                        timeoutHandler.removeCallbacksAndMessages(null)
                    }
                } else if (messageEvent.action.toInt() == 5) {
                    if (messageEvent.senderId == matchedAnchor?.uid) {
                        EventTracker.track(CallAnswerEvent("01010000000", matchedAnchor?.uid, 22))
                        resetMatch()
                    }
                }
            }
        }
    }

    /**
     * Shrinks and fades the anchor card to zero over 400 ms, then hides the card, the info group
     * and the connecting group and stops the player. isPlaying is cleared straight away, so
     * lifecycle callbacks leave the player alone while the animation runs. The card stays at scale
     * 0 and alpha 0 afterwards, so showing it again requires those values to be restored.
     */
    fun animateOutAnchor() {
        val scaleXAnimation = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f)
        val scaleYAnimation = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
        val alphaAnimation = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        val animation = ObjectAnimator.ofPropertyValuesHolder(
            view?.findViewById<View>(R.id.fast_match_enter_fragment_matched_anchor_display_container),
            scaleXAnimation, scaleYAnimation, alphaAnimation)
        animation.duration = 400
        animation.interpolator = MatchSlideInterpolator()
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }
            override fun onAnimationEnd(animation: Animator?) {
                view?.findViewById<CardView>(R.id.fast_match_enter_fragment_matched_anchor_display_container)!!.visibility = View.GONE
                view?.findViewById<ConstraintLayout>(R.id.fast_match_enter_fragment_matched_anchor_info_group)!!.visibility = View.GONE
                view?.findViewById<LinearLayout>(R.id.fast_match_enter_fragment_match_connecting_group)!!.visibility = View.GONE
                player.stop()
            }
            override fun onAnimationCancel(animation: Animator?) {

            }
            override fun onAnimationRepeat(animation: Animator?) {}
        })
        animation.start()
        isPlaying = false
    }

    override fun onPause() {
        // Pauses rather than stops, so onResume can continue the same stream.
        if (isPlaying) {
            player.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Coming back after the chat screen resets the match. Otherwise playback resumes only when
        // the fragment is visible to the user and was already playing. matchAccepted is cleared
        // afterwards so the next match can be accepted.
        if (matchAccepted) {
            resetMatch()
        } else if (visibleToUser) {
            if (isPlaying) {
                player.start()
            }
        }
        matchAccepted = false
    }

    override fun onDestroyView() {
        // Queued avatar ticks and timeout callbacks are removed before the player is released and
        // the view is torn down.
        avatarHandler.removeCallbacksAndMessages(null)
        timeoutHandler.removeCallbacksAndMessages(null)
        player.stop()
        player.release()

        EventBusHelper.getInstance().unregister(this)

        // A match still pending when the view goes away, meaning both fields are set, is reported
        // to the call API and signalled to the anchor, and an action event is recorded.
        if (matchedAnchor != null && audienceParam != null) {
            CallActions.notifyCallStatusToCallApi(matchedAnchor?.uid,
                audienceParam?.roomId, "0", null)

            CallSignalHandler.sendCallAccept(matchedAnchor?.uid, 1, ImResultReporter(matchedAnchor?.uid,
                    "action:1", "FastMatch入口，退出界面。观众向主播发起通话，观众主动取消通话"))
            EventTracker.track(MatchActionEvent("01010000000", matchedAnchor?.uid, 12))
        }

        super.onDestroyView()
    }

    /**
     * Hides the loading group and stops the avatar cycle. FastMatchTask callbacks that were
     * already posted to views are not removed here.
     */
    fun hideLoading() {
        view?.findViewById<Group>(R.id.fast_match_enter_fragment_loading_group)!!.visibility = View.GONE
        avatarHandler.removeCallbacksAndMessages(null)
    }
}
