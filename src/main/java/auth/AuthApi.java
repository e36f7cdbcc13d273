/*
 * Builds the Google sign-in API descriptor when the class loads, pairing a SignInClientFactory
 * with a new client key. The static block reads ProxyApi's fields so that ProxyApi is initialized
 * together with this class.
 */
package auth;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.do__2;

import common2.MessageEncoder;

public final class AuthApi {
    /**
     * Descriptor named "Auth.GOOGLE_SIGN_IN_API", typed on GoogleSignInOptions, which
     * SignInClientFactory casts back when it builds a client.
     */
    public final static do__2<GoogleSignInOptions> AUTH_API;

    static {
        do__2.else__2 clientKey = new do__2.else__2<>();
        SignInClientFactory clientFactory = new SignInClientFactory();
        // Reading the proxy API fields makes sure ProxyApi is initialized.
        do__2<SignInSpec> proxyApi = ProxyApi.PROXY_API;
        AUTH_API = new do__2<>("Auth.GOOGLE_SIGN_IN_API", clientFactory, clientKey);
        MessageEncoder proxySlot = ProxyApi.PROXY_SLOT;
    }
}
