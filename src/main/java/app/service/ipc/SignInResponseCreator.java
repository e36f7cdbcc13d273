/*
 * Rebuilds a SignInResponse from a safe-parcel section: field 1 is the version, 2 the Account, 3
 * the session id and 4 the GoogleSignInAccount.
 */
package app.service.ipc;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.parcel.ParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readObjectEnd(parcel);
    // Fields missing from the parcel stay 0 or null.
    int version = 0;
    Account account = null;
    int sessionId = 0;
    GoogleSignInAccount signInAccount = null;

    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The field id sits in the low 16 bits of the header; unknown ids are skipped, so a parcel
      // with extra fields still reads.
      switch (0xFFFF & header) {
        case 1:
          version = ParcelReader.readIntValue(parcel, header);
          break;
        case 2:
          account = ParcelReader.readParcelable(parcel, header, Account.CREATOR);
          break;
        case 3:
          sessionId = ParcelReader.readIntValue(parcel, header);
          break;
        case 4:
          signInAccount = ParcelReader.readParcelable(parcel, header, GoogleSignInAccount.CREATOR);
          break;
        default:
          ParcelReader.skipField(parcel, header);
      }
    }

    // validateEnd checks that the cursor landed exactly at the section end.
    ParcelReader.validateEnd(parcel, end);
    return new SignInResponse(version, account, sessionId, signInAccount);
  }

  @Override
  public final Object[] newArray(int size) {
    // Returns a typed array, so callers can cast it to SignInResponse[].
    return new SignInResponse[size];
  }
}
