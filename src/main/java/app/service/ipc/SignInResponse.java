/*
 * Writes the version, account, session id, and sign-in account into a single parcel section, using
 * field ids 1 to 4. The section is opened first, each field is written with its own id, and then
 * the section size is filled in.
 */
package app.service.ipc;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;

// The account part of a sign-in request; field ids as SignInResponseCreator reads them.
public final class SignInResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();

    public final int version;
    public final Account account;
    public final int sessionId;
    public final GoogleSignInAccount signInAccount;

    public SignInResponse(int version, Account account, int sessionId, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.sessionId = sessionId;
        this.signInAccount = signInAccount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // beginSection returns the position where the section starts, and updateHeaderSize later
        // needs that position to write the section size.
        int start = ParcelWriter.beginSection(dest, 20293);
        // Each int field has a header with its id and a fixed size of 4 bytes, followed by the
        // value.
        ParcelWriter.writeHeaderWithSize(dest, 1, 4);
        dest.writeInt(version);
        ParcelWriter.writeParcelable(dest, 2, account, flags, false);
        ParcelWriter.writeHeaderWithSize(dest, 3, 4);
        dest.writeInt(sessionId);
        // The sign-in account is written as a nested parcelable under id 4, with the same flags
        // that were passed in.
        ParcelWriter.writeParcelable(dest, 4, signInAccount, flags, false);
        // This call must stay after the last field so that the recorded size covers every field.
        ParcelWriter.updateHeaderSize(dest, start);
    }
}
