/*
 * Empty options type carried by the proxy API descriptor.
 */
package auth;

import com.google.android.gms.common.api.Api;

public final class SignInSpec implements Api.ApiOptions {

}
