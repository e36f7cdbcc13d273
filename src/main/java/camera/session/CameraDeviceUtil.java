/*
 * Closes a camera2 device through a static helper that forwards the call.
 */
package camera.session;

import android.hardware.camera2.CameraDevice;

public class CameraDeviceUtil {
    public static void closeDevice(CameraDevice cameraDevice) {
        cameraDevice.close();
    }
}
