/*
 * Parcelable response carrying a version, an optional binder for an AccountAccessor, a
 * ConnectionResult and two flags. It is written in the safe-parcel format and compared by its
 * result and accessor.
 */
package app.service.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;
import com.google.android.gms.common.ConnectionResult;

public final class ResolveAccountResponse extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();
  public final int version;
  public IBinder binder;
  public ConnectionResult accountAccessor;
  public boolean saveDefaultAccount;
  public boolean fromCache;

  /**
   * Field ids 1 to 5 must match what ResolveAccountResponseCreator reads; the section length is filled in
   * last.
   */
  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int start = ParcelWriter.beginSection(dest, 20293);
    int versionValue = this.version;
    ParcelWriter.writeHeaderWithSize(dest, 1, 4);
    dest.writeInt(versionValue);

    // The binder is field 2 and the ConnectionResult is field 3, each with its own header; the
    // ConnectionResult is written with the same flags that were passed to writeToParcel.
    ParcelWriter.writeBinder(dest, 2, this.binder, false);
    ParcelWriter.writeParcelable(dest, 3, this.accountAccessor, flags, false);
    boolean saveDefault = this.saveDefaultAccount;
    ParcelWriter.writeHeaderWithSize(dest, 4, 4);
    // Booleans are written as ints, 1 or 0.
    dest.writeInt(saveDefault ? 1 : 0);
    boolean cached = this.fromCache;
    ParcelWriter.writeHeaderWithSize(dest, 5, 4);
    dest.writeInt(cached ? 1 : 0);
    ParcelWriter.updateHeaderSize(dest, start);
  }

  public ResolveAccountResponse(int version, IBinder binder, ConnectionResult accountAccessor, boolean saveDefaultAccount, boolean fromCache) {
    this.version = version;
    this.binder = binder;
    this.accountAccessor = accountAccessor;
    this.saveDefaultAccount = saveDefaultAccount;
    this.fromCache = fromCache;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == null) {
      return false;
    } else if (this == other) {
      return true;
    } else if (!(other instanceof ResolveAccountResponse)) {
      return false;
    } else {
      ResolveAccountResponse response = (ResolveAccountResponse) other;
      // Equality ignores the version and both flags: two responses with the same ConnectionResult
      // and equal accessors are equal even if saveDefaultAccount differs.
      return this.accountAccessor.equals(response.accountAccessor) && com.google.android.gms.common.internal.Objects.equal(this.asAccountAccessor(), response.asAccountAccessor());
    }
  }

  public final AccountAccessor asAccountAccessor() {
    // Wraps the stored binder as an AccountAccessor on each call; with no binder the result is
    // null, and two null accessors count as equal in equals.
    return this.binder == null ? null : AccountAccessor.AccountAccessorStub.asInterface(this.binder);
  }
}
