/*
 * Holds one zoom ratio fixed at construction and read back through getZoomRatio.
 */
package app.enums;

/**
 * A camera zoom setting.
 */
public class ZoomState {
    private final float zoomRatio;

    public ZoomState(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }
}
