package analytics;

import java.util.Objects;

public final class EventParcel {
    public final String name;
    public final String origin;
    public final Object params;
    public final String appId;
    public final long timestamp;

    /**
     * The third argument becomes appId. Only name and appId are passed to try__4, and origin is
     * stored as given.
     */
    public EventParcel(String str, String str2, String str3, long timestamp, Object params) {
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(str);
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(str3);
        Objects.requireNonNull(params, "null reference");
        this.name = str;
        this.origin = str2;
        this.appId = str3;
        this.timestamp = timestamp;
        this.params = params;
    }
}
