/*
 * Handles the reply to a call-start request, but only while the fragment's activity exists and is
 * not finishing. The result code picks one branch. Success parses the first result string and
 * calls fragment.onUpdate(). Outside speech mode it also stores zego_stream_id as pushStreamId
 * before loginZegoRoom() is called. The other branches open the recharge dialog, show a toast and
 * end the fragment, open the VIP page, or only show the server message.
 */
package app.chat3

import android.text.TextUtils
import app.common.AppRouter
import app.common.ToastUtil
import com.alibaba.fastjson.JSON
import live.config.LiveParamsCallback

class CallStartCallback(
    private val fragment: ChatV2AudiencePlayAndPushFragment
) : LiveParamsCallback() {

    override fun onSuccess(code: Int, msg: String?, result: Array<String>?) {
        // 检查Activity是否仍未结束
        if (false == fragment.activity?.isFinishing) {
            // Code 0 with a null or empty result fails the first test and, matching no other code,
            // reaches the final toast.
            when {
                // ✅ 成功
                code == 0 && false == result?.isEmpty() -> {
                    super.onSuccess(code, msg, result)
                    val json = JSON.parseObject(result!![0])
                    fragment.onUpdate()

                    // In speech mode no stream id is read and no room login happens.
                    if (!fragment.useSpeechMode) {
                        fragment.pushStreamId = json.getString("zego_stream_id")
                        fragment.loginZegoRoom()
                    }
                }

                // ❌ 1008：打开充值弹窗
                code == 1008 -> {
                    fragment.activity
                    fragment.childFragmentManager
                    AppRouter.navigateToRechargeDialog(
                        "screen_answer_video_call",
                        "recharge",
                        "call_Popup",
                        2,
                        fragment.sessionTag
                    )
                }

                // 🚫 1101：提示并结束
                code == 1101 -> {
                    // The toast needs a non-empty msg, but the fragment ends either way.
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(msg)
                    }
                    fragment.finishIfActive()
                }

                // 👑 1201：跳转VIP
                code == 1201 -> {
                    fragment.activity
                    AppRouter.navigateToVip(
                        "ChatV2AudiencePlayAndPushFragment",
                        2
                    )
                }

                // ⚠️ 其他错误
                else -> {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(msg)
                    }
                }
            }
        }
    }
}
