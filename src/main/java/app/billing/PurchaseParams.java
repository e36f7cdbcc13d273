package app.billing;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * What a purchase flow is launched with: the products and the app's own order id, which comes
 * back on the purchase as its obfuscated account id.
 */
public class PurchaseParams {
    public List<SkuDetails> skuDetailsList = new ArrayList<>();
    public String obfuscatedAccountId;

    public static class Builder {
        private final PurchaseParams params = new PurchaseParams();

        public Builder setSkuDetailsList(List<SkuDetails> list) {
            params.skuDetailsList = new ArrayList<>(list);
            return this;
        }

        public Builder setObfuscatedAccountId(String accountId) {
            params.obfuscatedAccountId = accountId;
            return this;
        }

        public PurchaseParams build() {
            return params;
        }
    }
}
