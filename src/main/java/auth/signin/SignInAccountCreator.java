/*
 * Decodes a SignInAccount from a Parcel, reading only field ids 4, 7 and 8 and skipping every
 * other id. Field 7 holds a nested GoogleSignInAccount decoded with its own CREATOR, while the two
 * strings keep their initial value if their fields are missing.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;

import app.parcel.ParcelReader;

// 登录账号 创建器
public final class SignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int readObjectEnd = ParcelReader.readObjectEnd(parcel);
        String str = "";
        String str2 = str;
        GoogleSignInAccount googleSignInAccount = null;
        while (parcel.dataPosition() < readObjectEnd) {
            int readInt = parcel.readInt();
            int i = 65535 & readInt;
            // The nested checks dispatch on id: 4 sets the first string, 7 the account, 8 the
            // second string, and anything else is skipped.
            if (i != 4) {
                if (i != 7) {
                    if (i != 8) {
                        ParcelReader.skipField(parcel, readInt);
                    } else {
                        str2 = ParcelReader.readString(parcel, readInt);
                    }
                } else {
                    googleSignInAccount = ParcelReader.readParcelable(parcel, readInt, GoogleSignInAccount.CREATOR);
                }
            } else {
                str = ParcelReader.readString(parcel, readInt);
            }
        }
        ParcelReader.validateEnd(parcel, readObjectEnd);
        // Field 4 becomes the first argument, field 7 the second and field 8 the third.
        return new SignInAccount(str, googleSignInAccount, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInAccount[i];
    }
}
