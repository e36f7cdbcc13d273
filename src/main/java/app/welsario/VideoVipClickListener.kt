/*
 * Picks between charging for the video directly and running a VIP check through
 * VideoVipCheckCallback when the unlock area is clicked. Clicks after the video has burned are
 * ignored.
 */
package app.welsario

import android.text.TextUtils
import android.view.View
import app.common.DebouncedClickListener
import com.galnovo.common.welsario.WelsaRioVideoActivity
import com.galnovo.common.http.CommonHttpUtil

class VideoVipClickListener(private val activity: WelsaRioVideoActivity) :
    DebouncedClickListener() {


    override fun onNoDoubleClick(v: View?) {
        if (activity.burned) return
        // A price other than empty or "0", with reportLoaded false, charges for the video at once.
        // Free content, or reportLoaded true, goes to the VIP check.
        if (!TextUtils.isEmpty(activity.contentPrice) && "0" != activity.contentPrice) {
            if (!activity.reportLoaded) {
                WelsaRioVideoActivity.chargeVideo(activity)
                return
            }
        }
        CommonHttpUtil.getMyVip(VideoVipCheckCallback(activity))

    }

}
