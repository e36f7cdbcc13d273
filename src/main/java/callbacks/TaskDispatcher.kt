/*
 * Runs one UI or lifecycle action on a target object, where the action depends on which public
 * constructor built the task. Each public constructor pairs one target type with a fixed kind
 * code, and run() casts the target back to that type and branches on the code. Some kinds only
 * queue work on the shared CommonAppContext.instance.pendingTasks list or set
 * ChatLauncher.currentActivity, so their effect depends on code that reads that shared state
 * later. Kind 16 starts two animations and schedules a follow-up task that receives the endlessly
 * repeating one.
 */
package callbacks

import app.adapter.LoginIntroPagerAdapter
import app.anim.MatchSlideInterpolator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.os.HandlerThread
import android.text.TextUtils
import android.view.Surface
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.call.ImMessageHandler
import app.chatbot.ChatLauncher
import app.chatbot.ElvaInitTask
import app.chat4.ChatSettings
import app.click.CameraPreviewInitializer
import com.google.firebase.iid.FirebaseInstanceId
import com.miraro.chatbot.utils.StringChecks
import com.galnovo.common.CommonAppContext
import com.galnovo.common.custom.ultraviewpager.UltraViewPager
import com.galnovo.im.activity.GenderVerifyActivity
import com.galnovo.main.activity.MainActivity
import com.galnovo.main.activity.MatchAudienceActivity
import com.galnovo.main.activity.UserVideoActivity
import app.dialog2.ClaimVipSuccessDialog
import app.dialog2.MatchLoadingDialog
import app.im.call.CallNotifier
import app.im.call.ImOnlineManager
import app.match.MatchFragment
import app.match.RankingAnchorFragment
import app.dialog3.VipRechargeSuccessDialog
import app.enums.SecondaryCallbackDispatcher

/**
 * Runs the action selected by [kind] against [target].
 * (The CameraX internals R8 had merged in here, camera reopen, session and surface release, are
 * dropped: nothing in the app calls them and the camera is a stand-in; so are the kinds for the
 * library's session, connection, recorder, presenter and future holders, which the app never builds.)
 */
class TaskDispatcher private constructor(val kind: Int, val target: Any): Runnable {

    /**
     * Only these typed constructors reach the private one, so each kind code is always paired with
     * a target of the type its run() branch casts to, and those casts cannot fail.
     */
    constructor(target: HandlerThread) : this(10, target)

    constructor(target: Surface) : this(13, target)

    constructor(target: UltraViewPager) : this(21, target)

    constructor(target: GenderVerifyActivity) : this(19, target)

    constructor(target: MainActivity) : this(22, target)

    constructor(target: MatchAudienceActivity) : this(23, target)

    constructor(target: UserVideoActivity) : this(24, target)

    constructor(target: ImMessageHandler) : this(20, target)

    constructor(target: ClaimVipSuccessDialog) : this(25, target)

    constructor(target: MatchLoadingDialog) : this(26, target)

    constructor(target: MatchFragment) : this(27, target)

    constructor(target: RankingAnchorFragment) : this(28, target)

    constructor(target: VipRechargeSuccessDialog) : this(16, target)

    constructor(target: CallNotifier.Companion) : this(18, target)

    constructor(target: ImOnlineManager.Companion) : this(17, target)

    /**
     * Kinds 23 and 27 only cast their target. The RankingAnchorFragment code 28 has no branch of
     * its own and falls through to else.
     */
    override fun run() {
        when (kind) {
            // quitSafely lets messages that are already due finish before the looper stops, unlike
            // quit().
            10 -> (target as HandlerThread).quitSafely()
            13 -> (target as Surface).release()
            16 -> {
                target as VipRechargeSuccessDialog
                // 透明到 alpha 的渐变动画
                val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
                val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
                val alpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)
                // One animator drives scale and alpha together, so the root grows from nothing
                // while it fades in over 500 ms.
                val showAnimator = ObjectAnimator.ofPropertyValuesHolder(target.mRoot, scaleX, scaleY, alpha)
                showAnimator.duration = 500
                showAnimator.interpolator = MatchSlideInterpolator()
                showAnimator.start()
                //旋转动画（光环）
                val rotationAnimator = ObjectAnimator.ofFloat(target.lightView, "rotation", 0f, 360f)
                rotationAnimator.duration = 6000
                rotationAnimator.interpolator = LinearInterpolator()
                rotationAnimator.repeatMode = ValueAnimator.RESTART
                rotationAnimator.repeatCount = ValueAnimator.INFINITE
                rotationAnimator.start()
                // The dismiss task runs 1500 ms later on the root view's handler. It is given the
                // dialog and the rotation animator, whose repeat count is INFINITE, so the
                // animator keeps running until that task or other code stops it.
                target.mRoot.postDelayed(VipSuccessDialogDismissTask(rotationAnimator, target), 1500)
            }
            17->  {
                target as ImOnlineManager.Companion
                // The shared fallback runnable is added to the app-wide pending list and not run
                // here. The companion target serves only to pick this kind.
                CommonAppContext.instance.pendingTasks.add(ImTipsRescheduler.fallback)
            }
            18-> {
                target as CallNotifier.Companion
                // Same pattern as kind 17, but it queues the shared restart runnable.
                CommonAppContext.instance.pendingTasks.add(AppRestarter.restartRunnable)                }
            19 -> {
                val activity = target as GenderVerifyActivity
                // Camera preview setup is handed over as the continuation, so it runs only through
                // requestPermissionsThen.
                activity.requestPermissionsThen(CameraPreviewInitializer(activity))
            }
           20->{
               val handler = target as ImMessageHandler
               handler.postUnreadCountEvent()
           }
            21 -> {
                target as UltraViewPager
                //加载 viewpager adapter
                target.adapter = LoginIntroPagerAdapter()
            }
            22 ->{
                val activity = target as MainActivity
                // Set before it is read back below, so runOnUiThread is normally called on this
                // same activity. If the value is null at that point, the safe call skips the chat
                // initialisation.
                ChatLauncher.currentActivity = activity
                val platformId = "YOUR_PLATFORM_ID"
                val email = "support@helpdesk.example"
                val appKey = "YOUR_APP_KEY"
                // Chat settings are applied only when platformId is neither empty nor matched with
                // "null" by StringChecks.equalsNonNull.
                if (!TextUtils.isEmpty(platformId) && !StringChecks.equalsNonNull(platformId, "null")) {
                    // The app id is stored only when the check passes, and before ElvaInitTask is
                    // queued, so that task can read it.
                    ChatSettings.AppConfig.instance.resourceHolder.appId = platformId
                    val current = ChatLauncher.currentActivity
                    current?.runOnUiThread(ElvaInitTask(appKey, email, platformId))
                }
                (FirebaseInstanceId.getInstance().instanceId as com.google.android.gms.tasks.Task<Any>)
                        .addOnCompleteListener(SecondaryCallbackDispatcher.variant0)
            }
            23 ->  target as MatchAudienceActivity
            24 -> {
                target as UserVideoActivity
                // GONE also removes the like animation from layout, not just from view.
                target.likeAnimationView.visibility = View.GONE
            }
            25 ->{  (target as ClaimVipSuccessDialog).dismissAllowingStateLoss()}
            26 -> (target as MatchLoadingDialog).genderAnimation.playAnimation()
            27-> target as MatchFragment
            else -> {
                target as RankingAnchorFragment
                // If numOneImage has not been laid out yet, its height is 0, and both margins
                // below become 0.
                val height = target.numOneImage.height
                val twoParams = target.numTwoImage.layoutParams as ConstraintLayout.LayoutParams
                // The top margins scale with the first image's height and are truncated by toInt.
                // For a height of 100, numTwoImage gets 94 and numThreeImage gets 122, so the
                // third image sits lower than the second.
                twoParams.setMargins(
                        0,
                        (1 * height * 0.94).toInt(),
                        0,
                        0)
                // Assigning the params back to the view makes it request a new layout with the
                // changed margin.
                target.numTwoImage.layoutParams = twoParams

                val threeParams = target.numThreeImage.layoutParams as ConstraintLayout.LayoutParams
                threeParams.setMargins(
                        0,
                        (1 * height * 1.22).toInt(),
                        0,
                        0)
                target.numThreeImage.layoutParams = threeParams
            }
        }
    }
}
