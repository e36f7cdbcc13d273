/*
 * Acts on the user's VIP status after a click on a priced video. VIP users are charged for the
 * video at once. Other users see a notice if their VIP purchase is pending, and are otherwise sent
 * to the VIP page.
 */
package app.welsario

import com.alibaba.fastjson.JSON
import com.galnovo.common.welsario.WelsaRioVideoActivity
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.utils.DialogUitl
import app.common.AppRouter
import app.common.StringResolver
import app.res3.StringIds

class VideoVipCheckCallback(val activity: WelsaRioVideoActivity) : HttpCallback() {

    override fun onSuccess(code: Int, msg: String, info: Array<out String>?) {
        // Only the first array entry is parsed. A non-zero code or an empty reply does nothing,
        // and a missing isvip or ispending key reads as 0.
        if (code != 0 || info.isNullOrEmpty())
            return

        val jsonObject = JSON.parseObject(info[0])
        //如果是vip
        if (jsonObject.getIntValue("isvip") == 1) {
            WelsaRioVideoActivity.chargeVideo(activity)
        } else {//不是vip
            if (jsonObject.getIntValue("ispending") == 1) {
                DialogUitl.showSimpleTipDialog(activity.mContext, StringResolver.getString(StringIds.open_vip_ispending))
            } else {
                AppRouter.navigateToVip("achorpage_PrivateContent", 0)

            }
        }
    }
}
