/*
 * Handles the result of the anchor's answer request. A non-zero code or empty data reports a
 * failed Live.AnchorAnswer result. A good response has its first data entry parsed as JSON and the
 * stream ID taken from it. Unless ctx is already active, it then either sends an IM call command
 * (match mode) or enqueues an answer event, and logs into the Zego room. A success that gets past
 * the activity check always ends by reporting a successful result.
 */
package app.chat3

import android.text.TextUtils
import android.view.View
import app.stats.event.CallAnswerEvent
import app.call.ImMessageHandler2
import app.callback.ImResultReporter
import app.click.LogFormatter
import app.common.ToastUtil
import app.gift.JsonUtils
import app.res3.AppSession
import app.stats.EventTracker
import com.alibaba.fastjson.JSON
import live.config.LiveParamsCallback

/**
 * 主播接听通话接口回调。
 * - onSuccess: 解析推流 ID，按情况发送 IM 通话指令或上报埋点，并登录房间。
 * - onError: 上报失败结果。
 */
class AnchorAnswerCallback(
    val ctx: ChatV2AnchorPlayAndPushFragment
) : LiveParamsCallback() {

    override fun onError(msg: String?) {
        super.onError(msg)
        EventTracker.reportResult(false, "Live.AnchorAnswer", ctx.uid, AnchorAnswerCallback::class.java.name + "-->" + msg)
    }

    override fun onSuccess(code: Int, msg: String?, dataArr: Array<String>?) {
        val activity = ctx.activity
        if (activity == null || activity.isFinishing) return
        // A zero code with null or empty dataArr also counts as failure, because dataArr[0] is
        // read below.
        if (code != 0 || dataArr == null || dataArr.isEmpty()) {
            if (!TextUtils.isEmpty(msg)) ToastUtil.showToast(msg)
            if (1101 == code) ctx.finishIfActive()
            val builder = StringBuilder()
            LogFormatter.appendLog(AnchorAnswerCallback::class.java, builder, "--code--->", code, "--msg--->")
            EventTracker.reportResult(false, "Live.AnchorAnswer", ctx.uid, builder.append(msg).toString())
            return
        }
        super.onSuccess(code, msg, dataArr)
        val jObj = JSON.parseObject(dataArr[0])
        // onUpdate sits outside the isActive guard, so non-match answers call it even when ctx is
        // already active.
        if (!ctx.isMatch) ctx.onUpdate()
        ctx.apply {
            // return@apply leaves only the apply block, so the success report at the end still
            // runs.
            if (isActive) return@apply
            pushStreamId = jObj.getString("zego_stream_id")
            if (isMatch) {
                reportButton.visibility = View.VISIBLE
                connectingView.visibility = View.VISIBLE
                val rep = ImResultReporter(uid, "action:4",
                    "\u4e3b\u64ad\u6536\u5230\u7528\u6237\u7684\u6765\u7535\uff0c\u63a5\u53d7\u901a\u8bdd\u3002\u89c2\u4f17\u5411\u4e3b\u64ad\u53d1\u8d77\u901a\u8bdd\uff0c\u4e3b\u64ad\u540c\u610f\u901a\u8bdd")
                val immCmd = JsonUtils.createJsonObject("method", "call")
                // The action is stored as a Byte, so it serializes as the number 4, the same value
                // as the action:4 label passed to the reporter.
                immCmd["action"] = 4.toByte()
                immCmd["pull"] = pushStreamId
                immCmd["platform"] = "Android"
                immCmd["version"] = AppSession.getInstance().versionName
                ImMessageHandler2.getInstance().sendCustomMessage(uid, immCmd.toJSONString(), false, rep)
            } else {
                EventTracker.buildAndEnqueue(CallAnswerEvent("01010000000", uid, "success", "im", "action:4",
                    "\u4e3b\u64ad\u6536\u5230\u7528\u6237\u7684\u6765\u7535\uff0c\u63a5\u53d7\u901a\u8bdd\u3002\u89c2\u4f17\u5411\u4e3b\u64ad\u53d1\u8d77\u901a\u8bdd\uff0c\u4e3b\u64ad\u540c\u610f\u901a\u8bdd"))
            }
            // Both branches log into the room, and only after pushStreamId has been set from the
            // response.
            loginZegoRoom()
        }
        val builder = StringBuilder()
        LogFormatter.appendLog(AnchorAnswerCallback::class.java, builder, "--code--->", code, "--msg--->")
        EventTracker.reportResult(true, "Live.AnchorAnswer", ctx.uid, builder.append(msg).toString())
    }
}
