/*
 * Binds the owner page's player to a surface's lifecycle: the player draws on the surface once it
 * is created, redraws when its format or size changes, and is detached when it is destroyed.
 */
package app.dynamic.media;

import android.view.SurfaceHolder;

public class SurfaceCallback implements SurfaceHolder.Callback {
    public final PublishPage owner;

    public SurfaceCallback(PublishPage owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        owner.player.redraw();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        owner.player.setDisplay(surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the display keeps the player from drawing to a surface that no longer exists.
        owner.player.setDisplay(null);
    }
}
