// Stand-in for Play Billing's internal client state (the store's service can't be reached here):
// the binder interface, connection state and supported-feature flags the app's connection code
// sets, plus the main-thread post and the timed background run it uses.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.billing.BillingResult;
import app.billing.CloseDialogAction;
import app.messenger.ipc.IpcInterface;

public class BillingClientState {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public volatile int connectionState;
    public Context context;
    public volatile IpcInterface service;
    public int break__3;
    public boolean this__3, goto__3, catch__3, class__3, const__3, final__3, super__3, throw__3;
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExecutorService executor;

    public BillingClientState(Context context) {
        this.context = context;
    }

    /** Runs r on the main thread. */
    public void postToMainThread(Runnable r) {
        if (Thread.interrupted()) {
            return;
        }
        main.post(r);
    }

    /** Runs task in the background; onTimeout runs on the main thread if it is not done in time. */
    public Future runInBackground(Callable task, long timeoutMillis, final Runnable onTimeout) {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(1);
        }
        try {
            final Future future = executor.submit(task);
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!future.isDone() && !future.isCancelled()) {
                        future.cancel(true);
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95d));
            return future;
        } catch (Exception e) {
            return null;
        }
    }

    /** The result for the current connection state. */
    public BillingResult connectionResult() {
        return (connectionState == 0 || connectionState == 3) ? CloseDialogAction.ERROR : CloseDialogAction.OK;
    }
}
