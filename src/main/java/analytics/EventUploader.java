/*
 * Turns an event's origin and string parameters into a URI string and passes it to switch__3 of
 * the object from measurement.while__3(). It also stores the current wall-clock time in that
 * object's throws__3 preference. isUploadDue reads the same preference back, so recordEvent is
 * what makes an upload become due.
 */
package analytics;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Objects;

import b4.Clock;

/**
 * Records events and tracks when stored data is due for upload.
 */
public final class EventUploader {

    public final com.google.android.gms.measurement.internal.new__2 measurement;

    /**
     * Creates an uploader for the given measurement instance.
     */
    public EventUploader(com.google.android.gms.measurement.internal.new__2 measurement) {
        super();
        this.measurement = measurement;
    }

    /**
     * Whether a recording time has been stored.
     */
    public final boolean hasStoredData() {
        // A stored time above 0 means that at least one event has been recorded.
        return this.measurement.while__3().throws__3.getValue() > 0L;
    }

    /**
     * If we haven't stored any data, we don't upload. Check whether the upload interval time passed.
     */
    public final boolean isUploadDue() {
        if (!this.hasStoredData()) {
            return false;
        } else {
            Objects.requireNonNull((Clock) measurement.throw__3);
            // The time comes from System.currentTimeMillis; the Clock is only checked for null.
            long currentTimeMili = System.currentTimeMillis();
            long lastBatchUploadDateMili = this.measurement.while__3().throws__3.getValue();
            // For example, if the stored time is 1,000, now is 5,000 and the interval is 3,000,
            // then 4,000 > 3,000 and an upload is due. An elapsed time equal to the interval is
            // not due.
            return currentTimeMili - lastBatchUploadDateMili > measurement.this__3.throw__3(null, Constants.UPLOAD_INTERVAL);
        }
    }

    public final void recordEvent(String origin, Bundle params) {
        this.measurement.new__4().this__3();
        if (!this.measurement.break__3()) {
            String uri;
            // An empty bundle gives a null uri, so nothing is stored and the stored time does not
            // change.
            if (params.isEmpty()) {
                uri = null;
            } else {
                String path;
                // An empty origin becomes "auto". A null origin throws here.
                if (true == origin.isEmpty()) {
                    path = "auto";
                } else {
                    path = origin;
                }

                Uri.Builder builder = new Uri.Builder();
                builder.path(path);

                for (String key : params.keySet()) {
                    // Each key becomes one query parameter. For example, origin "app" with {a:
                    // "1"} builds "app?a=1".
                    builder.appendQueryParameter(key, params.getString(key));
                }

                uri = builder.build().toString();
            }

            if (!TextUtils.isEmpty(uri)) {
                // The time is stored only after the uri has been handed on, so hasStoredData turns
                // true only when an event is actually recorded.
                this.measurement.while__3().switch__3.if__4(uri);
                CachedLongPreference lastRecorded = this.measurement.while__3().throws__3;
                Objects.requireNonNull((Clock) measurement.throw__3);
                lastRecorded.setValue(System.currentTimeMillis());
            }
        }

    }
}
