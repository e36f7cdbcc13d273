// Stand-in for CameraX (androidx.camera, the camera device layer; no served artifact fits the tree's
// copies of its classes): a use case that can be bound to a camera.
package androidx.camera.core;

public abstract class UseCase {
    private Camera camera;

    /** The camera this use case is bound to, or null. */
    public Camera getCamera() {
        return camera;
    }

    void attach(Camera camera) {
        this.camera = camera;
    }
}
