/*
 * Starts a new named thread for the given runnable on each call and returns without waiting for
 * it.
 */
package app.analytics.store;

import app.billing.BillingRunnable;

public final class ThreadStarter {
    public static void startThread(BillingRunnable billingRunnable, String str) {
        new Thread(billingRunnable, str).start();
    }
}
