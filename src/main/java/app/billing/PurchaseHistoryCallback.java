package app.billing;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

import app.billing.case__2;

/**
 * Implementations must accept a null list, because BillingRunnable delivers this callback with
 * null records.
 */
public interface PurchaseHistoryCallback {
    void onPurchaseHistoryResult(case__2 billingResult, List<PurchaseHistoryRecord> list);
}
