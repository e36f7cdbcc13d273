package app.enums;

import android.view.Surface;
import android.view.TextureView;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * A preview's request for a surface: the TextureView it is shown in, and the surface once one is
 * attached, with the executor and callback that release it when the camera lets it go.
 */
public class SurfaceProvideRequest {
    public final TextureView textureView;
    public Surface surface;
    public Executor executor;
    public Consumer<SurfaceProvideRequest> onReleased;

    public SurfaceProvideRequest(TextureView textureView) {
        this.textureView = textureView;
    }

    public void attachSurface(Surface surface, Executor executor, Consumer<SurfaceProvideRequest> onReleased) {
        this.surface = surface;
        this.executor = executor;
        this.onReleased = onReleased;
    }
}
