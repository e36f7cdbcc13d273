/*
 * Handles the reply to a live-params request made from ChatV2AudienceActivity. It first builds a
 * ChatV2AudienceParam from the anchor's profile. Code 0 with data fills it from the first JSON
 * entry and opens the audience chat page. Codes 1201, 1001 and 1008 redirect to VIP or show a
 * toast without navigating. Any other code still opens the page, marked as failed. onFinish clears
 * the activity's isProcessing flag.
 */
package com.galnovo.one.activity

import app.common.AppRouter
import app.common.ToastUtil
import app.stats.EventTracker
import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ChatV2AudienceParam
import com.galnovo.common.bean.UserBean
import drawable.StringResIds
import live.config.LiveParamsCallback

internal class ChatAudienceCallback(private val activity: ChatV2AudienceActivity, private val anchorBean: UserBean) : LiveParamsCallback() {

    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        // A finishing activity gets no navigation and no report.
        if (activity.isFinishing) {
            return
        }

        val param = ChatV2AudienceParam().apply {
            anchorId = anchorBean.id
            anchorName = anchorBean.userNiceName
            anchorAvatar = anchorBean.avatar
            anchorLevel = anchorBean.levelAnchor
            active = true
        }

        when {
            // Code 0 with null or empty info does not match here and falls to the failure branch.
            // Only info[0] is parsed.
            code == 0 && info != null && info.isNotEmpty() -> {
                super.onSuccess(code, msg, info)
                val jsonObject = JSON.parseObject(info[0])
                param.token = jsonObject.getString("chat_token")
                param.roomId = jsonObject.getString("showid")
                param.pushStreamId = jsonObject.getString("zego_stream_id")
                param.price = jsonObject.getString("total")
                // 0 marks success here, and 2 marks failure below. Both cases go on to
                // navigateToChatAudience.
                param.chatRequestResult = 0

                EventTracker.reportResult(true, "Live.Checklive", anchorBean.id, "ChatV2AudienceActivity--code--->$code--msg--->$msg")
            }
            // These three codes return early, so no event is reported and no chat page opens.
            code == 1201 -> {
                AppRouter.navigateToVip("ChatV2AudiencePlayAndPushFragment", 2)
                return
            }
            code == 1001 -> {
                ToastUtil.show(msg)
                return
            }
            code == 1008 -> {
                ToastUtil.show(activity.getString(StringResIds.recharge_is_confirming_please_try_later))
                return
            }
            else -> {
                param.chatRequestResult = 2

                EventTracker.reportResult(false, "Live.Checklive", anchorBean.id, "ChatV2AudienceActivity--code--->$code--msg--->$msg")
            }
        }

        AppRouter.navigateToChatAudience(param)
    }

    override fun onError(errorMsg: String) {
        super.onError(errorMsg)

        EventTracker.reportResult(false, "Live.Checklive", anchorBean.id, "ChatV2AudienceActivity-->$errorMsg")
    }

    override fun onFinish() {
        super.onFinish()
        activity.isProcessing = false
    }
}
