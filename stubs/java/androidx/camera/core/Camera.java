// Stand-in for CameraX (the camera device layer): a camera with the use cases bound to it.
package androidx.camera.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Camera {
    private final CameraSelector selector;
    private final List<UseCase> useCases = new ArrayList<>();

    public Camera(CameraSelector selector) {
        this.selector = selector;
    }

    public CameraSelector getCameraSelector() {
        return selector;
    }

    public List<UseCase> getUseCases() {
        return Collections.unmodifiableList(useCases);
    }

    /** Binds the use case to this camera (null entries are skipped). */
    public void bind(UseCase useCase) {
        if (useCase != null) {
            useCases.add(useCase);
            useCase.attach(this);
        }
    }

    /** Releases every use case. */
    public void unbindAll() {
        for (UseCase useCase : useCases) {
            useCase.attach(null);
        }
        useCases.clear();
    }
}
