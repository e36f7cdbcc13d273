/*
 * Handles a click in one of two ways fixed by mode: mode 0 flips the translation toggle, keeping
 * its state in ctx.isAnchor and pushing it to the chat adapter, while any other mode swaps the
 * keyboard and face panel for the speech panel.
 */
package app.chat3

import android.view.View
import app.common.ToastUtil
import drawable.StringResIds

/**
 * 动作点击监听器，承载两种点击动作：
 * - mode=0 (翻译按钮): 切换翻译开关，更新选中状态并刷新消息列表。
 * - 其他: 条件满足时收起键盘和表情面板，并显示语音面板。
 */
class ActionClickListener(
    val ctx: BasePlayAndPushFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // 翻译开关切换，刷新消息列表使译文出现/隐藏
                ctx.translateIcon.isSelected = !ctx.translateIcon.isSelected
                ctx.isAnchor = !ctx.isAnchor
                val enabled = ctx.isAnchor
                ctx.chatAdapter?.translateEnabled = enabled
                ctx.chatAdapter?.notifyDataSetChanged()
                // Only switching translation off shows a toast; switching it on is silent.
                if (!ctx.isAnchor) {
                    ToastUtil.showToast(ctx.getString(StringResIds.translation_has_been_turned_off))
                }
            }
            else -> {
                // 收起键盘和表情面板，显示语音面板
                if (ctx.speechService != null && !ctx.finishing) {
                    ctx.hideKeyboard()
                    ctx.hideFacePanel()
                    ctx.showSpeechPanel()
                }
            }
        }
    }
}
