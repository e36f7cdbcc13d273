/*
 * Connects a TextureView's surface to ctx.player. Each available texture gets wrapped in a new
 * Surface that is handed to the player. On destruction the player's display is cleared and the
 * Surface released.
 */
package app.chat3

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView

/**
 * TextureView Surface 生命周期监听器。
 * - onSurfaceTextureAvailable: 创建 Surface 设置给阿里云 player 作为渲染目标。
 * - onSurfaceTextureDestroyed: 解除 player 的显示目标。
 * - 尺寸变化: 调用 player.redraw()。
 */
class VideoSurfaceListener(val ctx: AudienceIncomingCallFragment) : TextureView.SurfaceTextureListener {

    private var mSurface: Surface? = null

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, w: Int, h: Int) {
        // Releasing the earlier Surface first keeps only one alive when the texture is recreated.
        mSurface?.release()
        val s = Surface(surface)
        mSurface = s
        ctx.player?.setSurface(s)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        ctx.player?.setDisplay(null)
        mSurface?.release()
        mSurface = null
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, w: Int, h: Int) {
        ctx.player?.redraw()
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
