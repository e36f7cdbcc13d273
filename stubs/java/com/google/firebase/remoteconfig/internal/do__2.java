// Stand-in for Remote Config's fetch handler (firebase-config is not served): the storage it
// records fetch outcomes in, and its back-off intervals in minutes.
package com.google.firebase.remoteconfig.internal;

public class do__2 {
    public static final int[] break__3 = {2, 4, 8, 16, 32, 64, 128, 256};
    public final if__2 else__4;

    public do__2(if__2 storage) {
        this.else__4 = storage;
    }
}
