/*
 * Keeps FeedVideoPlayActivity's player in step with its SurfaceHolder: it attaches the display on
 * creation, redraws on a size or format change and detaches on destruction. Each call does nothing
 * while player is null.
 */
package app.callback2

import android.view.SurfaceHolder
import com.galnovo.main.activity.FeedVideoPlayActivity

/**
 * Binds the player of FeedVideoPlayActivity to its surface.
 */
class PlayerSurfaceCallback(private val activity: FeedVideoPlayActivity) : SurfaceHolder.Callback {

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        activity.player?.redraw()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        activity.player?.setDisplay(null)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        activity.player?.setDisplay(holder)
    }
}
