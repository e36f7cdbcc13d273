/*
 * Routes callbacks from billing, progress bars, date pickers, list clicks, voice playback,
 * uploads, video rendering, image taps, config tasks and star ratings to the one screen or value
 * it was built around. Each constructor stores that object in target and fixes kind. Each callback
 * then either switches on kind or casts target straight to the only type it serves. The dispatcher
 * holds no state beyond these two fields; every change lands on fields and views of the target. An
 * instance must only be registered for callbacks its target's type handles, because any other
 * target fails the cast.
 */
package app.callback2

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.UserApi
import app.billing.BillingResult
import app.billing.ResultListener
import com.aliyun.player.IPlayer
import com.google.android.flexbox.FlexboxLayout
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.common.custom.ratingstar.RatingStarView
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpClient
import com.galnovo.common.recycleview.MultiItemTypeAdapter
import com.galnovo.common.utils.DialogUitl
import com.galnovo.common.widget.roundwidget.OhRoundTextView
import com.galnovo.common.widget.roundwidget.OhRoundViewDrawable
import com.galnovo.im.utils.VoiceMediaPlayerUtil
import com.galnovo.main.activity.MatchBaseActivity
import com.galnovo.main.activity.PersonalInformationActivity
import com.galnovo.main.activity.RechargeDialogActivity
import com.galnovo.main.activity.UserHomeActivityV3
import com.galnovo.main.activity.VipDialogActivity
import com.galnovo.main.activity.VipDialogActivityV2
import com.galnovo.main.guide.GuideUtils
import com.galnovo.one.bean.EvaV3OptionsInfo
import drawable.CommonColorRes
import drawable.StringResIds
import app.dialog2.PayChannelDialog
import app.dialog2.VoiceRecordDialog
import app.evaluation.EvaluationDialogBase
import evaluation.EvaluationRunnable
import evaluation.OptionClickListener
import app.stats.event.AnalyticsEvent
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import kotlin.jvm.internal.Ref
import app.dialog3.ReportDialog
import app.res2.IdRes
import app.res2.StringRes
import app.res3.AppSession
import app.stats.EventTracker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.match.AiGestureCertificationFragment
import app.match.PhotoAuthCallback
import ui.ConfigCallback
import app.match.FastMatchFragment
import app.match.MainMatchV3PrepareFragment
import app.match.MatchBaseFragment
import app.match.PhotoPreviewFragment
import app.match.PreviewItemFragment
import ui.RegExtraCallback
import app.match.UploadFragment
import app.match.VideoFeedFragment
import model.UploadFinishListener
import model.UploadItem
import app.common.DensityUtils
import app.common.StringResolver
import app.common.ToastUtil

/**
 * One listener object shared by several screens; [kind] selects the branch that runs
 * and tells which type [target] holds.
 */
class ListenerDispatcher : ResultListener, EdithProgressBar.EdithProgressBarTextGenerator,
    DialogUitl.DateSelectListener, MultiItemTypeAdapter.OnItemClickListener,
    DialogUitl.DialogItemClickListener, VoiceMediaPlayerUtil.OnPlayEndListener, UploadFinishListener,
    IPlayer.OnRenderingStartListener, ImageViewTouch.OnImageViewTouchSingleTapListener,
    OnCompleteListener<Any?>, RatingStarView.OnStarNumberChangeListener {

    /**
     * Set once by the constructor that was called; values 0 through 18 are each used by exactly
     * one constructor, and the numbers do not follow declaration order.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the constructor argument as-is; its runtime type must match the type that kind
     * implies, since the callbacks cast without checking.
     */
    @JvmField
    val target: Any

    /**
     * Kind 0 carries a plain order id that is known up front; onResult reports it only on a
     * successful response.
     */
    constructor(orderId: String) {
        kind = 0
        target = orderId
    }

    constructor(activity: MatchBaseActivity) {
        kind = 1
        target = activity
    }

    /**
     * Kind 3 keeps the ref itself, not its element, so onResult reads the order id only when the
     * billing result arrives.
     */
    constructor(ref: Ref.ObjectRef<*>) {
        kind = 3
        target = ref
    }

    constructor(activity: PersonalInformationActivity) {
        kind = 2
        target = activity
    }

    constructor(activity: RechargeDialogActivity) {
        kind = 4
        target = activity
    }

    constructor(activity: UserHomeActivityV3) {
        kind = 5
        target = activity
    }

    constructor(activity: VipDialogActivity) {
        kind = 6
        target = activity
    }

    constructor(activity: VipDialogActivityV2) {
        kind = 7
        target = activity
    }

    constructor(dialog: PayChannelDialog) {
        kind = 9
        target = dialog
    }

    constructor(dialog: VoiceRecordDialog) {
        kind = 8
        target = dialog
    }

    constructor(videoFeedFragment: VideoFeedFragment) {
        kind = 17
        target = videoFeedFragment
    }

    constructor(fragment: AiGestureCertificationFragment) {
        kind = 10
        target = fragment
    }

    constructor(fragment: MainMatchV3PrepareFragment) {
        kind = 15
        target = fragment
    }

    constructor(matchBaseFragment: MatchBaseFragment) {
        kind = 16
        target = matchBaseFragment
    }

    constructor(fragment: UploadFragment) {
        kind = 11
        target = fragment
    }

    constructor(fragment: PhotoPreviewFragment) {
        kind = 13
        target = fragment
    }

    constructor(fragment: PreviewItemFragment) {
        kind = 14
        target = fragment
    }

    constructor(enterFragment: FastMatchFragment) {
        kind = 12
        target = enterFragment
    }

    constructor(dialog: EvaluationDialogBase) {
        kind = 18
        target = dialog
    }

    /**
     * Only kinds 0 and 3 reach this method; every kind other than 0 is treated as the ref form.
     * Any response code other than 0 sends no event.
     */
    override fun onResult(billingResult: BillingResult) {
        when (kind) {
            0 -> {
                val orderId = target as String
                if (billingResult.responseCode == 0) {
                    EventTracker.buildAndEnqueue(
                        AnalyticsEvent("01010000000", "vip", orderId, "GOOGLEPLAY", 9)
                    )
                }
            }
            else -> {
                // Reading ref.element here means an id stored into the ref after this listener was
                // created is still picked up.
                val ownOrderId = target as Ref.ObjectRef<*>
                "onConsumeResponse code = ${billingResult.responseCode}"
                if (billingResult.responseCode == 0) {
                    "get ownOrderId from map = ${ownOrderId.element}"
                    // A null or empty element is sent as an empty string, so the event is enqueued
                    // even when no order id was ever stored.
                    val orderId = ownOrderId.element as String?
                    val event = AnalyticsEvent(
                        "01010000000",
                        "vip",
                        if (TextUtils.isEmpty(orderId)) "" else orderId,
                        "GOOGLEPLAY",
                        9
                    )
                    EventTracker.buildAndEnqueue(event)
                }
            }
        }
    }

    /**
     * Kind 13 closes through PhotoPreviewFragment's listener; any other kind is treated as
     * PreviewItemFragment (kind 14). A null listener makes the tap a no-op.
     */
    override fun onSingleTapConfirmed() {
        when (kind) {
            13 -> {
                val fragment = target as PhotoPreviewFragment
                fragment.listener?.closePage()
            }
            else -> {
                val fragment = target as PreviewItemFragment
                fragment.listener?.closePage()
            }
        }
    }

    /**
     * Writes the remaining whole seconds into tv_free_time and returns an empty string. Example:
     * max 30000 and current 12500 give 17500 / 1000 = 17 by integer division, shown as "17s".
     */
    override fun generateText(bar: EdithProgressBar?, current: Int, max: Int): String {
        when (kind) {
            1 -> {
                val activity = target as MatchBaseActivity
                activity.findViewById<TextView>(IdRes.tv_free_time).text = "${(max - current) / 1000}s"
                return ""
            }
            else -> {
                // Any kind other than 1 is treated as MatchBaseFragment (kind 16); its view is
                // looked up on every tick.
                val fragment = target as MatchBaseFragment
                val view = fragment.view
                (view?.findViewById<View>(IdRes.tv_free_time) as TextView).text = "${(max - current) / 1000}s"
                return ""
            }
        }
    }

    /**
     * Serves only kind 15. Config is requested again whether or not the task succeeded; success
     * only changes the string built on the next line.
     */
    override fun onComplete(task: Task<Any?>) {
        val fragment = target as MainMatchV3PrepareFragment
        if (task.isSuccessful()) {
            "Config params updated: ${task.getResult()}"
        }
        UserApi.requestConfig(ConfigCallback(fragment))
    }

    /**
     * Serves only kind 2. The age label is refreshed locally before the server update; a null date
     * is passed to getAge as an empty string but sent to setUserInfo unchanged.
     */
    override fun onDateSelected(dateString: String?) {
        val activity = target as PersonalInformationActivity
        activity.findViewById<TextView>(IdRes.personal_information_activity_age).text =
            AppSession.getAge(dateString ?: "").toString()
        UserApi.setUserInfo(2, dateString, DateUpdateCallback(dateString))
    }

    /**
     * Kind 10 submits just the first uploaded url for auth; any other kind is treated as
     * UploadFragment (kind 11).
     */
    override fun onFinish(list: List<UploadItem>?, success: Boolean) {
        when (kind) {
            10 -> {
                val fragment = target as AiGestureCertificationFragment
                // A failed upload, an empty list or a null first url ends this branch silently,
                // with no toast.
                if (success && list != null && list.size > 0) {
                    val url = list[0].url
                    if (url != null) {
                        UserApi.setAuthInfo(17, url, PhotoAuthCallback(fragment))
                    }
                }
            }
            else -> {
                val fragment = target as UploadFragment
                if (success) {
                    if (list != null && list.size > 0) {
                        // comma-separated list of the uploaded urls
                        val builder = StringBuilder()
                        // Null urls are skipped and every kept url gets a trailing comma. Example:
                        // urls "a", null, "b" give "a,b,".
                        for (index in 0 until list.size) {
                            val url = list[index].url
                            if (url != null) {
                                builder.append(url + ",")
                            }
                        }
                        val avatars = builder.toString()
                        val language = fragment.guideController?.uploadData?.language
                        val version = GuideUtils.getVersionCode(fragment.activity).toString()
                        val callback = RegExtraCallback(fragment)
                        // Registration extras go out with the joined avatars, the guide's upload
                        // language and the app version code.
                        HttpClient.getInstance()
                            .post("User.SetUserRegExtra", "setUserRegExtra")
                            .params("uid", AppSession.getInstance().getUid())
                            .params("token", AppSession.getInstance().getToken())
                            .params("language", language)
                            .params("avatar", avatars)
                            .params("version", version)
                            .params("platform", "Android")
                            .params("reg", 1)
                            .execute(callback)
                        // Returning here skips the dismiss and the failure toast below; only a
                        // success with an empty list, or a failure, falls through.
                        return
                    }
                    fragment.loadingDialog?.dismiss()
                } else {
                    fragment.loadingDialog?.dismiss()
                }
                // Shown both for a failed upload and for a success that returned no items.
                ToastUtil.show(StringResolver.getString(StringRes.upload_fail))
            }
        }
    }

    /**
     * Serves only kind 5. pos is compared with the StringRes.report value; any other value
     * blacklists the viewed user's toUid at once.
     */
    override fun onItemClick(text: String?, pos: Int) {
        val activity = target as UserHomeActivityV3
        if (StringRes.report == pos) {
            // The report dialog is created once and kept on the activity, so later taps reuse the
            // same instance.
            if (activity.reportDialog == null) {
                activity.reportDialog = ReportDialog.newInstance(UserHomeReportListener(activity))
            }
            // show only when the dialog is not attached yet
            if (activity.reportDialog?.isAdded == false) {
                activity.reportDialog?.show(activity.supportFragmentManager, "CommonReportDialogV2")
            }
        } else {
            CommonHttpUtil.setBlack(activity.toUid)
        }
    }

    /**
     * Serves only kind 8 and puts the dialog back into its idle state: record and delete controls
     * visible, play button back to its audition label and icon.
     */
    override fun onPlayEnd() {
        val dialog = target as VoiceRecordDialog
        dialog.isPlaying = false
        dialog.recordLayout?.visibility = View.VISIBLE
        dialog.deleteButton?.visibility = View.VISIBLE
        dialog.playButton.setLeftDrawable(dialog.playIcon)
        dialog.playButton.text = StringResolver.getString(StringRes.voice_audition)
        // Removing what-1 messages stops the playback timer from ticking further; playSeconds is
        // then reset so the next audition counts from 0.
        dialog.timerHandler.removeMessages(1)
        dialog.playSeconds = 0
    }

    /**
     * Kinds 4, 6 and 7 change a selection on their activity; any other kind is treated as
     * PayChannelDialog (kind 9).
     */
    override fun onItemClick(view: View?, holder: RecyclerView.ViewHolder?, position: Int) {
        when (kind) {
            4 -> {
                val activity = target as RechargeDialogActivity
                // Tapping the already selected row does nothing, so no redraw or analytics event
                // is sent for it.
                if (activity.selectedIndex != position) {
                    activity.selectedIndex = position
                    val rule = activity.ruleList[position]
                    activity.selectedRule = rule
                    // The selected pay item follows the rule's current entry and is null when the
                    // rule is null.
                    activity.selectedPayItem = rule?.current
                    activity.adapter.notifyDataSetChanged()
                    activity.updateWelfareViews()
                    EventTracker.buildAndEnqueue(AnalyticsEvent("01010150101", 13))
                }
            }
            6 -> {
                val activity = target as VipDialogActivity
                if (activity.selectedIndex != position) {
                    activity.selectedIndex = position
                    activity.selectedProduct = activity.products[position]
                    activity.adapter.notifyDataSetChanged()
                }
            }
            7 -> {
                val activity = target as VipDialogActivityV2
                if (activity.selectedIndex != position) {
                    activity.selectedIndex = position
                    activity.selectedProduct = activity.productList[position]
                    activity.adapter.notifyDataSetChanged()
                }
            }
            else -> {
                val dialog = target as PayChannelDialog
                // The dialog is dismissed before the chosen item is passed on; a null
                // payItemListener drops the choice.
                dialog.dismiss()
                dialog.payItemListener?.onPayItemSelected(dialog.items[position])
            }
        }
    }

    /**
     * Kind 12 hides the matched-anchor image once the first frame renders; any other kind is
     * treated as VideoFeedFragment (kind 17) and hides its loading bar.
     */
    override fun onRenderingStart() {
        when (kind) {
            12 -> {
                val fragment = target as FastMatchFragment
                val view = fragment.view
                (view?.findViewById<View>(IdRes.fast_match_enter_fragment_matched_anchor_image) as ImageView)
                    .visibility = View.GONE
            }
            else -> {
                val fragment = target as VideoFeedFragment
                fragment.loadingBar?.visibility = View.GONE
            }
        }
    }

    /**
     * Serves only kind 18. The rating is truncated, so 3.5 stars counts as 3, and a truncated
     * value equal to the current score returns early.
     */
    override fun onStarNumberChange(rating: Float) {
        val dialog = target as EvaluationDialogBase
        val score = rating.toInt()
        if (score == dialog.currentScore) return
        // Only the first rating, when currentScore is still 0, reveals the content group and posts
        // the runnable with argument 1 to the edit text.
        if (dialog.currentScore == 0) {
            dialog.mScoreContentGroup.visibility = View.VISIBLE
            dialog.mEditText.post(EvaluationRunnable(dialog, 1))
        }
        dialog.currentScore = score
        // Options chosen under the previous score are dropped, and submit stays enabled only if
        // the text, trimmed, is non-empty.
        dialog.options.clear()
        val hasText = dialog.mEditText.text.toString().trim().isNotEmpty()
        dialog.setSubmitEnabled(hasText)
        dialog.mScoreType.setTextColor(
            dialog.mContext.getColor(CommonColorRes.recharge_item_text_color)
        )
        // Scores outside 1 to 5, such as 0 from a rating below 1, leave the previous caption text
        // in place.
        when (score) {
            1 -> dialog.mScoreType.text =
                dialog.mContext.getString(StringResIds.evaluate_star_1)
            2 -> dialog.mScoreType.text =
                dialog.mContext.getString(StringResIds.evaluate_star_2)
            3 -> dialog.mScoreType.text =
                dialog.mContext.getString(StringResIds.evaluate_star_3)
            4 -> dialog.mScoreType.text =
                dialog.mContext.getString(StringResIds.evaluate_star_4)
            5 -> dialog.mScoreType.text =
                dialog.mContext.getString(StringResIds.evaluate_star_5)
        }
        // the options are expected at index score - 1, otherwise they are searched by star
        val optionList = dialog.optionList
        val labels: ArrayList<EvaV3OptionsInfo.Label>? = if (optionList != null) {
            // The direct lookup at index score - 1 runs before the search; an index outside the
            // list, such as -1 for a rating below 1, skips it and falls back to the search.
            val option = if (optionList.getOrNull(score - 1)?.star == score) {
                optionList[score - 1]
            } else {
                optionList.find { it.star == score }
            }
            option?.labels
        } else {
            null
        }
        // Chips from the previous score are always removed, so a score without labels leaves the
        // container empty.
        dialog.mScoreOptionsContainer.removeAllViews()
        if (labels != null && !labels.isEmpty()) {
            for (label in labels) {
                val view = OhRoundTextView(dialog.mContext)
                // Each chip is 34dp high and wraps its width, with 9dp right and 18dp bottom
                // margins so the flexbox wraps rows with spacing.
                val height = DensityUtils.dp2px(dialog.mContext, 34)
                val params: ViewGroup.MarginLayoutParams =
                    FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height)
                params.setMargins(
                    0, 0, DensityUtils.dp2px(dialog.mContext, 9),
                    DensityUtils.dp2px(dialog.mContext, 18)
                )
                view.layoutParams = params
                view.setPadding(
                    DensityUtils.dp2px(dialog.mContext, 10), 0,
                    DensityUtils.dp2px(dialog.mContext, 10), 0
                )
                view.gravity = Gravity.CENTER
                (view.background as OhRoundViewDrawable).setBgData(
                    ColorStateList.valueOf(dialog.mContext.getColor(CommonColorRes.color_EDEFF2))
                )
                (view.background as OhRoundViewDrawable).setCornerRadius(DensityUtils.dp2px(dialog.mContext, 13))
                view.setTextColor(dialog.mContext.getColor(CommonColorRes.recharge_item_text_color))
                view.textSize = 12f
                view.includeFontPadding = false
                view.text = label.name
                dialog.mScoreOptionsContainer.addView(view)
                // Each listener gets its own label, chip view and dialog, so a click can toggle
                // that label in the dialog's options.
                view.setOnClickListener(OptionClickListener(label, view, dialog))
            }
        }
    }
}
