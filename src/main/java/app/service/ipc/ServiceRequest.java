package app.service.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;

// The request that SignInButtonCreatorProxy sends for a sign-in button: a version, two ints that
// shape the button and the scopes; field ids 1 to 4 as ServiceRequestCreator reads them.
public final class ServiceRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ServiceRequest> CREATOR = new ServiceRequestCreator();

    public final int version;
    public final int size;
    public final int style;
    public final Scope[] scopes;

    public ServiceRequest(int version, int size, int style, Scope[] scopes) {
        this.version = version;
        this.size = size;
        this.style = style;
        this.scopes = scopes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = ParcelWriter.beginSection(dest, 20293);
        ParcelWriter.writeHeaderWithSize(dest, 1, 4);
        dest.writeInt(version);
        ParcelWriter.writeHeaderWithSize(dest, 2, 4);
        dest.writeInt(size);
        ParcelWriter.writeHeaderWithSize(dest, 3, 4);
        dest.writeInt(style);
        ParcelWriter.writeParcelableArray(dest, 4, scopes, flags, false);
        ParcelWriter.updateHeaderSize(dest, start);
    }
}
