package auth2;

import android.os.IInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/** The Google sign-in service's binder interface; SignInServiceProxy sends both calls one-way. */
public interface SignInService extends IInterface {
    void signIn(SignInCallback callback, GoogleSignInOptions gsoOptions);

    void signInSilently(SignInCallback callback, GoogleSignInOptions gsoOptions);
}
