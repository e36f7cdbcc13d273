/*
 * As a Runnable it can be posted to any executor; run() casts the callable's listener to
 * ResultListener and hands it a fresh BillingResult built from the stored code and message.
 */
package app.billing;

public final class ResultDispatcher implements Runnable {
    public final BillingCallable callable;
    public final int code;
    public final String message;

    @Override
    public final void run() {
        ResultListener listener = (ResultListener) this.callable.listener;
        int code = this.code;
        String message = this.message;
        BillingResult result = new BillingResult();
        result.responseCode = code;
        result.debugMessage = message;
        listener.onResult(result);
    }

    public ResultDispatcher(BillingCallable billingCallable, int i, String str) {
        this.callable = billingCallable;
        this.code = i;
        this.message = str;
    }
}
