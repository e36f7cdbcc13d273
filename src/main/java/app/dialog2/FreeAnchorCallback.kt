/*
 * Does nothing if the screen is finishing. When the reply is an error, it shows the message as a
 * toast. When the reply succeeds, it reads the room details from the first info string, joins them
 * with the anchor bean in a ChatV2AudienceParam, and opens the call screen.
 */
package app.dialog2

import app.common.AppRouter
import app.common.ToastUtil
import com.alibaba.fastjson.JSON
import com.galnovo.common.bean.ChatV2AudienceParam
import com.galnovo.main.bean.FreeCallAnchorBean
import live.config.LiveParamsCallback

/** The answer to a free call asked from the free-chat dialog's anchor list: an open room starts the call screen. */
class FreeAnchorCallback(
    val adapter: FreeChatDialog.FreeAnchorAdapter,
    val bean: FreeCallAnchorBean,
    val holder: FreeChatDialog.FreeAnchorViewHolder
) : LiveParamsCallback() {
    override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
        if (adapter.mActivity.isFinishing) return
        // A null message becomes "", which ToastUtil.show ignores.
        if (code != 0 || info == null || info.isEmpty()) {
            ToastUtil.show(msg ?: "")
            return
        }
        // The base class handling runs only on success.
        super.onSuccess(code, msg, info)
        // Any of chat_token, showid or zego_stream_id that is missing sets its field to null.
        val obj = JSON.parseObject(info[0])
        val param = ChatV2AudienceParam()
        param.setAnchorId(bean.id)
        param.setAnchorName(bean.userNickname)
        param.setAnchorAvatar(bean.avatar)
        param.setActive(true)
        param.setToken(obj.getString("chat_token"))
        param.setRoomId(obj.getString("showid"))
        param.setPushStreamId(obj.getString("zego_stream_id"))
        param.setChatRequestResult(0)
        AppRouter.navigateToChatAudience(param)
    }
}
