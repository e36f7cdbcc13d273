/*
 * Shows a private photo that can be viewed once and then burns. main reads the photo id, URL,
 * recipient uid, price and view duration from the launching intent, and closes the screen if a
 * required value is missing. It then logs an analytics event and starts a VIP check and a
 * report-options request. Their results, and the close, report and blurred-background clicks, go
 * to external callback and listener objects that hold this activity. The screen opens either in
 * the viewable state, with tips and a price badge, or directly in the burned state. PhotoBurnTimer
 * moves the progress bar and calls showBurnedState when it ends, and onDestroy cancels it.
 */
package com.galnovo.common.welsario

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.welsario.PhotoBlurCallback
import app.welsario.PhotoFinishClickListener
import app.welsario.PhotoLoadCallback
import app.welsario.PhotoReportClickListener
import app.welsario.PhotoReportOptionsCallback
import app.welsario.PhotoVipClickListener
import app.welsario.PhotoVipInfoCallback
import app.common.AppHelper
import app.dialog3.ReportDialog
import app.enums.SecondaryCallbackDispatcher
import app.image.ImageLoader
import app.res3.LayoutIds
import app.res3.ResIds
import app.res3.StringIds
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.firebase.analytics.FirebaseAnalytics
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.bean.ReportOptionsBeanV2
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.widget.roundwidget.OhRoundLinearLayout
import java.lang.ref.WeakReference

@Route(path = "/common/WelsaRioPhotoActivity")
class WelsaRioPhotoActivity : CommonBaseActivity() {
    override fun isWelsaRioPhoto(): Boolean = true


    companion object {
        const val INITIAL_ZERO = 0

        /**
         * Logs the virtual-currency spend only when the intent supplied a price, then sends the
         * purchase request for mPhotoId. The result goes to a PhotoLoadCallback holding this
         * activity, so main must already have assigned mPhotoId.
         */
        fun buyPhoto(activity: WelsaRioPhotoActivity) {
            activity.contentPrice?.let { AppHelper.logVirtualCurrencySpend("photo", it) }
            CommonHttpUtil.buyPhoto(activity.mPhotoId, PhotoLoadCallback(activity))
        }
    }

    /**
     * Counts down totalMillis and mirrors the elapsed time onto the progress bar. Both the
     * activity and the bar are held through weak references, so a running timer does not keep a
     * destroyed screen in memory.
     */
    class PhotoBurnTimer(private val totalMillis: Long, countDownInterval: Long,
                         activity: WelsaRioPhotoActivity, progressBar: EdithProgressBar)
        : CountDownTimer(totalMillis, countDownInterval) {
        private val activityReference: WeakReference<WelsaRioPhotoActivity> = WeakReference(activity)
        private val progressBarReference: WeakReference<EdithProgressBar> = WeakReference(progressBar)
        override fun onFinish() {
            val activity = activityReference.get()
            // This is true only when the activity is still referenced and is not finishing. A
            // collected activity gives null, which is not equal to false, so nothing happens.
            if (false == activity?.isFinishing) {
                activity?.showBurnedState()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            val progressBar = progressBarReference.get()
            if (null != progressBar) {
                // Progress is elapsed time, not remaining time. With totalMillis 10000 and 7500 ms
                // left, the bar is set to 2500.
                progressBar.setProgress((totalMillis - millisUntilFinished).toInt(), false)
            }
        }
    }

    lateinit var mPhotoUrl: String

    lateinit var mPhotoId: String

    /**
     * Only cancelled, in onDestroy. While it is null the cancel is skipped.
     */
    internal var burnTimer: PhotoBurnTimer? = null

    lateinit var toUid: String

    internal var reportOptionsRequested = false
    var contentCanSee: Boolean = false

    var reportOptions: ReportOptionsBeanV2? = null

    var vipInfo: ReportDialog? = null

    var burned: Boolean = false

    var reportLoaded: Boolean = false

    /**
     * View duration in seconds. It defaults to 10 and main overwrites it from the intent.
     */
    internal var contentDuration = 10

    internal var contentPrice: String? = null

    override fun main() {
        super.main()
        val photoId = intent.getStringExtra("photoId")
        val photoUrl = intent.getStringExtra("photoUrl")
        contentPrice = intent.getStringExtra("contentPrice")
        val toUid = intent.getStringExtra("toUid")
        // All three values are required. If any is null or empty, the screen finishes and returns
        // before the lateinit fields below are assigned, and reading them afterwards would throw.
        if (TextUtils.isEmpty(photoId) || TextUtils.isEmpty(photoUrl) || TextUtils.isEmpty(toUid)) {
            finish()
            return
        }
        this.mPhotoId = photoId!!
        this.mPhotoUrl = photoUrl!!
        this.toUid = toUid!!
        contentCanSee = intent.getBooleanExtra("isContentCanSee", false)
        contentDuration = intent.getIntExtra("contentDuration", 10)
        Bundle().apply { putString("item_id", mPhotoId) }.let {
            FirebaseAnalytics.getInstance(this).logEvent("fire_profile_click_private_photo", it)
        }
        // Passes 4 when launched from the chat room and 2 otherwise, including when the from extra
        // is absent. The answer arrives in PhotoVipInfoCallback.
        CommonHttpUtil.checkNeedVip(
                if (intent.getStringExtra("from") == "chat_room") 4 else 2
                , PhotoVipInfoCallback(this))
        // The flag prevents a second report-options request if main runs again on the same
        // instance.
        if (reportOptionsRequested.not()) {
            CommonHttpUtil.getReportOptionsV2(3, PhotoReportOptionsCallback(this))
            reportOptionsRequested = true
        }
        findViewById<ImageView>(ResIds.burn_after_reading_photo_activity_close_button).setOnClickListener(
                PhotoFinishClickListener(this)
        )
        findViewById<ImageView>(ResIds.burn_after_reading_photo_activity_report_button).setOnClickListener(
                PhotoReportClickListener(this)
        )
        // The photo is fetched as a drawable and handed to PhotoBlurCallback instead of being set
        // directly on a view.
        ImageLoader.loadDrawable(mContext, mPhotoUrl, PhotoBlurCallback(this))
        findViewById<ImageView>(ResIds.burn_after_reading_photo_activity_blur_bg).setOnClickListener(
                PhotoVipClickListener(this)
        )
        if (contentCanSee) {
            findViewById<TextView>(ResIds.burn_after_reading_photo_activity_burn_tips).text =
                    getString(StringIds.burn_after_reading_tips)
            findViewById<ImageView>(ResIds.burn_after_reading_photo_activity_fire_icon).isSelected = true
            // The price badge is hidden for a null, empty or exactly "0" price. A value such as
            // "30" shows the badge with the formatted price text.
            if (contentPrice.isNullOrEmpty() || (contentPrice == "0")) {
                findViewById<OhRoundLinearLayout>(ResIds.burn_after_reading_photo_activity_coin_area).visibility =
                        View.GONE
            } else {
                findViewById<OhRoundLinearLayout>(ResIds.burn_after_reading_photo_activity_coin_area).visibility =
                        View.VISIBLE
                findViewById<TextView>(ResIds.burn_after_reading_photo_activity_price).text =
                        getString(StringIds.burn_after_reading_price_tips, contentPrice)
            }
        } else {
            // Content that cannot be seen opens straight into the burned state, which skips the
            // tips and the price badge.
            showBurnedState()
        }
        findViewById<EdithProgressBar>(ResIds.burn_after_reading_photo_activity_time_progress).setEdithProgressBarTextGenerator(
                SecondaryCallbackDispatcher.variant3
        )

        // The progress maximum is in milliseconds. The default 10 seconds gives 10000, which
        // matches the elapsed-time values PhotoBurnTimer passes to the bar.
        findViewById<EdithProgressBar>(ResIds.burn_after_reading_photo_activity_time_progress).setMaxValue(
                contentDuration * DateUtils.SECOND_IN_MILLIS.toInt()
        )
    }

    /**
     * Sets burned and switches the UI to its final state. The blur background, the unselected fire
     * icon and the burned text are shown, while the tap tip, price badge and image group are
     * hidden. Calling it again gives the same result.
     */
    fun showBurnedState() {
        burned = true
        findViewById<ImageView>(ResIds.burn_after_reading_photo_activity_blur_bg).visibility = View.VISIBLE
        findViewById<ImageView>(ResIds.burn_after_reading_photo_activity_fire_icon).visibility = View.VISIBLE
        findViewById<ImageView>(ResIds.burn_after_reading_photo_activity_fire_icon).isSelected = false
        findViewById<TextView>(ResIds.burn_after_reading_photo_activity_burn_tips).text =
                getString(StringIds.burn_after_reading_photo_burned)
        findViewById<TextView>(ResIds.burn_after_reading_photo_activity_burn_tips).visibility = View.VISIBLE
        findViewById<TextView>(ResIds.burn_after_reading_photo_activity_tap_to_read_tips).visibility = View.GONE
        findViewById<OhRoundLinearLayout>(ResIds.burn_after_reading_photo_activity_coin_area).visibility = View.GONE
        findViewById<Group>(ResIds.burn_after_reading_photo_activity_image_content_group).visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return LayoutIds.activity_burn_after_reading_photo

    }

    /**
     * Cancels any pending countdown before the base teardown, so no further ticks or finish
     * callbacks run for this screen.
     */
    override fun onDestroy() {
        burnTimer?.cancel()
        super.onDestroy()
    }
}
