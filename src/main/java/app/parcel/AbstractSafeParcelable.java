package app.parcel;

import android.os.Parcelable;

// Base of the tree's field-tagged parcelables (written with ParcelWriter, read by their creators).
public abstract class AbstractSafeParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
