/*
 * Receives a BillingResult; ResultDispatcher.run() calls it with a freshly built result.
 */
package app.billing;

public interface ResultListener {
    void onResult(BillingResult result);
}
