/*
 * Runs the waiting screen of a random match. It asks for camera and microphone permission, may
 * show a once-a-day notice dialog or a recommendation dialog, then sends a match request and
 * rotates guide texts while waiting. A match can arrive in two ways: the HTTP response in
 * requestMatch or an event-bus message in onMatchFindEvent. Both check isMatching, so only the
 * first result fills the matched profile through showMatchedInfo and tells matchListener. A
 * main-looper LoadingHandler drives both the guide-text rotation and a 30-second repeat of
 * startMatch, and the paths that end, reset or hide matching clear its queue. The nested listener,
 * handler and Glide target classes hold the fragment weakly and do nothing once it is gone, hidden
 * or its activity is finishing.
 */
package app.match

import listener.MatchListener
import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import app.api.UserApi
import app.call.CallSignalHandler
import app.call.TimeFormatter
import app.click.ConfigFlags
import app.common.AppHelper
import app.common.AppPrefs
import app.common.DensityUtil
import app.common.ToastUtil
import app.dialog2.MatchForbiddenDialog
import app.dialog2.MatchLoadingDialog
import app.res2.AppResources
import app.res2.AppResources.DrawableIds2
import app.res3.AppSession
import app.stats.EventTracker
import app.stats.event.SpmEvent
import app.event.EventBusHelper
import app.util3.ImageTargetBase
import guard.PrimaryBackGuard
import app.util.ProcessResultUtil
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.galnovo.common.event.ChatRechargeResultEvent
import com.galnovo.common.event.match.MatchNoCoinsEvent
import com.galnovo.common.event.match.MatchStopEvent
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.common.widget.roundwidget.OhRoundTextView
import com.galnovo.im.event.MatchV4ImEvent
import com.galnovo.main.bean.MatchV3MatchInfo
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lifecycle: onViewCreated reads the arguments and starts the guide rotation, onResume refreshes
 * the free-chance label and registers for events, and onDestroyView cancels both match requests
 * and unregisters. A host calls startMatch to begin a match.
 */
class MatchPageLoadingFragment : Fragment(), PrimaryBackGuard {
    /**
     * Built when the field is initialised and never reassigned in this class, so every `handler!!`
     * below relies on it being set from construction on.
     */
    private var handler: LoadingHandler? = MatchPageLoadingFragment.LoadingHandler(this)
    @JvmField
    var matchListener: MatchListener? = null
    /**
     * Set to true when a match result is accepted. While it is true, requestMatch and
     * onMatchFindEvent return early, so a second result is dropped. restartMatch, resetMatchState
     * and onDestroyView clear it.
     */
    private var isMatching: Boolean = false
    /**
     * Read once from a static on MainMatchV3PrepareFragment when the fragment is constructed.
     * startMatch creates a ProcessResultUtil for the current activity if this is still null.
     */
    protected var permissionHelper: ProcessResultUtil? = MainMatchV3PrepareFragment.mainActivityHelper
    private var isAnchor: Boolean = false
    /**
     * Filled from the MATCHING_GUIDE_LIST argument. A null or empty list leaves the guide TextView
     * unchanged and stops the rotation after its first message.
     */
    private var guideTexts: ArrayList<String>? = null
    /**
     * Seconds between guide texts. It is turned into milliseconds when the next REFRESH is posted,
     * so the default 2 becomes 2000 ms.
     */
    private var guideIntervalSecond: Int = 2
    /**
     * Incremented before each display, so the first text shown is at index 1. With three texts the
     * order is 1, 2, 0, 1, and so on.
     */
    var guideIndex: Int = 0
    var matchStarted: Boolean = false
    /**
     * When this is true at the moment the fragment is shown again, onHiddenChanged restarts
     * matching with isForRestart true. The shown methods only ever clear it.
     */
    var pendingRetry: Boolean = false

    var recommendDialog: MatchLoadingDialog? = null
    private var loadingDialog: MatchForbiddenDialog? = null
    /**
     * Snapshot of MainMatchV3PrepareFragment.freeMatchCount. onResume and showMatchingState
     * re-read it before the free-chance label is updated.
     */
    var freeChances: Int = MainMatchV3PrepareFragment.freeMatchCount
    /**
     * Set when requestMatch sends its request. showMatchedInfo reports the elapsed wait only while
     * this is above 0 and then zeroes it, so each request reports its wait at most once.
     */
    private var matchStartTime: Long = 0

    private var avatarUrl: String? = null
    /**
     * A new target is created for each matched profile. showMatchingState passes it to Glide.clear
     * so that a pending avatar load is cancelled before the next search.
     */
    private var avatarTarget: ImageTargetBase<Bitmap>? = null
    /**
     * Replaced in AvatarLoadTarget.onReady. Both onReady and showMatchingState cancel the previous
     * animator.
     */
    private var loadingAnimator: ObjectAnimator? = null

    /**
     * Handles a match pushed over IM on the main thread. It ignores the message before startup is
     * done, after a match has already been accepted, when the action is not 70, or when the
     * fragment is hidden or its activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMatchFindEvent(message: MatchV4ImEvent) {
        if (!AppSession.getInstance().startupDone) return
        if (isMatching) return

        val action = message.action
        if (action == null || 70 != action.toInt()) return
        if (isHidden() || getActivity() == null || getActivity()!!.isFinishing()) {
            return
        }

        // Set before any parsing, so a second push that arrives while this one is handled is
        // dropped by the check above.
        isMatching = true
        // The same content is parsed twice: once into MatchV3MatchInfo for the profile, and once
        // as raw JSON to read the free_seconds and is_free fields.
        val mineMatchInfo = JSON.parseObject(message.content, MatchV3MatchInfo::class.java)
        val json = JSON.parseObject(message.content)
        // The default is 0 when the MatchV4 flag is on and 1 otherwise, and an is_free value in
        // the payload overrides it. getIntValue gives 0 for a missing free_seconds.
        var isFreeInt = if (ConfigFlags.isMatchV4Enabled()) 0 else 1
        val free_seconds = json.getIntValue("free_seconds")
        val is_free = json.getInteger("is_free")
        if (is_free != null) isFreeInt = is_free


        if (matchListener != null) {
            matchListener!!.onMatchFound(mineMatchInfo, free_seconds, isFreeInt)
        }
        this.showMatchedInfo(mineMatchInfo)
        // Drops the queued REFRESH and START_MATCH messages, so the guide rotation stops and the
        // 30-second retry cannot start another match after this one.
        handler!!.removeCallbacksAndMessages(null)
    }

    /**
     * Reacts to a payment result. On success, if the recommendation dialog is still showing, it
     * calls that dialog listener's onMatch so the flow goes on from the dialog. Otherwise it only
     * shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRechargeResultEvent(event: ChatRechargeResultEvent) {
        if (!AppSession.getInstance().startupDone) return
        if (isHidden() || getActivity() == null || getActivity()!!.isFinishing()) {
            return
        }

        if (event.isPaySuccess) {
            ToastUtil.showToast(AppResources.StringRes.coin_charge_success)
            if (recommendDialog?.getDialog()?.isShowing() == true && recommendDialog != null && recommendDialog!!.listener != null) {
                recommendDialog!!.listener?.onMatch()
            }
        } else {
            ToastUtil.showToast(AppResources.StringRes.recharge_cancel)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Switches the screen from searching to the matched profile. It reports the wait time, hides
     * the back button and the Lottie animation, shows the info group with name, age, badges and
     * location, then loads the avatar.
     */
    private fun showMatchedInfo(matchV3MatchInfo: MatchV3MatchInfo) {
        if (this.matchStartTime > 0) {
            val spmEvent = SpmEvent("01010330000", null)
            spmEvent.biz_action = "CloseSPM"
            spmEvent.data.put(
                "WaitTime", (System.currentTimeMillis() - this.matchStartTime).toString()
            )
            EventTracker.buildAndEnqueue(spmEvent)
        }
        this.matchStartTime = 0
        // Clearing this flag matters later: tryShowRecommendDialog reads it and, while it is true,
        // skips the recommendation dialog.
        MatchMainFragment.autoStartEnabled = false
        if (getView() != null) {
            // The back button calls matchListener.onStopMatch through BackClickListener. Hiding it
            // here removes that exit once a match is shown, and showMatchingState makes it visible
            // again.
            val ivBack =
                getView()!!.findViewById<ImageView?>(AppResources.IdRes.match_v4_loading_fragment_back_button)
            if (ivBack != null) {
                ivBack.setVisibility(View.GONE)
            }
        }
        val context: Context? = getContext()
        if (context != null) {
            val sex = matchV3MatchInfo.sex
            // Only a sex value of exactly 1 gets oye_ocean. Any other value, including null, gets
            // color_EA5395, and both use an 8 dp corner radius.
            if (sex == null || 1 != sex) {
                AppHelper.setRoundedBackground(
                    getView()?.findViewById<View?>(AppResources.IdRes.cl_gender),
                    DensityUtil.dp(8).toFloat(),
                    context.getColor(AppResources.ColorRes.color_EA5395)
                )
            } else {
                AppHelper.setRoundedBackground(
                    getView()?.findViewById<View?>(AppResources.IdRes.cl_gender),
                    DensityUtil.dp(8).toFloat(),
                    context.getColor(AppResources.ColorRes.oye_ocean)
                )
            }
        }
        // Closes any recommendation or notice dialog that is still open, because a match can
        // arrive while one of them is showing.
        if (recommendDialog != null) {
            recommendDialog!!.dismiss()
        }
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }

        if (getView() != null) {
            val loadingTips =
                getView()!!.findViewById<TextView>(AppResources.IdRes.match_v4_loading_fragment_loading_tips)
            loadingTips.setText(getString(AppResources.StringRes.connecting))
        }
        if (getView() != null) {
            val clTop = getView()!!.findViewById<ConstraintLayout?>(AppResources.IdRes.cl_top)
            if (clTop != null) {
                clTop.setBackground(getContext()?.getDrawable(DrawableIds2.shape_match_loading_corner25))
            }
        }

        if (getView() != null) {
            val lottieAnim =
                getView()!!.findViewById<LottieAnimationView?>(AppResources.IdRes.lottie_loading)
            // The animation is cancelled only when it is running, and then the view is hidden.
            if (lottieAnim != null && lottieAnim.isAnimating()) {
                lottieAnim.cancelAnimation()
            }
            if (lottieAnim != null) {
                lottieAnim.setVisibility(View.GONE)
            }
        }

        if (getView() != null) {
            val groupInfo = getView()!!.findViewById<Group?>(AppResources.IdRes.group_info)
            if (groupInfo != null) {
                groupInfo.setVisibility(View.VISIBLE)
            }
        }


        if (getView() != null) {
            val tvName = getView()!!.findViewById<TextView?>(AppResources.IdRes.tv_name)
            if (tvName != null) {
                tvName.setText(matchV3MatchInfo.user_nickname)
            }
        }
        if (getView() != null) {
            val tvAge = getView()!!.findViewById<TextView?>(AppResources.IdRes.tv_age)
            if (tvAge != null) {
                // If birthday is null the label shows the fixed text "20". Otherwise it shows the
                // age that AppSession.getAge computes.
                tvAge.setText(if (null != matchV3MatchInfo.birthday) AppSession.getAge(matchV3MatchInfo.birthday).toString() else "20")
            }
        }

        val isauth = matchV3MatchInfo.isauth
        // The iv_rz badge is shown only when isauth equals 1. Null or any other value hides it.
        if (isauth != null && isauth.toInt() == 1) {
            if (getView() != null) {
                val ivRz = getView()!!.findViewById<ImageView?>(AppResources.IdRes.iv_rz)
                if (ivRz != null) {
                    ivRz.setVisibility(View.VISIBLE)
                }
            }
        } else {
            if (getView() != null) {
                val ivRz = getView()!!.findViewById<ImageView?>(AppResources.IdRes.iv_rz)
                if (ivRz != null) {
                    ivRz.setVisibility(View.GONE)
                }
            }
        }

        val isVip = matchV3MatchInfo.is_vip
        // Same rule as the badge above: is_vip must equal 1 for iv_vip to show.
        if (isVip != null && isVip.toInt() == 1) {
            if (getView() != null) {
                val ivVip = getView()!!.findViewById<ImageView?>(AppResources.IdRes.iv_vip)
                if (ivVip != null) {
                    ivVip.setVisibility(View.VISIBLE)
                }
            }
        } else {
            if (getView() != null) {
                val ivVip = getView()!!.findViewById<ImageView?>(AppResources.IdRes.iv_vip)
                if (ivVip != null) {
                    ivVip.setVisibility(View.GONE)
                }
            }
        }


        if (getView() != null) {
            val tvLocation = getView()!!.findViewById<TextView?>(AppResources.IdRes.tv_location)
            if (tvLocation != null) {
                tvLocation.setText(matchV3MatchInfo.countryName)
            }
        }


        // The avatar URL is kept on the fragment, and the bitmap is delivered to AvatarLoadTarget.
        // That target shows the bitmap only while the avatar view's alpha is still 0.
        this.avatarUrl = matchV3MatchInfo.avatar

        this.avatarTarget = AvatarLoadTarget(this)

        val ctx: Context? = getContext()
        if (ctx != null && this.avatarTarget != null) {
            val request = Glide.with(ctx)
                .asBitmap()
                .load(this.avatarUrl)
            request.into(this.avatarTarget!!)
        }
    }

    /**
     * Resets the screen to searching. It re-reads the free count, closes both dialogs, cancels the
     * avatar load and its animator, and shows the back button, Lottie animation, search background
     * and "matching" tip. It does not change isMatching or the handler queue; its callers do that.
     */
    fun showMatchingState() {
        this.freeChances = MainMatchV3PrepareFragment.freeMatchCount
        if (recommendDialog != null) {
            recommendDialog!!.dismiss()
        }
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
        }
        val ctx: Context? = getContext()
        if (ctx != null && this.avatarTarget != null) {
            Glide.with(ctx).clear(this.avatarTarget!!)
        }
        this.avatarUrl = null
        if (loadingAnimator != null) {
            loadingAnimator?.cancel()
        }

        if (getView() != null) {
            val ivBack =
                getView()!!.findViewById<ImageView?>(AppResources.IdRes.match_v4_loading_fragment_back_button)
            if (ivBack != null) {
                ivBack.setVisibility(View.VISIBLE)
            }
        }



        // With chances left, only the label text is updated; the label is made visible only in
        // onViewCreated. With none left, the label is hidden.
        if (this.freeChances > 0) {
            if (getView() != null) {
                val tvFree =
                    getView()!!.findViewById<OhRoundTextView?>(AppResources.IdRes.free_time)
                if (tvFree != null) {
                    tvFree.setText(
                        getString(
                            AppResources.StringRes.free_match_chance_remaining,
                            this.freeChances.toString()
                        )
                    )
                }
            }
        } else {
            if (getView() != null) {
                val tvFree =
                    getView()!!.findViewById<OhRoundTextView?>(AppResources.IdRes.free_time)
                if (tvFree != null) {
                    tvFree.setVisibility(View.GONE)
                }
            }
        }


        if (getView() != null) {
            val ivAvatar =
                getView()!!.findViewById<RoundedImageView?>(AppResources.IdRes.iv_avatar)
            if (ivAvatar != null) {
                // An alpha of 0 marks the avatar as not yet loaded. AvatarLoadTarget.onReady
                // checks for exactly 0 before it sets a bitmap.
                ivAvatar.setAlpha(0f)
            }
        }


        if (getView() != null) {
            val groupInfo = getView()!!.findViewById<Group?>(AppResources.IdRes.group_info)
            if (groupInfo != null) {
                groupInfo.setVisibility(View.GONE)
            }
        }
        if (getView() != null) {
            val lottieAnim =
                getView()!!.findViewById<LottieAnimationView?>(AppResources.IdRes.lottie_loading)
            if (lottieAnim != null) {
                lottieAnim.setVisibility(View.VISIBLE)
            }
        }
        // Runs after the view above is made visible, so the animation restarts each time the
        // screen goes back to searching.
        if (getView() != null) {
            val lottieAnim =
                getView()!!.findViewById<LottieAnimationView?>(AppResources.IdRes.lottie_loading)
            if (lottieAnim != null) {
                lottieAnim.playAnimation()
            }
        }
        if (getView() != null) {
            val clTop = getView()!!.findViewById<ConstraintLayout?>(AppResources.IdRes.cl_top)
            if (clTop != null) {
                clTop.setBackground(getContext()?.getDrawable(DrawableIds2.image_match_search_bg))
            }
        }

        if (getView() != null) {
            val loadingTips =
                getView()!!.findViewById<TextView?>(AppResources.IdRes.match_v4_loading_fragment_loading_tips)
            if (loadingTips != null) {
                loadingTips.setText(getString(AppResources.StringRes.matching))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(AppResources.LayoutRes.fragment_match_v4_loading, container, false)
    }

    /**
     * Reads IS_ANCHOR, the guide list and the guide interval from the arguments, wires the back
     * button, and starts the guide rotation. With no arguments, isAnchor stays false and the
     * interval stays 2.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = getArguments()
        if (bundle != null) {
            isAnchor = bundle.getBoolean("IS_ANCHOR")
            bundle.getStringArrayList("MATCH_LOADING_RANDOM_AVATARS")
            guideTexts = bundle.getStringArrayList("MATCHING_GUIDE_LIST")
            guideIntervalSecond = bundle.getInt("MATCHING_GUIDE_INTERVAL_SECOND", 2)
        }

        if (getView() != null) {
            val backButton =
                getView()!!.findViewById<ImageView?>(AppResources.IdRes.match_v4_loading_fragment_back_button)
            if (backButton != null) {
                backButton.setOnClickListener(MatchPageLoadingFragment.BackClickListener(this))
            }
        }

        // The free-chance label is shown only for non-anchors with at least one chance left.
        // Anchors never see it from this path.
        if (!isAnchor && this.freeChances > 0) {
            if (getView() != null) {
                val tvFree =
                    getView()!!.findViewById<OhRoundTextView?>(AppResources.IdRes.free_time)
                if (tvFree != null) {
                    tvFree.setVisibility(View.VISIBLE)
                }
            }
            if (getView() != null) {
                val tvFree =
                    getView()!!.findViewById<OhRoundTextView?>(AppResources.IdRes.free_time)
                if (tvFree != null) {
                    tvFree.setText(
                        getString(
                            AppResources.StringRes.free_match_chance_remaining,
                            this.freeChances.toString()
                        )
                    )
                }
            }
        }

        // Sent right away, so the first guide text appears without the interval delay. Each
        // handled REFRESH then schedules the next one.
        handler!!.sendEmptyMessage(HandlerWhat.REFRESH.what)
    }

    /**
     * Starts the match flow. It requests CAMERA and RECORD_AUDIO, and on grant the runnable below
     * decides the next step. The first entry of a day shows MatchForbiddenDialog; every other
     * entry goes to tryShowRecommendDialog, which shows a recommendation dialog or calls
     * requestMatch.
     */
    fun startMatch(isForRestart: Boolean) {
        if (this.permissionHelper == null) {
            this.permissionHelper = ProcessResultUtil(getActivity())
        }
        // Repeat calls return here while matchStarted is true. It is set back to false once
        // permission is granted, and by the permission denial callbacks.
        if (this.matchStarted) return
        this.matchStarted = true
        val runnable: () -> Unit = {
            this@MatchPageLoadingFragment.matchStarted = false
            var shownForbidden = false
            val lastEnterMatch: Long = AppPrefs.getInstance().sp.getLong("lastEnterMatchTime", 0L)
            if (!TimeFormatter.isToday(lastEnterMatch)) {
                // The dialog is built once and reused. Its gotItCallback keeps the isForRestart
                // value from the call that created it, so later shows continue with that value.
                if (this@MatchPageLoadingFragment.loadingDialog == null) {
                    val dlg = MatchForbiddenDialog()
                    // After the forbidden dialog, matching continues only through this listener.
                    val gotIt = MatchPageLoadingFragment.ConfirmListener(this@MatchPageLoadingFragment, isForRestart)
                    dlg.gotItCallback = { gotIt.onClick(null) }
                    dlg.show(getChildFragmentManager(), "MatchV5LoadingFragment")
                    this@MatchPageLoadingFragment.loadingDialog = dlg
                } else {
                    this@MatchPageLoadingFragment.loadingDialog!!.show(
                        getChildFragmentManager(),
                        "MatchV5LoadingFragment"
                    )
                }
                // The entry time is stored when the dialog is shown, so later calls that pass the
                // isToday check go straight to tryShowRecommendDialog.
                val editor: SharedPreferences.Editor = AppPrefs.getInstance().sp.edit()
                editor.putLong("lastEnterMatchTime", System.currentTimeMillis())
                editor.apply()
                shownForbidden = true
            }
            if (!shownForbidden) {
                tryShowRecommendDialog(this@MatchPageLoadingFragment, isForRestart)
            }
        }

        val perms = arrayOf<String>(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )

        // The runnable runs only from onPermissionGranted. A denial leaves matching unstarted and
        // clears matchStarted in the callback.
        if (permissionHelper != null) {
            permissionHelper?.requestPermissions(
                perms,
                PermissionResultCallback(runnable, this)
            )
        }


        // This write and the click event below happen on every call that gets past the
        // matchStarted check, whatever the permission result.
        val esp: SharedPreferences.Editor = AppPrefs.getInstance().sp.edit()
        esp.putBoolean("matchV3IsFirstTimeOpen", false)
        esp.apply()

        val spmEvent = SpmEvent("01010320201", null)
        spmEvent.biz_action = "ClickSPM"
        spmEvent.data.put("Button_Name", "startMatch")
        EventTracker.buildAndEnqueue(spmEvent)
    }


    /**
     * Holds the fragment weakly. A click asks matchListener to stop matching and does not itself
     * change any fragment state.
     */
    class BackClickListener(view: MatchPageLoadingFragment?) : View.OnClickListener {
        private val controller: WeakReference<MatchPageLoadingFragment?>

        init {
            controller = WeakReference<MatchPageLoadingFragment?>(view)
        }

        override fun onClick(v: View) {
            val fragment = controller.get()
            if (fragment == null || fragment.isHidden() || fragment.getActivity() == null || fragment.getActivity()!!.isFinishing()) {
                return
            }


            if (fragment.matchListener != null) {
                fragment.matchListener!!.onStopMatch()
            }
        }
    }

    /**
     * Held weakly by the forbidden dialog. A confirm continues matching.
     */
    internal class ConfirmListener(fragment: MatchPageLoadingFragment, isForRestart: Boolean) :
        View.OnClickListener {
        /**
         * Chooses the next step after the notice dialog is confirmed: true goes through
         * tryShowRecommendDialog, false sends the match request directly.
         */
        private val isForRestart: Boolean
        private val controller: WeakReference<MatchPageLoadingFragment?>

        init {
            controller = WeakReference<MatchPageLoadingFragment?>(fragment)
            this.isForRestart = isForRestart
        }

        override fun onClick(v: View?) {
            val fragment = controller.get()
            if (fragment == null || fragment.isHidden() || fragment.getActivity() == null || fragment.getActivity()!!.isFinishing()) {
                return
            }
            if (isForRestart) {
                MatchPageLoadingFragment.tryShowRecommendDialog(fragment, isForRestart)
            } else {
                fragment.requestMatch()
            }
        }
    }

    /**
     * Runs on the main looper with two message kinds: REFRESH rotates the guide text and
     * reschedules itself, and START_MATCH re-runs startMatch(false).
     */
    internal class LoadingHandler(fragment: MatchPageLoadingFragment) :
        Handler(Looper.getMainLooper()) {
        private val fragmentRef: WeakReference<MatchPageLoadingFragment?>

        init {
            fragmentRef = WeakReference<MatchPageLoadingFragment?>(fragment)
        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentRef.get()

            val what = msg.what
            if (what == HandlerWhat.REFRESH.what) {
                if (fragment != null && !fragment.isHidden() && fragment.getActivity() != null && !fragment.getActivity()!!.isFinishing()) {
                    // The index moves on even when there are no texts. A new REFRESH is scheduled
                    // only when the list is non-empty, so a missing or empty list stops the loop
                    // here.
                    fragment.guideIndex++
                    if (fragment.guideTexts != null && !fragment.guideTexts!!.isEmpty()) {
                        val tv: TextView? = fragment.getView()?.findViewById<TextView>(
                            AppResources.IdRes.match_v4_loading_fragment_loading_guide
                        )
                        if (tv != null) {
                            // Wraps the index with a modulo. With three texts and guideIndex 4
                            // this picks index 1.
                            tv.setText(fragment.guideTexts!![fragment.guideIndex % fragment.guideTexts!!.size])
                        }
                        // Reschedules only while the fragment is visible and its activity is
                        // alive. A hidden fragment breaks the loop until something sends REFRESH
                        // again.
                        fragment.handler!!.sendEmptyMessageDelayed(
                            HandlerWhat.REFRESH.what,
                            fragment.guideIntervalSecond * 1000L
                        )
                    }
                }
            } else if (what == HandlerWhat.START_MATCH.what) {
                if (fragment != null && !fragment.isHidden() && fragment.getActivity() != null && !fragment.getActivity()!!.isFinishing()) {
                    // START_MATCH is posted 30 seconds after requestMatch. startMatch(false) goes
                    // through the permission request and the day check again.
                    fragment.startMatch(false)
                }
            }


        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Set by tryShowRecommendDialog from the user's sex. Its coin value is passed to the
     * recommendation dialog.
     */
    var gender = GenderType.Female

    /**
     * Refreshes the free-chance label each time the fragment resumes and registers for event-bus
     * events. The isRegistered check avoids registering twice, which EventBus rejects.
     */
    override fun onResume() {
        super.onResume()
        this.freeChances = MainMatchV3PrepareFragment.freeMatchCount
        if (freeChances > 0) {
            if (getView() != null) {
                val tvFree =
                    getView()!!.findViewById<OhRoundTextView?>(AppResources.IdRes.free_time)
                if (tvFree != null) {
                    tvFree.setText(
                        getString(
                            AppResources.StringRes.free_match_chance_remaining,
                            freeChances.toString()
                        )
                    )
                }
            }
        } else {
            if (getView() != null) {
                val tvFree =
                    getView()!!.findViewById<OhRoundTextView?>(AppResources.IdRes.free_time)
                if (tvFree != null) {
                    tvFree.setVisibility(View.GONE)
                }
            }
        }
        if (!EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().register(this)
        }
    }

    /**
     * Sends the match request unless the fragment is hidden or a match has already been accepted.
     * It also posts START_MATCH for 30 seconds later, which runs the flow again if no match clears
     * the queue first.
     */
    fun requestMatch() {
        if (isHidden() || isMatching) {
            return
        }

        val callback: NoArrayDataHttpCallback = object : NoArrayDataHttpCallback() {
            // On a network failure, matching stops and a poor-signal toast appears only while the
            // fragment is visible. The failure event is logged in every case.
            override fun onError() {
                super.onError()
                if (!isHidden() && getActivity() != null && !getActivity()!!.isFinishing()) {
                    stopMatching(this@MatchPageLoadingFragment)
                    ToastUtil.showToast(AppResources.StringRes.poor_signal)
                }
                val spmEvent = SpmEvent("01010000000", null)
                spmEvent.biz_action = "SystemMatchConnectFail"
                EventTracker.buildAndEnqueue(spmEvent)
            }

            override fun onSuccess(code: Int, msg: String?, data: String?) {
                if (isHidden() || getActivity() == null || getActivity()!!.isFinishing()) {
                    return
                }
                when (code) {
                    // The data holds "mine" and "opp" objects. The opp profile is shown and
                    // reported to the listener, and the mine profile is sent as JSON to the opp
                    // user's id.
                    0 -> {
                        val result = JSON.parseObject(data)
                        val mineJson = result.getString("mine")
                        val oppJson = result.getString("opp")
                        val myMatchInfo = JSON.parseObject(mineJson, MatchV3MatchInfo::class.java)
                        val matchedInfo = JSON.parseObject(oppJson, MatchV3MatchInfo::class.java)

                        // Same free-flag rule as onMatchFindEvent: the default comes from the
                        // MatchV4 flag, and is_free overrides it when present.
                        var isFreeInt = if (ConfigFlags.isMatchV4Enabled()) 0 else 1
                        val free_seconds = result.getIntValue("free_seconds")
                        val is_free = result.getInteger("is_free")
                        if (is_free != null) isFreeInt = is_free

                        // If a pushed match was already accepted, this response is ignored, so the
                        // first result wins.
                        if (!this@MatchPageLoadingFragment.isMatching) {
                            this@MatchPageLoadingFragment.isMatching = true
                            matchListener?.onMatchFound(matchedInfo, free_seconds, isFreeInt)

                            showMatchedInfo(matchedInfo)
                            CallSignalHandler.sendMatchV4(
                                matchedInfo.id,
                                JSON.toJSONString(myMatchInfo),
                                free_seconds, isFreeInt, null
                            )
                        }
                        // Cleared even when the response was ignored, so no retry follows a
                        // successful code 0.
                        handler!!.removeCallbacksAndMessages(null)
                    }

                    // Stops matching, shows the not-enough-coins toast, logs a failure and posts
                    // MatchNoCoinsEvent.
                    1008 -> {
                        stopMatching(this@MatchPageLoadingFragment)
                        ToastUtil.showToast(AppResources.StringRes.chat_coin_not_enough)
                        val spmMatchFail = SpmEvent("01010000000", null)
                        spmMatchFail.biz_action = "SystemMatchFail"
                        EventTracker.buildAndEnqueue(spmMatchFail)
                        EventBusHelper.getInstance().post(MatchNoCoinsEvent())
                    }

                    // Nothing is done, so the START_MATCH message queued by requestMatch stays
                    // pending.
                    1009 -> {
                    }

                    else -> {
                        // Any other code stops matching and shows the server message. If that
                        // message is empty, it shows the poor-signal text instead.
                        stopMatching(this@MatchPageLoadingFragment)
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.showToast(msg!!)
                        } else {
                            ToastUtil.showToast(AppResources.StringRes.poor_signal)
                        }
                        val spmMatchFail = SpmEvent("01010000000", null)
                        spmMatchFail.biz_action = "SystemMatchFail"
                        EventTracker.buildAndEnqueue(spmMatchFail)
                    }
                }
            }
        }

        // Recorded before the request is sent, so the wait reported in showMatchedInfo covers the
        // full round trip and any pushed match.
        matchStartTime = System.currentTimeMillis()

        if (isAnchor) {
            UserApi.matchAnchorStart(callback)
        } else {
            // The audience request passes the gender type currently set in
            // GenderType.Gender.setting.
            UserApi.matchStart(GenderType.Gender.setting.getType(), callback)
        }
        // 30 × 1000 = 30000 ms until START_MATCH runs.
        handler!!.sendEmptyMessageDelayed(
            HandlerWhat.START_MATCH.what,
            (30 * (1000)).toLong()
        )
    }


    /**
     * Message codes used only by LoadingHandler. Removing callbacks with a null token drops both
     * kinds.
     */
    private enum class HandlerWhat(val what: Int) {
        REFRESH(16),
        START_MATCH(17);
    }

    /**
     * Restarts from scratch: reset the UI, clear both flags, flush the queue, start a single guide
     * rotation, then run startMatch. Flushing before the new REFRESH keeps two self-rescheduling
     * rotations from running at once.
     */
    fun restartMatch(isForRestart: Boolean) {
        if (isHidden() || getActivity() == null || getActivity()!!.isFinishing()) {
            return
        }

        showMatchingState()
        isMatching = false
        pendingRetry = false

        this.handler!!.removeCallbacksAndMessages(null)
        handler!!.sendEmptyMessage(HandlerWhat.REFRESH.what)
        startMatch(isForRestart)
    }

    /**
     * Cancels both request tags so no response callback acts after the view is gone. It also
     * unregisters from the event bus before super runs.
     */
    override fun onDestroyView() {
        handler!!.removeCallbacksAndMessages(null)
        UserApi.cancelRequests("matchV3AnchorStart")
        UserApi.cancelRequests("matchV3AudienceStart")
        isMatching = false
        pendingRetry = false
        if (EventBusHelper.getInstance().isRegistered(this)) {
            EventBusHelper.getInstance().unregister(this)
        }
        super.onDestroyView()
    }

    /**
     * Hiding drops all queued messages, which stops the guide rotation and the retry. Showing
     * resets the UI, and only a pending retry starts a new match and rotation.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            showMatchingState()
            if (this.pendingRetry) {
                restartMatch(true)
            }
        } else {
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Cancels the requests and clears state like onDestroyView, then shows the searching UI.
     * Unlike restartMatch, it does not start a new match or guide rotation.
     */
    fun resetMatchState() {
        UserApi.cancelRequests("matchV3AnchorStart")
        UserApi.cancelRequests("matchV3AudienceStart")
        isMatching = false
        pendingRetry = false
        handler!!.removeCallbacksAndMessages(null)
        showMatchingState()
    }

    /**
     * Bridges the permission result to the fragment through a weak reference. Grant runs the
     * startMatch runnable, which clears matchStarted. Denial clears matchStarted, posts
     * MatchStopEvent and shows a toast. A terms denial only clears matchStarted.
     */
    private class PermissionResultCallback(runnable: () -> Unit, fragment: MatchPageLoadingFragment) :
        ProcessResultUtil.RequestPermissionResultCallback {
        private val controller: WeakReference<MatchPageLoadingFragment?>
        private val runnable: () -> Unit

        init {
            controller = WeakReference<MatchPageLoadingFragment?>(fragment)
            this.runnable = runnable
        }

        override fun onPermissionGranted(permission: String?) {
            val fragment = controller.get()
            if (fragment == null || fragment.isHidden() || fragment.getActivity() == null || fragment.getActivity()!!.isFinishing()) {
                return
            }
            this.runnable()
        }

        override fun onPermissionDenied(permission: String?, isAlwaysDenied: Boolean) {
            val fragment = controller.get()
            if (fragment == null || fragment.isHidden() || fragment.getActivity() == null || fragment.getActivity()!!.isFinishing()) {
                return
            }
            fragment.matchStarted = false
            EventBusHelper.getInstance().post(MatchStopEvent())
            ToastUtil.showToast(AppResources.StringRes.request_permission_title)
        }

        override fun onTermsDenied(permission: String?) {
            val fragment = controller.get()
            if (fragment == null || fragment.isHidden() || fragment.getActivity() == null || fragment.getActivity()!!.isFinishing()) {
                return
            }
            fragment.matchStarted = false
        }
    }

    /**
     * Receives the avatar bitmap from Glide. It sets the bitmap only while the avatar view's alpha
     * is 0, and setting alpha to 1 makes any later call a no-op until showMatchingState resets it.
     */
    private class AvatarLoadTarget(fragment: MatchPageLoadingFragment) : ImageTargetBase<Bitmap>() {
        private val fragmentRef: WeakReference<MatchPageLoadingFragment?>

        init {
            this.fragmentRef = WeakReference<MatchPageLoadingFragment?>(fragment)
        }

        override fun onReady(bitmap: Bitmap) {
            super.onReady(bitmap)
            val fragment = fragmentRef.get()
            if (fragment == null || fragment.isHidden() || fragment.getActivity() == null || fragment.getActivity()!!.isFinishing()) {
                return
            }

            val ivAvatar =
                fragment.getView()?.findViewById<RoundedImageView?>(AppResources.IdRes.iv_avatar)
            if (ivAvatar == null || ivAvatar.getAlpha() != 0f) {
                return
            }

            ivAvatar.setImageBitmap(bitmap)
            ivAvatar.setAlpha(1f)
            // The previous animator is cancelled before the new one is stored, so at most one is
            // tracked.
            if (fragment.loadingAnimator != null) {
                fragment.loadingAnimator?.cancel()
            }

            val buildDrawable: Drawable? = ColorDrawable(
                fragment.getContext()!!.getColor(AppResources.ColorRes.colorAccent)
            )
            val animator =
                ObjectAnimator.ofFloat(buildDrawable, "alpha", 1f, 0f)
            // An 800 ms fade with a repeat count of -1, which is ObjectAnimator.INFINITE. It runs
            // until showMatchingState or the next onReady cancels it.
            animator.setDuration(800)
            animator.setRepeatCount(-1)
            animator.start()
            fragment.loadingAnimator = animator
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
        }
    }

    companion object {
        /**
         * Drops all queued handler messages and posts MatchStopEvent. It leaves isMatching and
         * pendingRetry unchanged.
         */
        fun stopMatching(fragment: MatchPageLoadingFragment) {
            fragment.handler!!.removeCallbacksAndMessages(null)
            EventBusHelper.getInstance().post(MatchStopEvent())
        }

        const val NO_VALUE = 0

        // 仅在 BOTH 模式下的重复进入时弹出推荐对话框，否则直接请求匹配
        fun tryShowRecommendDialog(fragment: MatchPageLoadingFragment, isForRestart: Boolean) {
            if (MatchMainFragment.autoStartEnabled   // 自动开启时跳过推荐流程

                || !isForRestart                    // 非重复进入时一律跳过推荐
                || (GenderType.Gender.setting.getType() != GenderType.Both.getType())
            ) {
                fragment.requestMatch()
                return
            }

            // 选定推荐性别与金币
            fragment.gender =
                if (AppSession.getInstance().getUser().getSex() == 1) GenderType.Female else GenderType.Male
            val inttemp_gender = if (AppSession.getInstance().getUser().getSex() == 1) 0 else 1

            val coins: String? = fragment.gender.coin.toString()
            // A new dialog replaces the stored reference each time. onChatRechargeResultEvent and
            // showMatchedInfo act only on this latest one.
            fragment.recommendDialog = MatchLoadingDialog()
            val bundle = Bundle()
            bundle.putInt("gender", inttemp_gender)
            bundle.putString("match_coin", coins)
            fragment.recommendDialog!!.listener = RecommendLoadingListener(fragment)
            fragment.recommendDialog!!.setArguments(bundle)
            // The tag adds the current time in milliseconds, so each show uses a separate fragment
            // tag.
            fragment.recommendDialog!!.show(
                fragment.getChildFragmentManager(),
                "MatchLoadingRecommondFemaleDialog" + System.currentTimeMillis()
            )
        }


    }
}
