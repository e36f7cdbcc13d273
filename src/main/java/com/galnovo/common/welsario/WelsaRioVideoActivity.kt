/*
 * Shows a private video that can be viewed once and then burns. main takes the video id, thumbnail
 * URL, video URL, recipient uid and price from the launching intent, and closes the screen if a
 * required value is missing. It then logs an analytics event and starts a VIP check and a
 * report-options request, with results going to callback objects that hold this activity. The
 * thumbnail is loaded through a blur callback. Close, report, blurred-background, play and pause
 * clicks are all delegated to external listener classes. The screen opens either viewable, with
 * tips and a price badge, or burned, and onDestroy stops and releases the player.
 */
package com.galnovo.common.welsario

import android.os.Bundle
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.welsario.VideoBlurCallback
import app.welsario.VideoFinishClickListener
import app.welsario.VideoLoadCallback
import app.welsario.VideoPauseClickListener
import app.welsario.VideoPlayClickListener
import app.welsario.VideoVipClickListener
import app.welsario.VideoVipInfoCallback
import app.welsario.ReportClickListener
import app.welsario.ReportOptionsCallback
import app.common.AppHelper
import app.dialog3.ReportDialog
import app.image.ImageLoader
import app.res3.LayoutIds
import app.res3.ResIds
import app.res3.StringIds
import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.player.AliPlayer
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.widget.roundwidget.OhRoundLinearLayout

@Route(path = "/common/WelsaRioVideoActivity")
class WelsaRioVideoActivity : CommonBaseActivity() {

    companion object {
        const val INITIAL_ZERO = 0

        /**
         * Logs the virtual-currency spend only when a price was supplied, then sends the charge
         * request for mVideoId. The result goes to a VideoLoadCallback holding this activity, so
         * main must have assigned mVideoId first.
         */
        fun chargeVideo(activity: WelsaRioVideoActivity) {
            activity.contentPrice?.let { AppHelper.logVirtualCurrencySpend("video", it) }
            CommonHttpUtil.videoCharge(activity.mVideoId, VideoLoadCallback(activity))
        }
    }

    internal var isPlaying = false

    lateinit var videoUrl: String

    lateinit var mThumbUrl: String

    lateinit var mVideoId: String

    lateinit var toUid: String

    internal var reportOptionsRequested = false
    var contentCanSee: Boolean = false

    var reportOptions: ReportOptionsBeanV2? = null

    var vipInfo: ReportDialog? = null

    var playPosition = 0L

    var burned: Boolean = false

    var reportLoaded: Boolean = false

    /**
     * Not assigned in main. The stop and release calls in onDestroy run only when it is set, and
     * it is nulled afterwards.
     */
    internal var player: AliPlayer? = null

    internal var contentPrice: String? = null

    override fun main() {
        super.main()
        val videoId = intent.getStringExtra("videoId")
        val thumbUrl = intent.getStringExtra("thumbUrl")
        val videoUrl = intent.getStringExtra("videoUrl")
        contentPrice = intent.getStringExtra("contentPrice")
        val toUid = intent.getStringExtra("toUid")
        // All four values are required. If any is null or empty, the screen finishes before the
        // lateinit fields are assigned, and later reads of them would throw.
        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(thumbUrl) || TextUtils.isEmpty(videoUrl) ||
                TextUtils.isEmpty(toUid)) {
            finish()
            return
        }
        this.mVideoId = videoId!!
        this.mThumbUrl = thumbUrl!!
        this.videoUrl = videoUrl!!
        this.toUid = toUid!!
        contentCanSee = intent.getBooleanExtra("isContentCanSee", false)
        intent.getIntExtra("contentDuration", 10)
        Bundle().apply { putString("item_id", mVideoId) }.let {
            FirebaseAnalytics.getInstance(this).logEvent("fire_profile_click_private_video", it)
        }
        // Passes 4 when opened from the chat room and 2 otherwise, including when the from extra
        // is missing. The result arrives in VideoVipInfoCallback.
        CommonHttpUtil.checkNeedVip(
                if (intent.getStringExtra("from") == "chat_room") 4 else 2
                , VideoVipInfoCallback(this))
        // Guards against a second report-options request if main runs again on this instance.
        if (reportOptionsRequested.not()) {
            CommonHttpUtil.getReportOptionsV2(3, ReportOptionsCallback(this))
            reportOptionsRequested = true
        }
        findViewById<ImageView>(ResIds.burn_after_reading_video_activity_close_button).setOnClickListener(
                VideoFinishClickListener(this)
        )
        findViewById<ImageView>(ResIds.burn_after_reading_video_activity_report_button).setOnClickListener(
                ReportClickListener(this)
        )
        // Only the thumbnail image is loaded here, and it is passed to VideoBlurCallback. The
        // video URL is only stored.
        ImageLoader.loadDrawable(mContext, mThumbUrl, VideoBlurCallback(this))
        findViewById<ImageView>(ResIds.burn_after_reading_video_activity_blur_bg).setOnClickListener(
                VideoVipClickListener(this)
        )
        if (contentCanSee) {
            findViewById<TextView>(ResIds.burn_after_reading_video_activity_burn_tips).text =
                    getString(StringIds.burn_after_reading_tips)
            findViewById<ImageView>(ResIds.burn_after_reading_video_activity_fire_icon).isSelected = true
            // The badge is hidden for a null, empty or exactly "0" price. Any other string, such
            // as "50", is shown through the price format.
            if (contentPrice.isNullOrEmpty() || (contentPrice == "0")) {
                findViewById<OhRoundLinearLayout>(ResIds.burn_after_reading_video_activity_coin_area).visibility =
                        View.GONE
            } else {
                findViewById<OhRoundLinearLayout>(ResIds.burn_after_reading_video_activity_coin_area).visibility =
                        View.VISIBLE
                findViewById<TextView>(ResIds.burn_after_reading_video_activity_price).text =
                        getString(StringIds.burn_after_reading_price_tips, contentPrice)
            }
            // The play icon starts hidden in the viewable state. The icon and the surface below
            // still receive their listeners in both branches.
            findViewById<ImageView>(ResIds.burn_after_reading_video_activity_video_icon).visibility = View.GONE
        } else {
            // Unviewable content opens directly in the burned state.
            showBurnedState()
        }
        findViewById<SurfaceView>(ResIds.burn_after_reading_video_activity_video_view).setOnClickListener(
                VideoPauseClickListener(this)
        )
        findViewById<ImageView>(ResIds.burn_after_reading_video_activity_video_icon).setOnClickListener(
                VideoPlayClickListener(this)
        )
    }

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    /**
     * Sets burned and shows the blur background, the unselected fire icon and the burned text. It
     * hides the tap tip, price badge and content group, and also hides the play icon and the video
     * surface so no video stays on screen.
     */
    fun showBurnedState() {
        burned = true
        findViewById<ImageView>(ResIds.burn_after_reading_video_activity_blur_bg).visibility = View.VISIBLE
        findViewById<ImageView>(ResIds.burn_after_reading_video_activity_fire_icon).visibility = View.VISIBLE
        findViewById<ImageView>(ResIds.burn_after_reading_video_activity_fire_icon).isSelected = false
        findViewById<TextView>(ResIds.burn_after_reading_video_activity_burn_tips).text =
                getString(StringIds.burn_after_reading_video_burned)
        findViewById<TextView>(ResIds.burn_after_reading_video_activity_burn_tips).visibility = View.VISIBLE
        findViewById<TextView>(ResIds.burn_after_reading_video_activity_tap_to_read_tips).visibility = View.GONE
        findViewById<OhRoundLinearLayout>(ResIds.burn_after_reading_video_activity_coin_area).visibility = View.GONE
        findViewById<Group>(ResIds.burn_after_reading_video_activity_image_content_group).visibility = View.GONE
        findViewById<ImageView>(ResIds.burn_after_reading_video_activity_video_icon).visibility = View.GONE
        findViewById<SurfaceView>(ResIds.burn_after_reading_video_activity_video_view).visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_burn_after_reading_video
    }

    /**
     * The player is stopped before it is released and is then nulled, so any later player?. call
     * does nothing. This all runs before the base teardown.
     */
    override fun onDestroy() {
        player?.stop()
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun canSwipeBack(): Boolean {
        return false
    }
}
