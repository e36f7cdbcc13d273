/*
 * Receives either a BillingResult through onResult or a detail-free failure through onFailure.
 */
package app.billing;

public interface TaskCallback {
    void onResult(BillingResult result);
    void onFailure();
}
