package app.service.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;
import com.google.android.gms.common.ConnectionResult;

/**
 * Reads a ResolveAccountResponse from id-tagged fields. Fields may arrive in any order, and a
 * missing one keeps its default of 0, null or false.
 */
public final class ResolveAccountResponseCreator implements Parcelable.Creator<ResolveAccountResponse> {
    public ResolveAccountResponseCreator() {
    }

    @Override
    public final ResolveAccountResponse createFromParcel(Parcel paramParcel) {
        IBinder iBinder = null;
        int j = ParcelReader.readObjectEnd(paramParcel);
        int i = 0;
        ConnectionResult connectionResult = null;
        boolean bool2 = false;
        boolean bool1 = false;
        while (paramParcel.dataPosition() < j) {
            int k = paramParcel.readInt();
            // The low 16 bits pick the field. A repeated id overwrites the earlier value, and
            // unknown ids are skipped rather than rejected.
            switch (0xFFFF & k) {
                default:
                    ParcelReader.skipField(paramParcel, k);
                    break;
                case 5:
                    // Field 5 feeds bool1, which is the last constructor argument; field 4 feeds
                    // bool2, the argument before it.
                    bool1 = ParcelReader.readBoolean(paramParcel, k);
                    break;
                case 4:
                    bool2 = ParcelReader.readBoolean(paramParcel, k);
                    break;
                case 3:
                    connectionResult = ParcelReader.readParcelable(paramParcel, k, ConnectionResult.CREATOR);
                    break;
                case 2:
                    iBinder = ParcelReader.readBinder(paramParcel, k);
                    break;
                case 1:
                    i = ParcelReader.readIntValue(paramParcel, k);
                    break;
            } 
        } 
        ParcelReader.validateEnd(paramParcel, j);
        return new ResolveAccountResponse(i, iBinder, connectionResult, bool2, bool1);
    }

    @Override
    public final ResolveAccountResponse[] newArray(int paramInt) {
        return new ResolveAccountResponse[paramInt];
    }
}
