/*
 * Base class for service clients that connect on behalf of an account. It takes the account and
 * scopes from ClientSettings. It wraps the callbacks and failure listener before passing them to
 * ServiceClient, together with the shared ServiceRegistry and PermissionChecker.INSTANCE.
 */
package app.service.ipc;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import base.PermissionChecker;
import callback.ConnectionCallbacks;
import callback.ConnectionFailedListener;

public abstract class GoogleClient<T extends IInterface> extends ServiceClient<T> implements com.google.android.gms.common.api.do__2.case__2 {
  public final ClientSettings settings;
  public final Account account;
  public final Set<Scope> scopes;

  public GoogleClient(@RecentlyNonNull Context context, @RecentlyNonNull Looper looper, int serviceCode, @RecentlyNonNull ClientSettings settings, @RecentlyNonNull ConnectionCallbacks callbacks, @RecentlyNonNull ConnectionFailedListener listener) {
    // A null callbacks or listener throws NullPointerException before the superclass is set up; a
    // null settings also fails here, when clientName is read.
    super(context, looper, ServiceRegistry.getInstance(context), PermissionChecker.INSTANCE, serviceCode, new ForwardingCallbacks(Objects.requireNonNull(callbacks, "null reference")), new ForwardingListener(Objects.requireNonNull(listener, "null reference")), settings.clientName);
    this.settings = settings;
    // The account may be null; getAccount returns it as stored.
    this.account = settings.account;
    Set<Scope> set = settings.allScopes;
    for (Scope it : set) {
      if (!set.contains(it)) {
        throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
      }
    }
    this.scopes = set;
  }

  @Override
  public Set<Scope> getConnectionScopes() {
    // Scopes are sent only when requiresAccount() is true; otherwise the connection asks for an
    // empty set, although getScopes still returns the full set.
    return requiresAccount() ? scopes : Collections.emptySet();
  }

  @Override
  @RecentlyNonNull
  public final Set<Scope> getScopes() {
    return scopes;
  }

  @Override
  @RecentlyNullable
  public final Account getAccount() {
    return account;
  }
}
