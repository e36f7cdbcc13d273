/*
 * Reports whether the device has an active, connected network, using the context given at
 * construction.
 */
package com.miraro.chatbot.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state.
 */
public class NetworkServiceManager {
    private final Context context;

    public NetworkServiceManager(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A null context, a missing service or no active network all report false.
        return info != null && info.isConnected();
    }
}
