/*
 * Marker binder interface for the callback object passed to signIn; it declares no methods.
 */
package app.signin;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface {
}
