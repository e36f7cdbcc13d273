// Stand-in for Remote Config's fetch handler (firebase-config is not served): the storage it
// records fetch outcomes in, and its back-off intervals in minutes.
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    public static final int[] BACKOFF_MINUTES = {2, 4, 8, 16, 32, 64, 128, 256};
    public final ConfigMetadataClient metadataClient;

    public ConfigFetchHandler(ConfigMetadataClient storage) {
        this.metadataClient = storage;
    }
}
