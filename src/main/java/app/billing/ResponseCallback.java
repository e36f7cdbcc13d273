/*
 * Receives a BillingResult plus a separate string; ServiceTask mode 0 calls it.
 */
package app.billing;

public interface ResponseCallback {
    void onResponse(BillingResult result, String message);
}
