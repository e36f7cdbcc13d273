// Stand-in for Google Play Billing's PurchaseHistoryRecord: one past purchase as the store's JSON and its signature.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseHistoryRecord {
    private final JSONObject parsed;
    private final String signature;

    public PurchaseHistoryRecord(String originalJson, String signature) throws JSONException {
        this.parsed = new JSONObject(originalJson);
        this.signature = signature;
    }
}
