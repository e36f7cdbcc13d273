/*
 * A preview use case holding the options it was built with and the surface provider its frames are
 * sent to. Builder collects options in a mutable bundle and hands it over in build().
 */
package app.enums;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.view.PreviewView;

/** The camera preview use case: its options and the view its frames go to. */
public class CameraPreview extends UseCase {
    public final MutableOptionsBundle config;
    private PreviewView.SurfaceProvider surfaceProvider;

    /**
     * Package-private, so code outside the package makes instances through Builder.
     */
    CameraPreview(MutableOptionsBundle config) {
        this.config = config;
    }

    public void setSurfaceProvider(PreviewView.SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public PreviewView.SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    public static class Builder {
        private final MutableOptionsBundle mutableConfig = MutableOptionsBundle.create();

        public MutableOptionsBundle getMutableConfig() {
            return mutableConfig;
        }

        public CameraPreview build() {
            // The builder's bundle is passed on, not copied, so later edits through
            // getMutableConfig reach the built preview too.
            return new CameraPreview(mutableConfig);
        }
    }
}
