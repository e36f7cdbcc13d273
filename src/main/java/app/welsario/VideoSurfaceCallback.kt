/*
 * Ties activity.player's display to the surface lifetime: it is set when the surface is created,
 * redrawn on changes and cleared with null when the surface is destroyed. Each call does nothing
 * while the player is null.
 */
package app.welsario

import android.view.SurfaceHolder
import com.galnovo.common.welsario.WelsaRioVideoActivity

/**
 * 视频 Surface 回调，将播放器绑定到画面
 */
class VideoSurfaceCallback(
    private val activity: WelsaRioVideoActivity
): SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        activity.player?.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // 通知播放器视频大小改变
        activity.player?.redraw()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        activity.player?.setDisplay(null)
    }
}
