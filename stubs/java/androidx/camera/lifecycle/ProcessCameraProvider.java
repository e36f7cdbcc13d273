// Stand-in for CameraX (the camera device layer): binds use cases to a camera for as long as the
// owner's lifecycle is not destroyed.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<Camera> cameras = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /** The provider, ready at once: its listeners run as soon as they are added. */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // In this stub the future is done at once and each listener goes straight to its executor,
        // while CameraX completes it only after camera start-up.
        return new ListenableFuture<ProcessCameraProvider>() {
            @Override
            public void addListener(Runnable listener, Executor executor) {
                executor.execute(listener);
            }

            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public ProcessCameraProvider get() {
                return INSTANCE;
            }

            @Override
            public ProcessCameraProvider get(long timeout, TimeUnit unit) {
                return INSTANCE;
            }
        };
    }

    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        final Camera camera = new Camera(selector);
        for (UseCase useCase : useCases) {
            camera.bind(useCase);
        }
        cameras.add(camera);
        // Only destruction is observed in this stub, while CameraX also opens and closes the
        // camera as the owner starts and stops.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                camera.unbindAll();
                cameras.remove(camera);
            }
        });
        return camera;
    }

    public boolean isBound(UseCase useCase) {
        return useCase != null && useCase.getCamera() != null;
    }

    public void unbindAll() {
        for (Camera camera : cameras) {
            camera.unbindAll();
        }
        cameras.clear();
    }
}
