/*
 * Turns a parcel into a ConnectionInfo. It reads headers until the object end and fills the five
 * locals by field id. It then checks the end and builds the object from the locals in id order.
 */
package app.service.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

// Reads a ConnectionInfo as its writeToParcel writes it (field ids 1 to 5, each a 4-byte int).
public final class ConnectionInfoCreator implements Parcelable.Creator<ConnectionInfo> {

    @Override
    public ConnectionInfo createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        // These defaults apply when a field is absent from the parcel: 0 for ints and false for
        // booleans.
        int version = 0;
        boolean enabled = false;
        boolean active = false;
        int priority = 0;
        int count = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // For example, a header of 0x00040004 masks to 4 and sets priority.
            switch (0xFFFF & header) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    enabled = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    active = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    priority = ParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    count = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    // skipField moves past unknown fields, so known fields that come after them
                    // are still read.
                    ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.validateEnd(parcel, end);
        return new ConnectionInfo(version, enabled, active, priority, count);
    }

    @Override
    public ConnectionInfo[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}
