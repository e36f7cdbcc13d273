/*
 * Creates the client for the sign-in API by handing the context, looper, settings, options and
 * connection listeners to a new RecordKey.
 */
package auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.do__2;

import app.service.ipc.ClientSettings;
import auth2.RecordKey;

public final class SignInClientFactory extends do__2.do__3 {

    @Override
    public final do__2.case__2 do__5(Context context, Looper looper, ClientSettings clientSettings, Object object, GoogleApiClient.do__2 connectionCallbacks, GoogleApiClient.if__2 connectionFailedListener) {
        // The options must be GoogleSignInOptions, since AUTH_API is typed on them; any other
        // object makes the cast throw ClassCastException.
        return new RecordKey(context, looper, clientSettings, (GoogleSignInOptions) object, connectionCallbacks, connectionFailedListener);
    }
}
