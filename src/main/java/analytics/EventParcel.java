/*
 * Immutable event record whose constructor rejects an empty name or app id and a null params
 * object; origin may be null and the timestamp is stored unchecked.
 */
package analytics;

import java.util.Objects;

public final class EventParcel {
    public final String name;
    public final String origin;
    public final Object params;
    public final String appId;
    public final long timestamp;

    public EventParcel(String name, String origin, String appId, long timestamp, Object params) {
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(name);
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(appId);
        Objects.requireNonNull(params, "null reference");
        this.name = name;
        this.origin = origin;
        this.appId = appId;
        this.timestamp = timestamp;
        this.params = params;
    }
}
