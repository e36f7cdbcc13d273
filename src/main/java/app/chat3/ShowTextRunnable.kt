/*
 * Posted with recognized text to update ctx's speech UI. Mode 0 shows interim text and, on first
 * display, signals the speaking state and starts the animation. Any other mode clears the text and
 * sends it as chat.
 */
package app.chat3

import android.view.View
import app.call.CallSignalHandler

/**
 * 更新语音识别文本的 Runnable。
 * - mode=0: 识别面板未显示时发送说话中状态、显示面板并启动动画，然后展示文本。
 * - 其他: 清空文本后展示识别文本，并附带是否需要翻译。
 */
class ShowTextRunnable(
    val ctx: BasePlayAndPushFragment,
    val text: String?,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // 面板未显示时：发送说话中状态并显示面板
                if (ctx.speechTextLayout.visibility != View.VISIBLE) {
                    // Sent only when the layout becomes visible, not on every text update.
                    CallSignalHandler.sendSpeechingState(ctx.uid, ctx.roomId, true, null)
                    ctx.speechTextLayout.visibility = View.VISIBLE
                    if (!ctx.speechAnimationView.isAnimating()) {
                        ctx.speechAnimationView.playAnimation()
                    }
                }
                ctx.speechTextView.setText(text)
            }
            else -> {
                ctx.speechTextView.text = ""
                ctx.sendChatText(text!!, ctx.needsTranslation(text))
            }
        }
    }
}
