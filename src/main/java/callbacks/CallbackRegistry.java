package callbacks;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import camera.capture.CaptureCallback;

/**
 * The camera's capture callbacks, each with the executor it runs on.
 */
public class CallbackRegistry {
    public final Callbacks callbacks = new Callbacks();

    public static final class Callbacks {
        public final Set<CaptureCallback> captureCallbacks = new LinkedHashSet<>();
        public final Map<CaptureCallback, Executor> executors = new HashMap<>();
    }
}
