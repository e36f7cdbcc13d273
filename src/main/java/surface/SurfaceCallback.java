package surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.core.util.Consumer;

import app.enums.SurfaceProvideRequest;

/**
 * Releases a preview's surface and its texture once the camera no longer draws into them.
 */
public class SurfaceCallback implements Consumer<SurfaceProvideRequest> {
    public final Surface surface;
    public final SurfaceTexture texture;

    public SurfaceCallback(Surface surface, SurfaceTexture texture) {
        this.surface = surface;
        this.texture = texture;
    }

    @Override
    public void accept(SurfaceProvideRequest request) {
        surface.release();
        texture.release();
    }
}
