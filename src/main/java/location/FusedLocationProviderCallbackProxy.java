/*
 * Proxy that binds a binder to the callback interface descriptor and adds no calls of its own.
 */
package location;

import android.os.IBinder;

import common.BaseProxy;

public final class FusedLocationProviderCallbackProxy extends BaseProxy implements FusedLocationProviderCallback {

    public FusedLocationProviderCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback", 4);
    }
}
