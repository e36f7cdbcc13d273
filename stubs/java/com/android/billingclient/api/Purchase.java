// Stand-in for Google Play Billing's Purchase (3.x shape): only the members the app reads.
package com.android.billingclient.api;

public class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String sku;
    private final String orderId;
    private final String purchaseToken;
    private final AccountIdentifiers accountIdentifiers;
    String packageName;
    boolean acknowledged;

    Purchase(String sku, String orderId, String purchaseToken, String obfuscatedAccountId) {
        this.sku = sku;
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        // Always holds an AccountIdentifiers, even for a null id, where the library gives null
        // when the purchase carries no account id.
        this.accountIdentifiers = new AccountIdentifiers(obfuscatedAccountId);
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Always PURCHASED in this stub, unlike the library, which can report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }
}
