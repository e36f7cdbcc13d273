/*
 * Rebuilds an IntStringPair from a safe-parcel section by reading field headers until the section
 * end.
 */
package app.service.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class IntStringPairCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readObjectEnd(parcel);
    // Fields that are absent keep these defaults: code 0 and a null message.
    int code = 0;
    String message = null;

    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The low 16 bits of each header hold the field id; unknown ids are skipped, so extra fields
      // do not break reading.
      switch (0xFFFF & header) {
        case 1:
          code = ParcelReader.readIntValue(parcel, header);
          break;
        case 2:
          message = ParcelReader.readString(parcel, header);
          break;
        default:
          ParcelReader.skipField(parcel, header);
      }
    }

    // validateEnd confirms that reading stopped exactly at the section end.
    ParcelReader.validateEnd(parcel, end);
    return new IntStringPair(code, message);
  }

  @Override
  public final Object[] newArray(int size) {
    return new IntStringPair[size];
  }
}
