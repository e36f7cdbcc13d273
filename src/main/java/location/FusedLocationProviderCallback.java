/*
 * Marker binder interface with no methods, implemented by FusedLocationProviderCallbackProxy.
 */
package location;

import android.os.IInterface;

public interface FusedLocationProviderCallback extends IInterface {

}
