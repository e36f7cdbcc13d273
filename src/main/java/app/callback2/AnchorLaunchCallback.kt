/*
 * Handles the server reply to a request that starts an anchor-side call with the given user as
 * audience. A failed reply shows a dialog for codes 1201 and 1202 or a toast for other codes. A
 * successful reply builds a ChatV2AnchorParam from the JSON in the first info element and routes
 * to the chat anchor screen. Both outcomes, and transport errors, are reported to EventTracker
 * under "Live.AnchorLaunch" with the user id, and onFinish clears the activity's isProcessing
 * flag.
 */
package app.callback2

import app.click.LogFormatter
import app.common.AppRouter
import app.common.ToastUtil
import app.dialog3.CallTooMuchDialog
import app.stats.EventTracker
import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ChatV2AnchorParam
import com.galnovo.common.bean.UserBean
import com.galnovo.main.activity.VisitorHistoryActivity
import live.config.LiveParamsCallback

class AnchorLaunchCallback(@JvmField val user: UserBean, @JvmField val activity: VisitorHistoryActivity) :
    LiveParamsCallback() {

    override fun onFinish() {
        super.onFinish()
        activity.isProcessing = false
    }

    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        // A nonzero code or a missing or empty info array counts as failure, and the return at the
        // end of this block keeps super.onSuccess and the navigation from running.
        if (code != 0 || info == null || info.isEmpty()) {
            if (1201 == code) {
                 // The dialog is only shown while the activity is not finishing and is the current
                 // one, so nothing is attached to a screen that is closing or in the background.
                 if (activity.isFinishing || !AppRouter.isCurrentActivity(activity)) return
                CallTooMuchDialog.newInstance(msg ?: "")
                    .show(activity.supportFragmentManager, "AnchorCallTooMuchDialog")
            } else if (1202 == code){
                if (activity.isFinishing || !AppRouter.isCurrentActivity(activity)) return
                CallTooMuchDialog.newInstance(msg ?: "")
                    .show(activity.supportFragmentManager, "AnchorCallTooMuchDialog")
            } else {
                ToastUtil.show(msg ?: "")
                val builder = StringBuilder()
                // The failure report text is LogFormatter's prefix with the code, followed by the
                // raw msg.
                LogFormatter.appendLogPrefix(AnchorLaunchCallback::class.java, builder, "--code--->", code, "--msg--->")
                EventTracker.reportResult(
                    false,
                    "Live.AnchorLaunch",
                    user.id,
                    builder.append(msg).toString()
                )
            }
            return
        }
        super.onSuccess(code, msg, info)
        val data = info[0]
        // Only info[0] is read, and fastjson's getString gives null for any of showid,
        // zego_stream_id or total that is absent.
        val jsonData = JSON.parseObject(data)
        val param = ChatV2AnchorParam()
        param.audienceId = user.id
        param.audienceName = user.userNiceName
        param.audienceAvatar = user.avatar
        param.isActive = true
        param.isMustTimeCharge = true
        param.roomId = jsonData.getString("showid")
        param.pushStreamId = jsonData.getString("zego_stream_id")
        param.price = jsonData.getString("total")
        AppRouter.navigateToChatAnchor(param)
        val builder = StringBuilder()
        // A success is reported with the same text layout as the failure branch.
        LogFormatter.appendLogPrefix(AnchorLaunchCallback::class.java, builder, "--code--->", code, "--msg--->")
        EventTracker.reportResult(
            true,
            "Live.AnchorLaunch",
            user.id,
            builder.append(msg).toString()
        )
    }

    override fun onError(errMsg: String?) {
        super.onError(errMsg)
        // Transport errors are reported as failures, with the class name and error message joined
        // by "-->".
        EventTracker.reportResult(
            false,
            "Live.AnchorLaunch",
            user.id,
            "${AnchorLaunchCallback::class.java.name}-->$errMsg"
        )
    }
}
