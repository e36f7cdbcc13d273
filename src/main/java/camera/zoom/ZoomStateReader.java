package camera.zoom;

import app.enums.ZoomState;

/**
 * Reads the zoom currently held as a ZoomState.
 */
public final class ZoomStateReader {
    private ZoomStateReader() {
    }

    public static ZoomState read(Holder holder) {
        return new ZoomState(holder.zoomRatio);
    }

    /** The current zoom ratio; callers lock on it while they change it. */
    public static final class Holder {
        public float zoomRatio = 1.0f;

        public void setZoomRatio(float ratio) {
            zoomRatio = ratio;
        }
    }
}
