/*
 * Shares the camera's ZoomSetter, taken from its ZoomControl at construction, so a ratio set
 * through it changes the crop that getCropSensorRegion returns for the same CameraControl;
 * zoomState changes only through setZoomState.
 */
package callbacks;

import app.enums.ZoomState;
import camera.zoom.ZoomStateReader;

/**
 * Applies zoom requests to the camera and publishes the current zoom.
 */
public class ZoomController {
    public final FocusMeteringController.CameraControl camera;
    public final FocusMeteringController.ZoomSetter zoomSetter;
    public final ZoomStateReader.Holder zoomControlLock = new ZoomStateReader.Holder();
    public boolean isActive;
    public ZoomState zoomState;

    public ZoomController(FocusMeteringController.CameraControl camera) {
        this.camera = camera;
        this.zoomSetter = camera.zoomControl.zoomSetter;
    }

    public void setZoomState(ZoomState state) {
        zoomState = state;
    }
}
