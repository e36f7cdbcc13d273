/*
 * As a Callable, this wraps one sendWithExtras call to the billing service held by the client
 * state, built from the stored API version, SKU, string argument and extras.
 */
package app.billing;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class SkuDetailsCallable implements Callable {
    public final com.android.billingclient.api.BillingClientState client;
    public final int apiVersion;
    public final SkuDetails details;
    public final String argument;
    public final Bundle extras;

    @Override
    public final Object call() throws RemoteException {
        com.android.billingclient.api.BillingClientState client = this.client;
        // The package name comes from the client's context at call time; the fifth argument is
        // null, and a RemoteException propagates to the caller.
        return client.service.sendWithExtras(this.apiVersion, client.context.getPackageName(), this.details.getSku(), this.argument, null, this.extras);
    }

    public SkuDetailsCallable(com.android.billingclient.api.BillingClientState client, int i, SkuDetails skuDetails, String str, PurchaseParams purchaseParams, Bundle bundle) {
        this.client = client;
        this.apiVersion = i;
        this.details = skuDetails;
        this.argument = str;
        this.extras = bundle;
    }
}
