/*
 * Holds the proxy API descriptor, which builds its clients through ProxyClientFactory, and a
 * MessageEncoder created with the value 5.
 */
package auth;

import com.google.android.gms.common.api.do__2;

import common2.MessageEncoder;

public final class ProxyApi {
    /**
     * Each class load creates a new key, so this descriptor gets its own key, separate from the
     * one AuthApi creates.
     */
    public final static do__2<SignInSpec> PROXY_API = new do__2<>(
            "Auth.PROXY_API",
            new ProxyClientFactory(),
            new do__2.else__2<>());
    public final static MessageEncoder PROXY_SLOT = new MessageEncoder(5);
}
