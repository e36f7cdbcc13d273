package com.galnovo.main.http;

import android.content.Context;

import com.galnovo.common.http.NoArrayDataHttpCallback;

/**
 * The answer to "trade/finishGoogle" (a store purchase reported with the app's own order id):
 * code 0 when the server verified the order and credited it.
 */
public abstract class NotifityGooglePayDataHttpCallback extends NoArrayDataHttpCallback {
    public NotifityGooglePayDataHttpCallback() {
    }

    /** Shows a loading dialog in context while the report is on its way. */
    public NotifityGooglePayDataHttpCallback(Context context) {
        super(context);
    }
}
