// Stand-in for Google Play Billing's BillingClient (3.x shape; the library can't be had here).
// Only the members the app calls; the listener types are the tree's own app.billing ones.
package com.android.billingclient.api;

import android.app.Activity;

import app.billing.BillingResult;
import app.billing.PurchaseListener;
import app.billing.ResponseCallback;
import app.billing.ResultListener;
import app.billing.SkuDetailsListener;
import app.billing.TaskCallback;

public abstract class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public abstract void startConnection(TaskCallback listener);

    public abstract void endConnection();

    public abstract void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsListener listener);

    /**
     * Takes the app's own app.billing.PurchaseParams, where the library's launchBillingFlow takes
     * BillingFlowParams.
     */
    public abstract BillingResult launchBillingFlow(Activity activity, app.billing.PurchaseParams params);

    public abstract void queryPurchasesAsync(String skuType, PurchaseListener listener);

    public abstract void consumeAsync(ConsumeParams params, ResponseCallback listener);

    public abstract void acknowledgePurchase(AcknowledgePurchaseParams params, ResultListener listener);

    /**
     * Sets the result's fields directly, where the library's BillingResult is made through its
     * builder.
     */
    static BillingResult result(int code, String message) {
        BillingResult result = new BillingResult();
        result.responseCode = code;
        result.debugMessage = message;
        return result;
    }
}
