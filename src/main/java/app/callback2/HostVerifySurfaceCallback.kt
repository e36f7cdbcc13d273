/*
 * Binds the host verify activity's video player to a SurfaceHolder as its surface is created,
 * resized and destroyed. Creation attaches the display, a change redraws the current frame, and
 * destruction detaches it.
 */
package app.callback2

import android.view.SurfaceHolder
import com.aliyun.player.IPlayer
import com.galnovo.main.activity.HostVerifyActivity

class HostVerifySurfaceCallback(val activity: HostVerifyActivity) : SurfaceHolder.Callback {
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // The player is read from the activity on every callback and may be null, in which case
        // the callback does nothing.
        val player: IPlayer? = activity.player
        if (player != null) {
            player.redraw()
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        val player: IPlayer? = activity.player
        if (player != null) {
            player.setDisplay(holder)
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        val player: IPlayer? = activity.player
        if (player != null) {
            player.setDisplay(null)
        }
    }
}
