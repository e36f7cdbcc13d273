package app.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import app.messenger.ipc.IpcInterface;
import app.messenger.ipc.IpcLog;
import app.messenger.ipc.MessengerProxy;
import app.messenger.ipc.MessengerServiceBase;

public final class BillingServiceConnection implements ServiceConnection {
  public final com.android.billingclient.api.if__2 client;
  public final Object lock;
  public boolean cancelled;
  public TaskCallback listener;

    /**
     * Posts the given result through the client in the same way the connect path does.
     */
    public static void deliverResult(final BillingServiceConnection connection, final BillingResult billingResult) {
        connection.client.break__3(new TaskRunner(connection, billingResult));
    }


    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        int level = IpcLog.level;

        Log.isLoggable("BillingClient", 2);

        final com.android.billingclient.api.if__2 billingClient = this.client;
        int flags = MessengerServiceBase.DEFAULT_FLAGS;

        IpcInterface iInterface = null;

        // queryLocalInterface returns an in-process implementation when one exists. Otherwise
        // calls go through a MessengerProxy over the binder. A null binder leaves case__4 null.
        if (service != null) {
            IInterface iInterface2 = service.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
            if ((iInterface2 instanceof IpcInterface)) {
                iInterface = (IpcInterface) iInterface2;
            } else {
                iInterface = new MessengerProxy(service);
            }
        }

        billingClient.case__4 = iInterface;


        // When const__3 returns non-null, the result is reported later by the scheduled work.
        // Otherwise the catch__3() result is posted right away.
        if (billingClient.const__3(new BackgroundLoader(this), 30000L, new BillingRunnable(this)) != null)
            return;
        final BillingResult connectResult = this.client.catch__3();
        this.client.break__3(new TaskRunner(this, connectResult));
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        int level = IpcLog.level;

        Log.isLoggable("BillingClient", 5);

        // The client's interface and do__5 are cleared before the listener is told. The listener
        // is read and notified under lock.
        com.android.billingclient.api.if__2 billingClient = this.client;
        billingClient.case__4 = null;
        billingClient.do__5 = 0;
        synchronized (lock) {
            TaskCallback taskCallback;
            if (listener != null) {
                taskCallback = listener;
                taskCallback.onFailure();
            }
        }
    }



    public BillingServiceConnection(final com.android.billingclient.api.if__2 billingClient, final TaskCallback listener) {
        this.client = billingClient;
        lock = new Object();
        cancelled = false;
        this.listener = listener;
    }
}
