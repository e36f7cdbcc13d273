package auth;

import com.google.android.gms.common.api.do__2;

/**
 * Options type of PROXY_API; ProxyClientFactory casts the passed options object to it.
 */
public final class SignInSpec implements do__2.new__2 {

}
