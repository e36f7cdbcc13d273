package app.enums;

/**
 * Thrown for a camera operation that cannot run, such as one on an inactive camera.
 */
public class CameraException extends Exception {
    public CameraException(String message) {
        super(message);
    }
}
