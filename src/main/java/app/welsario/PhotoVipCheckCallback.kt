/*
 * Decides what to do with the current user's VIP status after a click on a priced photo. VIP users
 * buy the photo at once and an analytics event is queued. Other users see a pending notice or are
 * sent to the VIP page.
 */
package app.welsario

import com.alibaba.fastjson.JSON
import com.galnovo.common.welsario.WelsaRioPhotoActivity
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.utils.DialogUitl
import app.common.AppRouter
import app.common.StringResolver
import app.res3.StringIds
import app.stats.EventTracker
import app.stats.event.PlayStateChangeEvent

class PhotoVipCheckCallback(val activity: WelsaRioPhotoActivity) : HttpCallback() {

    override fun onSuccess(code: Int, msg: String, info: Array<String>?) {
        // Only the first array entry is read, as a JSON object. A non-zero code or an empty array
        // does nothing.
        if (code != 0 || info.isNullOrEmpty())
            return

        val jsonObject = JSON.parseObject(info[0])
        //如果是vip,则直接购买图片
        if (jsonObject.getIntValue("isvip") == 1) {
            WelsaRioPhotoActivity.buyPhoto(activity)
            EventTracker.buildAndEnqueue(
                PlayStateChangeEvent("01010070201", "", "", "", "", "", "", "", "", "", "", "", "", "")
            )
        } else {//不是vip
            // getIntValue yields 0 for a missing key, so an absent isvip or ispending field counts
            // as not set.
            if (jsonObject.getIntValue("ispending") == 1) {
                DialogUitl.showSimpleTipDialog(
                    activity.mContext,
                    StringResolver.getString(StringIds.open_vip_ispending)
                )
            } else {
                AppRouter.navigateToVip("achorpage_PrivateContent", 0)

            }
        }
    }
}
