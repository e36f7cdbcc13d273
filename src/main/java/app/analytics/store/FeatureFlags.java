package app.analytics.store;

public interface FeatureFlags {
    /** Shows the status of the collection feature flag. */
    boolean isCollectionEnabled();

    /** Shows the status of the analytics feature flag. */
    boolean isAnalyticsEnabled();

    /** Shows the status of the debug feature flag. */
    boolean isDebugEnabled();

    /** Shows the status of the ads feature flag. */
    boolean isAdsEnabled();

    /** Returns the timestamp of the flags. */
    long getTimestamp();
}
