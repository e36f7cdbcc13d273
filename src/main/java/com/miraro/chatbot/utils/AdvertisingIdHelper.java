/*
 * Reads the advertising identifier and its limit-ad-tracking flag by binding directly to the
 * Google Play services identifier service and calling it over raw binder transactions.
 * getAdvertisingId refuses the main thread and checks that the Play Store package exists. It then
 * binds with an AdServiceConnection and blocks in takeBinder until onServiceConnected hands the
 * IBinder over through a one-slot queue. Two transactions on that binder, code 1 and code 2, yield
 * the string and the flag, which are wrapped in an AdvertisingIdInfo. The service is unbound in a
 * finally block whether the transactions succeed or throw.
 */
package com.miraro.chatbot.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdHelper {

    /**
     * Retrieves the user's Google Advertising ID from Google Play services.
     * <p>
     * This method blocks and so should only be called in a background thread.
     *
     * @return The Google Advertising ID info of the current user.
     */

    public static AdvertisingIdInfo getAdvertisingId(final Context context)
            throws PackageManager.NameNotFoundException,
            RemoteException,
            IOException,
            InterruptedException {
        // Service connection callbacks arrive on the main thread, so blocking it in takeBinder
        // would wait for a binder that can never be delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is absent; the
            // exception is logged and rethrown unchanged to the caller.
            pm.getPackageInfo("com.android.vending", 0);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }


        AdServiceConnection connection = new AdServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // When bindService returns false, no callback will ever fill the queue, so failing here
        // with IOException keeps takeBinder from blocking forever.
        boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            throw new IOException("Google Play connection failed");
        }
        try {
            // Blocks until onServiceConnected puts the binder; an interrupt surfaces as
            // InterruptedException and still reaches the unbind in finally.
            IBinder binder = connection.takeBinder();
            Parcel idData = Parcel.obtain();
            Parcel idReply = Parcel.obtain();
            String advertisingId;
            try {
                // The remote stub checks this interface token before it handles the transaction,
                // so it must match the service's descriptor exactly.
                idData.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, idData, idReply, 0);
                // readException rethrows any exception the service wrote into the reply, before
                // the string is read; the string may be null.
                idReply.readException();
                advertisingId = idReply.readString();
            } finally {
                // Parcels come from a shared pool, and recycling them in finally returns them even
                // when transact or readException throws.
                idReply.recycle();
                idData.recycle();
            }
            Parcel limitData = Parcel.obtain();
            Parcel limitReply = Parcel.obtain();
            final boolean limitAdTracking;
            try {
                limitData.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The request for code 2 carries one int argument, 1, after the token; the reply
                // is then read as an int.
                limitData.writeInt(1);
                binder.transact(2, limitData, limitReply, 0);
                limitReply.readException();
                // Any nonzero reply maps to true, so only 0 means tracking is not limited.
                limitAdTracking = limitReply.readInt() != 0;
            } finally {
                limitReply.recycle();
                limitData.recycle();
            }
            AdvertisingIdInfo info = new AdvertisingIdInfo(advertisingId,
                    limitAdTracking);
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Runs on every path once the bind has succeeded, including exceptions thrown by
            // either transaction.
            context.unbindService(connection);
        }


    }


    /**
     * Immutable result pair holding the identifier exactly as the service returned it and the
     * decoded flag.
     */
    public static final class AdvertisingIdInfo {
        public final String advertisingId;
        public final boolean limitAdTrackingEnabled;

        public AdvertisingIdInfo(String advertisingId, boolean limitAdTrackingEnabled) {
            this.advertisingId = advertisingId;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;

        }

    }


    /**
     * Bridges the asynchronous bind callback to the thread blocked in getAdvertisingId; instances
     * are created only by this class.
     */
    public static final class AdServiceConnection implements ServiceConnection {
        public boolean connected = false;
        /**
         * Capacity 1, since one binder is expected per connection.
         */
        public final LinkedBlockingQueue binderQueue;

        private AdServiceConnection() {
            binderQueue = new LinkedBlockingQueue(1);
        }

        public IBinder takeBinder() throws InterruptedException {
            // connected records that takeBinder has already been called, not the binding state; a
            // second call throws IllegalStateException.
            if (this.connected) {
                throw new IllegalStateException();
            } else {
                this.connected = true;
                return (IBinder) this.binderQueue.take();
            }
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // Hands the binder to the thread waiting in takeBinder.
                this.binderQueue.put(iBinder);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }
}
