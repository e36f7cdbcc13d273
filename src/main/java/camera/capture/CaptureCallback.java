package camera.capture;

/**
 * A callback told about the camera's captures; registered with the executor it runs on.
 */
public abstract class CaptureCallback {
}
