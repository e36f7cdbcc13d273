/*
 * One click listener shared by many screens, dialogs, adapters and fragments. Each public
 * constructor tags its host with a fixed integer kind, and onClick switches on that kind and casts
 * the stored target back to the matching type. It then runs that host's action: closing a screen
 * or dialog, opening a pay page or the publish screen, swapping live preview views, or sending a
 * gift. Kind and target are fixed at construction, so the cast in each branch matches the
 * constructor that set them.
 */
package app.callback2

import android.content.Intent
import android.view.View
import app.adapter.CustomServiceAdapter
import app.analytics.store.ActivityHolder
import app.chat3.ChatV2AudiencePlayAndPushFragment
import app.chat3.GiftBalanceCallback
import app.common.AppRouter
import app.dialog.StartTimeChargeDialog
import app.dialog2.ExitConfirmDialog
import app.dialog2.FreeCountDialog
import app.dialog2.FreeMatchTimeDialog
import app.dialog2.MatchGenderChoiceDialog
import app.dialog2.PayChannelDialog
import app.dialog2.TipDialog
import app.stats.event.ClickEvent
import app.stats.event.SpmEvent
import app.stats.event.TrackEvent
import app.event.EventBusHelper
import app.launcher.LauncherExitListener
import app.match.AppealFragment
import app.match.AppealSuccessFragment
import app.match.CommentsLikesFragment
import app.match.CommentsNotificationFragment
import app.match.FeedDetailFragment
import app.match.MatchFragment
import app.match.MyAppointmentFragment
import app.match.SubscribeFragment
import app.res3.AppSession
import app.stats.EventTracker
import com.galnovo.common.event.SwitchToMatchEvent
import com.galnovo.dynamic.activity.DynamicPublishActivity
import com.galnovo.flipmatch.activity.LauncherActivity
import com.galnovo.main.activity.VipDialogActivityV2
import com.galnovo.main.activity.VisitorsActivityV2
import com.galnovo.main.activity.VisitorsV2VipRechargeActivity
import com.galnovo.main.adapter.MainMessageV2PaymentAdapter
import com.galnovo.main.guide.AddMediaTipDialog
import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas

/**
 * The primary constructor is private, so kind and target can only be paired through the typed
 * constructors below; a mismatched pair would make the cast in onClick throw.
 */
class MultiClickListener private constructor(val kind: Int, val target: Any) :
    View.OnClickListener {
    /**
     * Kind values are dispatch codes only and are not in declaration order; 21 has no explicit
     * branch and falls to the else case.
     */
    constructor(host: VipDialogActivityV2) : this(0, host)
    constructor(host: VisitorsActivityV2) : this(1, host)
    constructor(host: VisitorsV2VipRechargeActivity) : this(2, host)
    constructor(host: MainMessageV2PaymentAdapter) : this(3, host)
    constructor(host: AddMediaTipDialog) : this(19, host)
    constructor(host: StartTimeChargeDialog) : this(20, host)
    constructor(host: CustomServiceAdapter) : this(4, host)
    constructor(host: ChatV2AudiencePlayAndPushFragment) : this(21, host)
    constructor(host: PayChannelDialog) : this(10, host)
    constructor(host: FreeMatchTimeDialog) : this(7, host)
    constructor(host: ExitConfirmDialog) : this(9, host)
    constructor(host: FreeCountDialog) : this(5, host)
    constructor(host: TipDialog) : this(8, host)
    constructor(host: MatchGenderChoiceDialog) : this(6, host)
    constructor(host: MatchFragment) : this(17, host)
    constructor(host: SubscribeFragment) : this(13, host)
    constructor(host: MyAppointmentFragment) : this(18, host)
    constructor(host: AppealFragment) : this(11, host)
    constructor(host: CommentsNotificationFragment) : this(15, host)
    constructor(host: FeedDetailFragment) : this(14, host)
    constructor(host: AppealSuccessFragment) : this(12, host)
    constructor(host: CommentsLikesFragment) : this(16, host)

    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as VipDialogActivityV2).finishWithAnimation()
            1 -> (target as VisitorsActivityV2).finish()
            2 -> (target as VisitorsV2VipRechargeActivity).finish()
            3 -> {
                val adapter = target as MainMessageV2PaymentAdapter
                val spmEvent = ClickEvent(
                    "01010200101",
                    18
                )
                EventTracker.build(spmEvent)
                // payBanner must be set on the adapter before a click, or this throws; the
                // platform tag is appended with '&' as an extra query parameter.
                var payUrl: String = adapter.payBanner!!.bannerUrl + "&platform=Android"
                // The server host picks an env parameter: a test host appends env=test, a
                // pre-release host appends env=pre, and any other host adds nothing. Example: a
                // banner URL ending ?id=5 on the test host becomes
                // ?id=5&platform=Android&env=test.
                if (AppSession.serverHost
                        .contains("apitest.service.example")
                ) {
                    payUrl += "&env=test"
                } else if (AppSession.serverHost
                        .contains("apipre.service.example")
                ) {
                    payUrl += "&env=pre"
                }
                AppRouter.navigateToPayWeb(payUrl, "banner", "banner")
            }

            4 -> (target as CustomServiceAdapter).listener.onCustomServiceClick()
            5 -> (target as FreeCountDialog).dismiss()
            6 -> (target as MatchGenderChoiceDialog).dismiss()
            7 -> (target as FreeMatchTimeDialog).dismiss()
            8 -> (target as TipDialog).dismiss()
            9 -> {
                val event = target as ExitConfirmDialog
                // With a dispatcher set, confirming exit turns off autostart, launches the next
                // screen and finishes the launcher activity. The dispatcher must be a
                // LauncherExitListener whose target is a LauncherActivity, or the casts throw.
                // Without a dispatcher the dialog only closes.
                val dispatcher = event.dispatcher
                if (dispatcher != null) {
                    val launcherActivity = (dispatcher as LauncherExitListener).target as LauncherActivity
                    launcherActivity.autoStart = false
                    launcherActivity.launchNextScreen()
                    launcherActivity.finish()
                } else {
                    event.dismiss()
                }
            }

            10 -> (target as PayChannelDialog).dismiss()
            // A fragment's activity is null once it is detached, so the safe call skips finishing
            // in that case.
            11 -> (target as AppealFragment).activity?.finish()
            12 -> (target as AppealSuccessFragment).activity?.finish()
            13 -> {
                (target as SubscribeFragment).activity?.finish()
                EventBusHelper.getInstance().post(SwitchToMatchEvent())
            }

            14 -> (target as FeedDetailFragment).activity?.finish()
            15 -> {
                val fragment = target as CommentsNotificationFragment
                // Both comment tabs, kinds 15 and 16, open DynamicPublishActivity from the
                // fragment's activity context.
                fragment.startActivity(
                    Intent(
                        fragment.activity,
                        DynamicPublishActivity::class.java
                    )
                )
            }

            16 -> {
                val fragment = target as CommentsLikesFragment
                fragment.startActivity(
                    Intent(
                        fragment.activity,
                        DynamicPublishActivity::class.java
                    )
                )
            }

            17 -> {
                val frag = target as MatchFragment
                // The view pair is locked so the swap and the preview restart do not interleave
                // with other code holding the same lock.
                synchronized(frag.mLiveViewPair) {
                    // Views are swapped only when both exist; if either is null the pair is left
                    // as is, and the preview still restarts on the current smallView.
                    if (frag.mLiveViewPair.smallView != null && frag.mLiveViewPair
                            .bigView != null
                    ) {
                        val localView = frag.mLiveViewPair.smallView
                        frag.mLiveViewPair.smallView = frag.mLiveViewPair.bigView
                        frag.mLiveViewPair.bigView = localView
                    }
                    synchronized(frag.mLiveViewPair) {
                        val engine = im.zego.zegoexpress.ZegoExpressEngine.getEngine()
                        if (engine != null) {
                            // After the swap the local camera preview is drawn into the new small
                            // view in aspect-fill mode; if no engine has been created, nothing is
                            // rendered.
                            val canvas = ZegoCanvas(frag.mLiveViewPair.smallView?.view)
                            canvas.viewMode = ZegoViewMode.ASPECT_FILL
                            engine.startPreview(canvas)
                        }
                    }
                }
            }

            18 -> {
                (target as MyAppointmentFragment).activity?.finish()
                EventBusHelper.getInstance().post(SwitchToMatchEvent())
            }

            // Passes the clicked view on to the dialog's own handler.
            19 -> (target as AddMediaTipDialog).onGotItClicked(view)
            20 -> {
                val dialog = target as StartTimeChargeDialog
                dialog.cancel()
                dialog.dismiss()
            }

            else -> {
                // Only kind 21 reaches the else branch, so this cast holds.
                val fragment = target as ChatV2AudiencePlayAndPushFragment
                // The SendGift click is tracked with the opposite user id, or an empty string when
                // it is null, before the gift request is made.
                val spmEvent: TrackEvent = SpmEvent("01010250301", null)
                spmEvent.biz_action = "SendGift"
                spmEvent.data.put("opposite_id", if (fragment.oppositeUserId != null) fragment.oppositeUserId else "")
                EventTracker.build(spmEvent)
                // The room id fills both the room argument and the fourth argument, the gift count
                // is sent as text, and GiftBalanceCallback receives the outcome along with the
                // fragment.
                ActivityHolder.sendGift(
                    fragment.oppositeUserId,
                    fragment.roomId,
                    "live",
                    fragment.roomId,
                    fragment.giftId,
                    fragment.giftCount.toString(),
                    GiftBalanceCallback(fragment)
                )
            }
        }
    }
}
