/*
 * Forwards surface lifecycle events to the activity's player. It attaches the holder on creation,
 * redraws on a size or format change and detaches on destruction, and skips each call while the
 * player is null.
 */
package app.callback2

import android.view.SurfaceHolder
import com.galnovo.main.activity.EditAlbumActivity

/**
 * Binds the activity's player to the surface.
 */
class EditAlbumSurfaceCallback(private val activity: EditAlbumActivity) :
    SurfaceHolder.Callback {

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
