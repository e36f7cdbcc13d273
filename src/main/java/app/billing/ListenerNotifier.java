/*
 * When run, rebuilds a BillingResult from a stored DialogTask and passes it, with the stored list,
 * to a SkuDetailsListener.
 */
package app.billing;

import java.util.List;

import analytics.ListenerWrapper;

/** {@link Runnable} that hands a stored SkuDetails query result to its listener. */
public final class ListenerNotifier implements Runnable {
    public final ListenerWrapper listener;
    public final DialogTask result;

    public ListenerNotifier(ListenerWrapper listener, DialogTask result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        // The wrapped listener must be a SkuDetailsListener, or the cast throws
        // ClassCastException.
        SkuDetailsListener skuDetailsListener = (SkuDetailsListener) listener.listener;
        DialogTask result = this.result;
        // DialogTask's fields are reused here: attempt holds the response code, request holds the
        // debug message, and service holds the SkuDetails list.
        int responseCode = result.attempt;
        String debugMessage = (String) result.request;
        BillingResult billingResult = new BillingResult();
        billingResult.responseCode = responseCode;
        billingResult.debugMessage = debugMessage;
        skuDetailsListener.onSkuDetailsResponse(billingResult, (List) this.result.service);
    }
}
