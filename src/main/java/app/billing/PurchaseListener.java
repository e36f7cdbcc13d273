package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Callback receiving a billing result together with a list of purchases.
 */
public interface PurchaseListener {
    /**
     * Receives the {@link BillingResult} and the list of {@link Purchase} objects.
     */
    void onPurchaseResponse(BillingResult billingResult, List<Purchase> purchases);
}
