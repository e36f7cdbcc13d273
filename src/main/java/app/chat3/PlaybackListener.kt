/*
 * Listens to ctx.player for two events. Completion rewinds and restarts playback so the video
 * loops, and the first rendered frame hides the fragment's background image.
 */
package app.chat3

import android.view.View
import android.widget.ImageView
import com.aliyun.player.IPlayer
import drawable.ResourceIds

/**
 * 同一个监听器承载 onCompletion + onRenderingStart：
 * - onCompletion: 视频播放完成，从头循环播放并重启 player。
 * - onRenderingStart: 首帧渲染后，把外层背景封面（chat_v2_audience_incoming_call_fragment_root_bg）隐藏。
 */
class PlaybackListener(val ctx: AudienceIncomingCallFragment, mode: Int) : IPlayer.OnCompletionListener, IPlayer.OnRenderingStartListener {

    override fun onCompletion() {
        ctx.player?.seekTo(0)
        ctx.player?.start()
    }

    override fun onRenderingStart() {
        // ctx.view is null before the view exists or after it is destroyed, and the lookup then
        // does nothing.
        val bg = ctx.view?.findViewById<ImageView>(ResourceIds.chat_v2_audience_incoming_call_fragment_root_bg)
        bg?.let {
            if (it.visibility == View.VISIBLE) {
                it.visibility = View.INVISIBLE
            }
        }
    }
}
