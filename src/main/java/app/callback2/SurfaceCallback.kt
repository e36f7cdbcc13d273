package app.callback2

import android.view.SurfaceHolder
import com.galnovo.main.activity.AlbumVideoActivity

/** The album video's surface: the player draws to it while it exists. */
class SurfaceCallback(private val activity: AlbumVideoActivity) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
        activity.player?.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        activity.player?.redraw()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        activity.player?.setDisplay(null)
    }
}
