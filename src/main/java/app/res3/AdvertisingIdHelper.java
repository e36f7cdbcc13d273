/*
 * Reads the device advertising id by binding to the Google Play services advertising-id service
 * and speaking its binder protocol directly. `getAdvertisingInfo` first checks that the Play Store
 * package is installed, then binds. It blocks in `takeBinder` until `onServiceConnected` hands
 * over the binder through a one-slot queue. It wraps that binder in `AdvertisingInterface`, whose
 * two calls use transaction codes 1 and 2, and it unbinds whether the calls succeed or fail. Every
 * failure, checked ones such as `IOException` included, reaches the caller unchecked through
 * `sneakyThrow`.
 */
package app.res3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdHelper {

  public static AdInfo getAdvertisingInfo(Context context) {
    AdInfo adInfo = null;
    try {
      // Service connection callbacks arrive on the main thread, so blocking there for the binder
      // would wait forever.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        throw new IllegalStateException("Cannot be called from the main thread");
      }
      try {
        PackageManager pm = context.getPackageManager();
        // The returned info is ignored. The call only serves to throw `NameNotFoundException` when
        // the Play Store is not installed.
        pm.getPackageInfo("com.android.vending", 0);
      } catch (Exception e) {
        throw e;
      }

      AdServiceConnection connection = new AdServiceConnection();
      Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
      intent.setPackage("com.google.android.gms");
      // A false result means no matching service could be bound, which is reported below as an
      // `IOException`.
      boolean hasBind = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
      if (hasBind) {
        try {
          // Blocks with no timeout until the connection delivers its binder.
          AdvertisingInterface adInterface = new AdvertisingInterface(connection.takeBinder());
          String adId = adInterface.getId();
          adInfo = new AdInfo(adId, adInterface.isLimitAdTrackingEnabled(true));
        } catch (Exception exception) {
          throw exception;
        } finally {
          try {
            // The service is unbound in `finally` so the connection is released even when a
            // transaction throws. Unbind errors are only printed, so they never hide the result or
            // the original exception.
            context.unbindService(connection);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      } else {
        throw new IOException("Google Play connection failed");
      }
    } catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }

    return adInfo;
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public static final class AdServiceConnection implements ServiceConnection {
    public boolean called;
    public final LinkedBlockingQueue<IBinder> queue;

    public AdServiceConnection() {
      called = false;
      // Capacity one: each connection hands over a single binder.
      queue = new LinkedBlockingQueue(1);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      try {
        // Passes the binder to the thread blocked in `takeBinder`.
        queue.put(service);
      } catch (InterruptedException e) {
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    public IBinder takeBinder() throws InterruptedException {
      // A connection yields its binder once. A second call throws instead of blocking on a queue
      // that would stay empty.
      if (called) {
        throw new IllegalStateException();
      }
      called = true;
      return queue.take();
    }
  }

  static final class AdvertisingInterface {
    private final IBinder binder;

    AdvertisingInterface(IBinder pBinder) {
      binder = pBinder;
    }

    public String getId() throws Exception {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      String id;

      try {
        // The interface token must match the remote service's descriptor, or the service rejects
        // the call.
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        binder.transact(1, data, reply, 0);
        // Rethrows any exception the remote side wrote into the reply, before the result is read.
        reply.readException();
        id = reply.readString();
      } finally {
        reply.recycle();
        data.recycle();
      }

      return id;
    }

    public boolean isLimitAdTrackingEnabled(boolean paramBoolean) throws Exception {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      boolean limitAdTracking;

      try {
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        data.writeInt(paramBoolean ? 1 : 0);
        binder.transact(2, data, reply, 0);
        reply.readException();
        // Any nonzero int in the reply counts as true.
        limitAdTracking = 0 != reply.readInt();
      } finally {
        reply.recycle();
        data.recycle();
      }

      return limitAdTracking;
    }
  }

  public static final class AdInfo {
    public final String adId;

    public AdInfo(String pAdId, boolean pLimitAdTrackingEnabled) {
      adId = pAdId;
    }
  }
}
