package app.match

import android.view.SurfaceHolder

/** The matched anchor's video surface on the fast-match page: the player draws to it while it exists. */
class SurfaceCallback(private val fragment: FastMatchFragment) : SurfaceHolder.Callback {
    override fun surfaceCreated(holder: SurfaceHolder) {
        fragment.player.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        fragment.player.redraw()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        fragment.player.setDisplay(null)
    }
}
