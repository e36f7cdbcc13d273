/*
 * Keeps FeedPreviewVideoActivity's player in step with its SurfaceHolder: it attaches the display
 * on creation, redraws on a size or format change and detaches on destruction. Each call does
 * nothing while player is null.
 */
package app.callback2

import android.view.SurfaceHolder
import com.galnovo.main.activity.FeedPreviewVideoActivity

/**
 * Binds the player of FeedPreviewVideoActivity to its surface.
 */
class PreviewSurfaceCallback(private val activity: FeedPreviewVideoActivity) : SurfaceHolder.Callback {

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
