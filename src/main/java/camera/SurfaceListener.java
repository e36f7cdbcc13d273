package camera;

import app.enums.SurfaceProvideRequest;

/**
 * Told when the camera preview asks for a surface to draw into.
 */
public interface SurfaceListener {
    void onSurfaceAvailable(SurfaceProvideRequest request);
}
