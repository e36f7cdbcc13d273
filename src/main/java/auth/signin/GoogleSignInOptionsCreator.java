/*
 * Decodes a GoogleSignInOptions from a Parcel in the same tagged-field style: each header's low 16
 * bits pick one of ten fields, unknown ids are skipped, and the end is checked once the bound from
 * ParcelReader is reached. Scope and extension lists are rebuilt with their own CREATORs, and the
 * extension list goes through GoogleSignInOptions.k before construction.
 */
package auth.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import app.parcel.ParcelReader;
import auth2.ExtensionParcelable;

// 谷歌登录配置
public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        String str2 = null;
        Account account = null;
        ArrayList arrayList = null;
        ArrayList arrayList2 = null;
        String str3 = null;
        // The booleans for fields 4, 5 and 6 stay false when absent and reach the constructor in
        // that id order.
        boolean z = false;
        boolean z2 = false;
        int i = 0;
        boolean z3 = false;
        int readObjectEnd = ParcelReader.readObjectEnd(parcel);
        while (parcel.dataPosition() < readObjectEnd) {
            int readInt = parcel.readInt();
            // Only the low 16 bits identify the field; the full header int is still handed to each
            // read call.
            switch (65535 & readInt) {
                case 1:
                    i = ParcelReader.readIntValue(parcel, readInt);
                    break;
                case 2:
                    arrayList = ParcelReader.readTypedArrayList(parcel, readInt, Scope.CREATOR);
                    break;
                case 3:
                    account = ParcelReader.readParcelable(parcel, readInt, Account.CREATOR);
                    break;
                case 4:
                    z = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 5:
                    z2 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 6:
                    z3 = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 7:
                    str = ParcelReader.readString(parcel, readInt);
                    break;
                case 8:
                    str2 = ParcelReader.readString(parcel, readInt);
                    break;
                case 9:
                    arrayList2 = ParcelReader.readTypedArrayList(parcel, readInt, ExtensionParcelable.CREATOR);
                    break;
                case 10:
                    str3 = ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        // Runs after the loop so the parcel position is checked against the object end before the
        // object is built.
        ParcelReader.validateEnd(parcel, readObjectEnd);
        // Field 9 is not passed directly; its list, null if the field was absent, goes through k
        // first.
        return new GoogleSignInOptions(i, arrayList, account, z, z2, z3, str, str2, GoogleSignInOptions.k(arrayList2), str3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GoogleSignInOptions[i];
    }
}
