/*
 * Rebuilds a GoogleSignInAccount from a Parcel by reading tagged fields until the object end
 * reported by ParcelReader, then passing the collected values to the constructor. The low 16 bits
 * of each header int select the field, and the whole header goes to the matching ParcelReader
 * call. Any field absent from the parcel keeps its null or zero default.
 */
package auth.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import app.parcel.ParcelReader;

// 谷歌登录账号 创建器
public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        Uri uri = null;
        String str5 = null;
        long j = 0;
        String str6 = null;
        ArrayList arrayList = null;
        String str7 = null;
        String str8 = null;
        int i = 0;
        // Computed before any field is read; the loop below stops once the data position reaches
        // this bound.
        int readObjectEnd = ParcelReader.readObjectEnd(parcel);
        while (parcel.dataPosition() < readObjectEnd) {
            int readInt = parcel.readInt();
            // Masking with 65535 keeps the field id, e.g. header 0x00080002 gives id 2. A repeated
            // id overwrites the earlier value.
            switch (65535 & readInt) {
                case 1:
                    i = ParcelReader.readIntValue(parcel, readInt);
                    break;
                case 2:
                    str = ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    str2 = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    str3 = ParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    str4 = ParcelReader.readString(parcel, readInt);
                    break;
                case 6:
                    uri = ParcelReader.readParcelable(parcel, readInt, Uri.CREATOR);
                    break;
                case 7:
                    str5 = ParcelReader.readString(parcel, readInt);
                    break;
                case 8:
                    j = ParcelReader.readLong(parcel, readInt);
                    break;
                case 9:
                    str6 = ParcelReader.readString(parcel, readInt);
                    break;
                case 10:
                    arrayList = ParcelReader.readTypedArrayList(parcel, readInt, Scope.CREATOR);
                    break;
                case 11:
                    str7 = ParcelReader.readString(parcel, readInt);
                    break;
                case 12:
                    str8 = ParcelReader.readString(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so extra fields do not stop
                    // decoding.
                    ParcelReader.skipField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.validateEnd(parcel, readObjectEnd);
        // Argument order follows field ids 1 to 12, with the int from field 1 first.
        return new GoogleSignInAccount(i, str, str2, str3, str4, uri, str5, j, str6, arrayList, str7, str8);
    }

    @Override
    public final Object[] newArray(int i) {
        // Sized array for the Parcelable.Creator contract; every entry starts null.
        return new GoogleSignInAccount[i];
    }
}
