/*
 * Client-side binder proxy for a remote sign-in interface. Each call writes the interface token,
 * the callback's binder, then the options behind a 0/1 presence flag, and sends the parcel as a
 * one-way transaction. The two methods differ only in the transaction code they send.
 */
package auth2;

import android.os.IBinder;
import android.os.Parcel;

import ipc.InterfaceStub;
import ipc.ParcelUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import common.BaseProxy;

public final class SignInServiceProxy extends BaseProxy implements SignInService {
    public SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.signin.internal.ISignInService", 1);
    }


    @Override
    public void signIn(SignInCallback callback, GoogleSignInOptions gsoOptions) {
        Parcel parcel = Parcel.obtain();
        // The token goes first so the receiving side can check the descriptor before it reads any
        // arguments.
        parcel.writeInterfaceToken(descriptor);
        // static field read; the value is not used
        int unused = ParcelUtils.NULL_MARKER;
        // callback must be an InterfaceStub. Any other implementation fails this cast with a
        // ClassCastException.
        parcel.writeStrongBinder(((InterfaceStub) callback).asBinder());
        // A null options object is encoded as a single 0. Otherwise a 1 is followed by the
        // options' own parcel form, so the reader knows whether to unparcel them.
        if (gsoOptions == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            gsoOptions.writeToParcel(parcel, 0);
        }
        // Nothing is read back here, so any outcome can only reach the caller through the callback
        // binder written above.
        transactOneway(102, parcel);
    }

    @Override
    public void signInSilently(SignInCallback callback, GoogleSignInOptions gsoOptions) {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        // static field read; the value is not used
        int unused = ParcelUtils.NULL_MARKER;
        // The layout matches signIn, and only the transaction code sent below differs.
        parcel.writeStrongBinder(((InterfaceStub) callback).asBinder());
        if (gsoOptions == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            gsoOptions.writeToParcel(parcel, 0);
        }
        transactOneway(103, parcel);
    }
}
