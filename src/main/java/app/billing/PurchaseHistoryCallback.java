/*
 * Callback receiving a billing result together with purchase history records.
 */
package app.billing;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;


public interface PurchaseHistoryCallback {
    void onPurchaseHistoryResult(BillingResult billingResult, List<PurchaseHistoryRecord> list);
}
