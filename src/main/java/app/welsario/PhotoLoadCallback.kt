/*
 * Handles the server reply to a request to open a paid burn-after-reading photo on
 * WelsaRioPhotoActivity. On code 0 it sends a push message about the purchase when a price is set.
 * Then, while the activity is alive, it swaps the locked cover views for the real image, loads the
 * photo, starts a countdown timer stored on the activity and posts a PhotoBurnedEvent with the
 * photo id. Code 1005 opens the recharge dialog, and any other code shows the server message as a
 * toast.
 */
package app.welsario

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.common.AppRouter
import app.common.ToastUtil
import app.event.EventBusHelper
import app.image.ImageLoader
import app.res3.AppSession
import app.res3.ResIds
import com.galnovo.common.welsario.WelsaRioPhotoActivity
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.common.event.PhotoBurnedEvent
import com.galnovo.common.http.CommonHttpUtil
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.widget.roundwidget.OhRoundLinearLayout

class PhotoLoadCallback(private val activity: WelsaRioPhotoActivity) : HttpCallback() {
    override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
        when (code) {
            0 -> {
                // The push is skipped when contentPrice is null. It runs even if the activity is
                // already finishing, because it sits outside the isFinishing check.
                if (activity.contentPrice != null) {
                    CommonHttpUtil.messagePush(
                        9,
                        2,
                        AppSession.getInstance().user.userNiceName,
                        activity.contentPrice,
                        AppSession.getInstance().uid,
                        activity.toUid,
                        PushResultCallback()
                    )
                }
                // All view work is guarded so that a reply arriving after the user left the screen
                // does not touch a finishing activity.
                if (!activity.isFinishing) {
                    activity.findViewById<ImageView>(ResIds.burn_after_reading_photo_activity_blur_bg).visibility =
                        View.GONE
                    activity.findViewById<ImageView>(ResIds.burn_after_reading_photo_activity_fire_icon).visibility =
                        View.GONE
                    activity.findViewById<TextView>(ResIds.burn_after_reading_photo_activity_burn_tips).visibility =
                        View.GONE
                    activity.findViewById<TextView>(ResIds.burn_after_reading_photo_activity_tap_to_read_tips).visibility =
                        View.GONE
                    activity.findViewById<OhRoundLinearLayout>(ResIds.burn_after_reading_photo_activity_coin_area).visibility =
                        View.GONE
                    activity.findViewById<Group>(ResIds.burn_after_reading_photo_activity_image_content_group).visibility =
                        View.VISIBLE

                    // The photo is loaded into the image inside the content group that was just
                    // made visible, so the cover and the picture never show together.
                    ImageLoader.loadImageSimple(
                        activity,
                        activity.mPhotoUrl,
                        activity.findViewById<ImageView>(ResIds.burn_after_reading_photo_activity_image)
                    )

                    //启动倒计时
                    val unit = activity.contentDuration * 1000.toLong()
                    // unit is the display time in milliseconds. For example, a contentDuration of
                    // 10 gives 10 * 1000 = 10000 ms for the timer, which also drives the progress
                    // bar passed in.
                    val timer = WelsaRioPhotoActivity.PhotoBurnTimer(
                        unit,
                        20,
                        activity,
                        activity.findViewById<EdithProgressBar>(ResIds.burn_after_reading_photo_activity_time_progress)
                    )
                    // Keeping the timer on the activity lets the activity reach the running
                    // countdown after this callback has returned.
                    activity.burnTimer = timer
                    timer.start()
                    // The event is posted only on this path, after the timer has started.
                    EventBusHelper.getInstance()
                        .post(PhotoBurnedEvent(activity.mPhotoId))
                }
            }
            // Code 1005 leads to the recharge dialog instead of a toast, with fixed tracking
            // labels.
            1005 -> AppRouter.navigateToRechargeDialog(
                "screen_profile_view_private_photo",
                "recharge",
                "achorpage_PrivateContent",
                0,
                null
            )
            else -> {
                // Any other code shows the server message and leaves the views as they were.
                ToastUtil.show(msg)
            }
        }
    }
}
