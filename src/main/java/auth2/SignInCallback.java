package auth2;

import android.os.IInterface;

/** The binder the sign-in service answers on; implementations are binder stubs. */
public interface SignInCallback extends IInterface {
}
