// Stand-in for Google Play Billing's client (the store can't be reached here). It answers UNPAID:
// a launched purchase flow ends as USER_CANCELED with no purchase. Only a test's own call to
// completePurchase() delivers a purchase; it carries no signature and proves nothing by itself:
// the app's server still decides whether an order is paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import app.billing.BillingResult;
import app.billing.PurchaseListener;
import app.billing.PurchaseParams;
import app.billing.ResponseCallback;
import app.billing.ResultListener;
import app.billing.SkuDetailsListener;
import app.billing.TaskCallback;

public class BillingClientImpl extends BillingClient {
    private static final List<BillingClientImpl> CONNECTED = new CopyOnWriteArrayList<>();
    /** The last flow launched by any client: [sku, obfuscated account id]. */
    private static volatile String[] lastLaunch;

    private final Context context;
    private final PurchaseListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Purchase> owned = new ArrayList<>();

    public BillingClientImpl(String unused, Context context, PurchaseListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void startConnection(TaskCallback callback) {
        if (!CONNECTED.contains(this)) {
            CONNECTED.add(this);
        }
        main.post(() -> callback.onResult(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        CONNECTED.remove(this);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsListener callback) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skus) {
            list.add(new SkuDetails(sku, params.type));
        }
        main.post(() -> callback.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), list));
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, PurchaseParams params) {
        if (!CONNECTED.contains(this) || params.skuDetailsList.isEmpty()) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
        }
        lastLaunch = new String[]{params.skuDetailsList.get(0).getSku(), params.obfuscatedAccountId};
        // No store UI can pay here: the flow ends as cancelled.
        main.post(() -> listener.onPurchaseResponse(
                result(BillingResponseCode.USER_CANCELED, "no store here"), null));
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchaseListener callback) {
        List<Purchase> list;
        synchronized (owned) {
            list = new ArrayList<>(owned);
        }
        main.post(() -> callback.onPurchaseResponse(result(BillingResponseCode.OK, ""), list));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ResponseCallback callback) {
        boolean found = false;
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    owned.remove(purchase);
                    found = true;
                    break;
                }
            }
        }
        int code = found ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> callback.onResponse(result(code, ""), params.purchaseToken));
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, ResultListener callback) {
        boolean found = false;
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledged = true;
                    found = true;
                }
            }
        }
        int code = found ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> callback.onResult(result(code, "")));
    }

    /** Test hook: the sku and account id of the last launched flow, or null. */
    public static String[] lastLaunch() {
        return lastLaunch;
    }

    /**
     * Test hook, never called by the app: delivers a purchase of sku (tagged with accountId) to
     * every connected client's listener, as if the store had taken payment.
     */
    public static Purchase completePurchase(String sku, String accountId) {
        String token = UUID.randomUUID().toString();
        Purchase purchase = new Purchase(sku, "GPA.test-" + token.substring(0, 8), token, accountId);
        for (BillingClientImpl client : CONNECTED) {
            purchase.packageName = client.context.getPackageName();
            synchronized (client.owned) {
                client.owned.add(purchase);
            }
            client.main.post(() -> client.listener.onPurchaseResponse(
                    result(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        }
        return purchase;
    }
}
