/*
 * Binder interface with one call that sends a sign-in request together with a callback object.
 */
package app.signin;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignInService extends IInterface {
	void signIn(SignInRequest req, SignInCallbacks callbacks) throws RemoteException;
}
