package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/** Callback that receives the result of a SkuDetails query. */
public interface SkuDetailsListener {
    /**
     * Receives the billing result and the list of {@link SkuDetails} found.
     *
     * @param billingResult result of the sku details query
     * @param skuDetailsList list of queried SKUs and their corresponding details
     */
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
