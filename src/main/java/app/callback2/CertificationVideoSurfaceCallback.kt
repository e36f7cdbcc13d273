package app.callback2

import android.view.SurfaceHolder
import com.galnovo.main.activity.CertificationVideoPreviewActivity

/** The certification video preview's surface: hands it to the player, redraws on resize, detaches it when gone. */
class CertificationVideoSurfaceCallback(val activity: CertificationVideoPreviewActivity) : SurfaceHolder.Callback {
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
