/*
 * Holds the state of a focus and metering request: the AF, AE and AWB regions, the completer that
 * reports the outcome, and the scheduled timeout. Cancelling fails the pending completer with a
 * CameraException, and FocusTimeoutTask fails it only while its timeoutId still matches this
 * controller's, so a task whose id no longer matches does nothing. toMeteringRectangles turns
 * normalized points into sensor regions, and the nested CameraControl, ZoomControl and ZoomSetter
 * supply the camera's AF modes and the zoomed crop rectangle.
 */
package callbacks;

import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Rational;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import app.enums.CameraException;
import camera.futures.FutureAdapter;

/**
 * Runs the camera's focus and metering requests: the regions asked for, the request's completer and
 * its timeout.
 */
public class FocusMeteringController {
    public final CameraControl camera;
    public final ScheduledExecutorService scheduler;
    public boolean isActive;
    public Rational aspectRatio;
    public FutureAdapter.Completer lastCompleter;
    public AutoFocusCallback autoFocusCallback;
    public MeteringRectangle[] afRectangles = new MeteringRectangle[0];
    public MeteringRectangle[] aeRectangles = new MeteringRectangle[0];
    public MeteringRectangle[] awbRectangles = new MeteringRectangle[0];
    public boolean afTriggered;
    public boolean pendingAfTrigger;
    public boolean focusCompleted;
    public Integer focusState;
    public int retryCount;
    public long timeoutId;
    public ScheduledFuture<?> timeoutFuture;

    public FocusMeteringController(CameraControl camera, ScheduledExecutorService scheduler) {
        this.camera = camera;
        this.scheduler = scheduler;
    }

    /**
     * Turns points (0..1 across the ratio's frame) into regions of the crop rectangle, at most
     * maxRegions of them.
     */
    public static List<MeteringRectangle> toMeteringRectangles(List<PointF> points, int maxRegions, Rational ratio, Rect crop) {
        List<MeteringRectangle> rects = new ArrayList<>();
        if (points == null) {
            return rects;
        }
        // Each region is a square one tenth of the crop's shorter side, at least 1 pixel: a
        // 4000x3000 crop gives squares of 300.
        int size = Math.max(1, Math.min(crop.width(), crop.height()) / 10);
        int frameWidth = crop.width();
        int frameHeight = crop.height();
        if (ratio != null) {
            float r = ratio.floatValue();
            // The frame is the largest area of the given ratio centred in the crop: for a
            // 4000x3000 crop and ratio 1, 4/3 > 1, so the width becomes 3000 and frameLeft is
            // crop.left + 500.
            if ((float) frameWidth / frameHeight > r) {
                frameWidth = Math.round(frameHeight * r);
            } else {
                frameHeight = Math.round(frameWidth / r);
            }
        }
        int frameLeft = crop.left + (crop.width() - frameWidth) / 2;
        int frameTop = crop.top + (crop.height() - frameHeight) / 2;
        for (PointF p : points) {
            // Points beyond maxRegions are dropped, while points outside 0..1 are skipped without
            // counting toward the limit.
            if (rects.size() >= maxRegions) {
                break;
            }
            if (p.x < 0 || p.x > 1 || p.y < 0 || p.y > 1) {
                continue;
            }
            // Continuing the example, point (0.5, 0.5) maps to x = left + 500 + 1500 and y = top +
            // 1500, giving a square from 150 before to 150 after each coordinate.
            int x = frameLeft + Math.round(p.x * frameWidth);
            int y = frameTop + Math.round(p.y * frameHeight);
            Rect r = new Rect(x - size / 2, y - size / 2, x + size / 2, y + size / 2);
            // Clipping to the crop keeps a region near an edge inside the crop, so that region
            // ends up smaller than full size.
            r.intersect(crop);
            rects.add(new MeteringRectangle(r, MeteringRectangle.METERING_WEIGHT_MAX));
        }
        return rects;
    }

    /**
     * Fails the pending request's future with the message and forgets it, so a later cancel or
     * timeout finds no completer to touch.
     */
    public void cancelCompleter(String message) {
        if (lastCompleter != null) {
            lastCompleter.setException(new CameraException(message));
            lastCompleter = null;
        }
    }

    /**
     * Unlike cancelTimeout, this leaves timeoutFuture set, so hasTimeoutFuture still returns true
     * afterwards; the message is not used.
     */
    public void cancelSchedule(String message) {
        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
        }
    }

    /**
     * cancel(true) interrupts the timeout task if it is running, and clearing the field makes
     * hasTimeoutFuture return false.
     */
    public void cancelTimeout() {
        if (timeoutFuture != null) {
            timeoutFuture.cancel(true);
            timeoutFuture = null;
        }
    }

    public boolean hasTimeoutFuture() {
        return timeoutFuture != null;
    }

    public void setFocusState(Integer state) {
        focusState = state;
    }

    /** The camera the requests go to. */
    public static class CameraControl {
        public final CameraCharacteristics characteristics;
        public final ZoomControl zoomControl;
        public final CaptureResultListener captureResultListener = new CaptureResultListener();
        public final int[] afModes;

        public CameraControl(CameraCharacteristics characteristics, Rect sensorRegion, int[] afModes) {
            this.characteristics = characteristics;
            // The zoom chain is built from the sensor region given here, and ZoomController later
            // reads this same ZoomSetter.
            this.zoomControl = new ZoomControl(new ZoomSetter(sensorRegion));
            this.afModes = afModes;
        }

        public void removeListener(Object listener) {
            // Removes the first listener equal to the argument, if there is one.
            captureResultListener.listeners.remove(listener);
        }

        /**
         * The value comes from System.nanoTime, so it compares only with other nanoTime values,
         * not with wall-clock time.
         */
        public long getTimestampNanos() {
            return System.nanoTime();
        }

        /** The mode itself when the camera supports it, else 0 (off). */
        public int getIntFlag(int mode) {
            for (int m : afModes) {
                if (m == mode) {
                    return mode;
                }
            }
            return 0;
        }
    }

    public static class ZoomControl {
        public final ZoomSetter zoomSetter;

        public ZoomControl(ZoomSetter zoomSetter) {
            this.zoomSetter = zoomSetter;
        }
    }

    /** Sets the zoom by cropping the sensor region. */
    public static class ZoomSetter {
        public final Rect sensorRegion;
        public float zoomRatio = 1.0f;

        public ZoomSetter(Rect sensorRegion) {
            this.sensorRegion = sensorRegion;
        }

        /**
         * The crop keeps the sensor's centre and divides both sides by zoomRatio: a 4000x3000
         * region at the origin with ratio 2.0 gives 2000x1500 at left 1000, top 750.
         */
        public Rect getCropSensorRegion() {
            int w = Math.round(sensorRegion.width() / zoomRatio);
            int h = Math.round(sensorRegion.height() / zoomRatio);
            int left = sensorRegion.centerX() - w / 2;
            int top = sensorRegion.centerY() - h / 2;
            return new Rect(left, top, left + w, top + h);
        }

        /**
         * The completer succeeds at once with null, since the new ratio only changes what
         * getCropSensorRegion returns next.
         */
        public void setZoomRatio(float ratio, FutureAdapter.Completer completer) {
            zoomRatio = ratio;
            completer.set(null);
        }
    }

    public static class CaptureResultListener {
        public final List<Object> listeners = new ArrayList<>();
    }
}
