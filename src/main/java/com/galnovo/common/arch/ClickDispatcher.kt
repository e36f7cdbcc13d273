/*
 * Routes a click to one of many screens through a single View.OnClickListener type. The action is
 * picked by an integer kind that is fixed when the listener is built. Each public secondary
 * constructor accepts one concrete target type and pairs it with its own kind. onClick switches on
 * that kind, casts the target back to the same type and runs a short action. Most kinds just
 * finish the screen, while some clear an input, reset a topic choice, swap camera preview views,
 * retry an error page or run back handling. Kind and target must agree, and only the private
 * primary constructor could pair them any other way.
 */
package com.galnovo.common.arch

import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.galnovo.im.activity.ChatAddCommonWordsActivity
import com.galnovo.im.activity.ChatManageCommonWordsActivity
import com.galnovo.main.activity.AIBeforeActivity
import com.galnovo.main.activity.AIGestureActivity
import com.galnovo.main.activity.AddCommonWordActivity
import com.galnovo.main.activity.BannerWebActivity
import com.galnovo.main.activity.CertificationVideoActivity
import com.galnovo.main.activity.CertificationVideoPreviewActivity
import com.galnovo.main.activity.ChoiceTopicActivity
import com.galnovo.main.activity.ChooseMediaActivity
import com.galnovo.main.activity.CountryActivity
import com.galnovo.main.activity.FeedDetailActivity
import com.galnovo.main.activity.FeedNotificationActivity
import com.galnovo.main.activity.FeedPhotoPagersActivity
import com.galnovo.main.activity.FeedPublishActivity
import com.galnovo.main.activity.FeedVideoPlayActivity
import com.galnovo.main.activity.GuideLineActivity
import com.galnovo.main.activity.HostVerifyBeforeActivity
import com.galnovo.main.activity.MatchAudienceActivity
import com.galnovo.main.activity.MatchRecordActivity
import com.galnovo.main.activity.MyFeedsActivity
import com.galnovo.main.activity.MyPostsActivity
import com.galnovo.main.activity.NameEditActivity
import com.galnovo.main.activity.NovicePackDialogActivity
import com.galnovo.main.activity.PayWebActivity
import com.galnovo.main.activity.PhotoPagersActivity
import com.galnovo.main.activity.TopicStoryActivity
import com.galnovo.main.activity.VipDialogActivity

import im.zego.zegoexpress.constants.ZegoViewMode
import im.zego.zegoexpress.entity.ZegoCanvas

import app.res2.IdRes

import callbacks.ActionDispatcher

import ui.ErrorPageView

/**
 * The kind values 0 through 29 are set only by the constructors below. The target is held as long
 * as this listener is referenced, so a view that outlives its screen keeps that screen reachable.
 */
class ClickDispatcher private constructor(val kind: Int, val target: Any?) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        // The else branch serves kind 29. Since the public constructors produce no value above 29,
        // any other kind reaching it would fail the VipDialogActivity cast.
        when (kind)
        {
            0 -> (target as CommonBaseActivity).let { it.finish() }
            // Kind 1 allows a null listener, and ?.let makes such a click do nothing. A non-null
            // listener must also be an ActionDispatcher whose target is a CommonBaseActivity,
            // otherwise the cast throws. The screen re-runs onCreateHook only when it reports
            // error-view support.
            1 -> (target as ErrorPageView.OnRefreshListener?)?.let {
                val activity = (it as ActionDispatcher).target as CommonBaseActivity
                if (activity.isErrorViewSupported()) activity.onCreateHook()
            }
            2 -> (target as ChatAddCommonWordsActivity).let { it.exitPage() }
            3 -> (target as ChatManageCommonWordsActivity).let { it.saveOrderAndFinish() }
            4 -> (target as AIBeforeActivity).let { it.finish() }
            5 -> (target as AIGestureActivity).let { it.finish() }
            6 -> (target as AddCommonWordActivity).let { it.finish() }
            7 -> (target as BannerWebActivity).let { it.finish() }
            8 -> (target as CertificationVideoActivity).let { it.finish() }
            9 -> (target as CertificationVideoPreviewActivity).let { it.finish() }
            10 -> (target as ChoiceTopicActivity).let { it.finish() }
            11 -> (target as ChooseMediaActivity).let { it.finish() }
            // Clears the search text and leaves the screen open.
            12 -> (target as CountryActivity).phoneSearchInput.setText("")
            13 -> (target as FeedDetailActivity).let { it.finish() }
            14 -> (target as FeedNotificationActivity).let { it.finish() }
            15 -> (target as FeedPhotoPagersActivity).let { it.finish() }
            // Undoes a chosen topic by nulling its name and id and hiding the topic text and clean
            // button. The tip group is shown again, and the choose-topic layout becomes clickable
            // once more so a new topic can be picked.
            16 -> (target as FeedPublishActivity).let { it.tapToChooseTopicLayout.isClickable = true; it.topicName = null; it.topicId = null; it.topicTextView.text = ""; it.cleanTopicView.visibility = View.GONE; it.topicTextView.visibility = View.GONE; it.tipGroup.visibility = View.VISIBLE }
            17 -> (target as FeedVideoPlayActivity).let { it.finish() }
            18 -> (target as GuideLineActivity).let { it.finish() }
            19 -> (target as HostVerifyBeforeActivity).let { it.finish() }
            20 -> (target as MatchAudienceActivity).let {
                val info = it.viewInfos
                // Locking viewInfos serializes this swap with any other code that synchronizes on
                // the same object.
                synchronized(info) {
                    // swap the big and small views when both are set, then restart the preview on the small one
                    val bigInfo = info.bigViewInfo
                    // The views are swapped only when both are non-null, so a click with one view
                    // missing leaves both assignments as they were.
                    if (bigInfo != null) {
                        val smallInfo = info.smallViewInfo
                        if (smallInfo != null) {
                            info.smallViewInfo = bigInfo
                            info.bigViewInfo = smallInfo
                        }
                    }
                    // This nested block re-enters the monitor already held, which is allowed
                    // because JVM monitors are reentrant.
                    synchronized(info) {
                        val engine = it.engine
                        // With no engine, the swap still takes effect but no preview is restarted.
                        if (engine != null) {
                            // If smallViewInfo is null, the canvas is built with a null view.
                            val canvas = ZegoCanvas(info.smallViewInfo?.view)
                            canvas.viewMode = ZegoViewMode.ASPECT_FILL
                            engine.startPreview(canvas)
                        }
                    }
                }
            }
            21 -> (target as MatchRecordActivity).let { it.finish() }
            22 -> (target as MyFeedsActivity).let { it.finish() }
            23 -> (target as MyPostsActivity).let { it.finish() }
            // INVISIBLE hides the clean icon but keeps its layout space, so the edit field does
            // not shift when it disappears.
            24 -> (target as NameEditActivity).let { it.findViewById<EditText>(IdRes.name_edit_activity_name_editText).setText(""); it.findViewById<ImageView>(IdRes.ivClean).visibility = View.INVISIBLE }
            25 -> (target as NovicePackDialogActivity).let { it.finish() }
            // Calls onBackPressed instead of finish so the screen's own back handling decides what
            // happens.
            26 -> (target as PayWebActivity).let { it.onBackPressed() }
            27 -> (target as PhotoPagersActivity).let { it.finish() }
            28 -> (target as TopicStoryActivity).let { it.finish() }
            else -> (target as VipDialogActivity).let { it.finish() }
        }
    }

    // When an argument matches both this overload and a more specific one below, Kotlin picks the
    // more specific overload. In that case the screen gets its own kind rather than the plain
    // finish of kind 0.
    constructor(target: CommonBaseActivity) : this(0, target)
    constructor(target: ChatAddCommonWordsActivity) : this(2, target)
    constructor(target: ChatManageCommonWordsActivity) : this(3, target)
    constructor(target: AIBeforeActivity) : this(4, target)
    constructor(target: AIGestureActivity) : this(5, target)
    constructor(target: AddCommonWordActivity) : this(6, target)
    constructor(target: BannerWebActivity) : this(7, target)
    constructor(target: CertificationVideoActivity) : this(8, target)
    constructor(target: CertificationVideoPreviewActivity) : this(9, target)
    constructor(target: ChoiceTopicActivity) : this(10, target)
    constructor(target: ChooseMediaActivity) : this(11, target)
    constructor(target: CountryActivity) : this(12, target)
    constructor(target: FeedDetailActivity) : this(13, target)
    constructor(target: FeedNotificationActivity) : this(14, target)
    constructor(target: FeedPhotoPagersActivity) : this(15, target)
    constructor(target: FeedPublishActivity) : this(16, target)
    constructor(target: FeedVideoPlayActivity) : this(17, target)
    constructor(target: GuideLineActivity) : this(18, target)
    constructor(target: HostVerifyBeforeActivity) : this(19, target)
    constructor(target: MatchAudienceActivity) : this(20, target)
    constructor(target: MatchRecordActivity) : this(21, target)
    constructor(target: MyFeedsActivity) : this(22, target)
    constructor(target: MyPostsActivity) : this(23, target)
    constructor(target: NameEditActivity) : this(24, target)
    constructor(target: NovicePackDialogActivity) : this(25, target)
    constructor(target: PayWebActivity) : this(26, target)
    constructor(target: PhotoPagersActivity) : this(27, target)
    constructor(target: TopicStoryActivity) : this(28, target)
    constructor(target: VipDialogActivity) : this(29, target)
    // This is the only overload with a nullable parameter, so a bare null argument resolves here
    // and produces kind 1.
    constructor(target: ErrorPageView.OnRefreshListener?) : this(1, target)
}
