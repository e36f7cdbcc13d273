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
  public final com.android.billingclient.api.BillingClientState client;
  public final Object lock;
  public boolean cancelled;
  public TaskCallback listener;

    /**
     * Posts the given result through the client in the same way the connect path does.
     */
    public static void deliverResult(final BillingServiceConnection connection, final BillingResult billingResult) {
        connection.client.postToMainThread(new TaskRunner(connection, billingResult));
    }


    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        int level = IpcLog.level;

        Log.isLoggable("BillingClient", 2);

        final com.android.billingclient.api.BillingClientState billingClient = this.client;
        int flags = MessengerServiceBase.DEFAULT_FLAGS;

        IpcInterface iInterface = null;

        // queryLocalInterface returns an in-process implementation when one exists. Otherwise
        // calls go through a MessengerProxy over the binder. A null binder leaves service null.
        if (service != null) {
            IInterface iInterface2 = service.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
            if ((iInterface2 instanceof IpcInterface)) {
                iInterface = (IpcInterface) iInterface2;
            } else {
                iInterface = new MessengerProxy(service);
            }
        }

        billingClient.service = iInterface;


        // When runInBackground returns non-null, the result is reported later by the scheduled
        // work. Otherwise the connectionResult() result is posted right away.
        if (billingClient.runInBackground(new BackgroundLoader(this), 30000L, new BillingRunnable(this)) != null)
            return;
        final BillingResult connectResult = this.client.connectionResult();
        this.client.postToMainThread(new TaskRunner(this, connectResult));
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name) {
        int level = IpcLog.level;

        Log.isLoggable("BillingClient", 5);

        // The client's interface and connectionState are cleared before the listener is told. The
        // listener is read and notified under lock.
        com.android.billingclient.api.BillingClientState billingClient = this.client;
        billingClient.service = null;
        billingClient.connectionState = 0;
        synchronized (lock) {
            TaskCallback taskCallback;
            if (listener != null) {
                taskCallback = listener;
                taskCallback.onFailure();
            }
        }
    }



    public BillingServiceConnection(final com.android.billingclient.api.BillingClientState billingClient, final TaskCallback listener) {
        this.client = billingClient;
        lock = new Object();
        cancelled = false;
        this.listener = listener;
    }
}
