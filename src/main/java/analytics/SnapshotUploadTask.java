/*
 * Applies a ConsentSettings snapshot to an EventController in a fixed order: update the
 * data-collection state, reset analytics data at time with false, then call applyConsentSettings
 * with the mode, the duration, true and force.
 */
package analytics;

public final class SnapshotUploadTask implements Runnable {
    public final long time;
    public final int mode;
    public final long duration;
    public final EventController owner;
    public final boolean force;

    public final ConsentSettings settings;

    public SnapshotUploadTask(EventController telemetryManager, ConsentSettings consentSettings, long timeMillis, int metadataLoadResult, long completionTimestamp, boolean setRemoteConfig) {
        this.owner = telemetryManager;
        this.settings = consentSettings;
        this.time = timeMillis;
        this.mode = metadataLoadResult;
        this.duration = completionTimestamp;
        this.force = setRemoteConfig;
    }

    @Override
    public final void run() {
        owner.updateDataCollectionState(this.settings);
        owner.resetAnalyticsData(this.time, false);
        // All values come from the constructor, so the same settings feed both the first and the
        // last step.
        EventController.applyConsentSettings(owner, this.settings, this.mode, this.duration, true, this.force);
    }
}
