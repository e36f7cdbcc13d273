package camera.capture;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Publishes the camera's state through liveData; observers are swapped by the caller.
 */
public class CaptureController {
    public final MutableLiveData<Object> liveData = new MutableLiveData<>();

    /** Hands each published state to its target observer. */
    public static class ObserverAdapter implements Observer<Object> {
        public final Observer<Object> target;

        public ObserverAdapter(Observer<Object> target) {
            this.target = target;
        }

        @Override
        public void onChanged(Object value) {
            target.onChanged(value);
        }
    }
}
