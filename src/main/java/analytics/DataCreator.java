/*
 * Writes a UserProperty into a Parcel as numbered fields inside one section, and rebuilds one by
 * reading numbered fields until that section ends. The writer and the reader share field numbers 1
 * to 8, so both sides must change together. Fields with other numbers are skipped on read.
 */
package analytics;

import android.os.Parcel;
import android.os.Parcelable;
import app.parcel.ParcelReader;
import app.parcel.ParcelWriter;

public final class DataCreator implements Parcelable.Creator {
  public static void writeToParcel(UserProperty userProperty, Parcel parcel, int flags) {
    // The returned position is passed to finishSection at the end, so every field write must
    // happen between these two calls.
    int headerPosition = ParcelWriter.beginSection(parcel, 20293);
    int type = userProperty.type;
    // The header gives field number 1 and a payload size of 4 bytes, which matches the single int
    // written next.
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(type);
    ParcelWriter.writeString(parcel, 2, userProperty.name, false);
    long timestamp = userProperty.timestamp;
    ParcelWriter.writeHeader(parcel, 3, 8);
    parcel.writeLong(timestamp);
    Long longValue = userProperty.longValue;
    // A null Long writes nothing at all, and the reader then keeps its null default for field 4.
    if (longValue != null) {
      ParcelWriter.writeHeader(parcel, 4, 8);
      parcel.writeLong(longValue);
    }
    // Field 5 is read back but never written.
    ParcelWriter.writeString(parcel, 6, userProperty.stringValue, false);
    ParcelWriter.writeString(parcel, 7, userProperty.origin, false);
    Double doubleValue = userProperty.doubleValue;
    // A null doubleValue is likewise left out, so the reader's d stays null.
    if (doubleValue != null) {
      ParcelWriter.writeHeader(parcel, 8, 8);
      parcel.writeDouble(doubleValue);
    }
    ParcelWriter.finishSection(parcel, headerPosition);
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
      // Gives the parcel position where this object's section ends, which bounds the loop below.
      int readObjectEnd = ParcelReader.readObjectEnd(parcel);
      Long l = null;
      int i = 0;
      long j = 0;
      String str3 = null;
      Double d = null;
      Float f = null;
      String str = null;
      String str2 = null;
      while (parcel.dataPosition() < readObjectEnd) {
          int readInt = parcel.readInt();
          // The low 16 bits of each header hold the field number; for example, a header whose low
          // half is 3 reads the timestamp.
          switch (65535 & readInt) {
              case 1:
                  i = ParcelReader.readIntValue(parcel, readInt);
                  break;
              case 2:
                  str = ParcelReader.readString(parcel, readInt);
                  break;
              case 3:
                  j = ParcelReader.readLong(parcel, readInt);
                  break;
              case 4:
                  int readSize = ParcelReader.readSize(parcel, readInt);
                  // A size of 0 means null; any other size must be exactly 8 bytes, or
                  // checkSizeEquals rejects it.
                  if (readSize != 0) {
                      ParcelReader.checkSizeEquals(parcel, readSize, 8);
                      l = Long.valueOf(parcel.readLong());
                  } else {
                      l = null;
                  }
                  break;
              case 5:
                  int readSize2 = ParcelReader.readSize(parcel, readInt);
                  if (readSize2 != 0) {
                      ParcelReader.checkSizeEquals(parcel, readSize2, 4);
                      f = Float.valueOf(parcel.readFloat());
                  } else {
                      f = null;
                  }
                  break;
              case 6:
                  str2 = ParcelReader.readString(parcel, readInt);
                  break;
              case 7:
                  str3 = ParcelReader.readString(parcel, readInt);
                  break;
              case 8:
                  int readSize3 = ParcelReader.readSize(parcel, readInt);
                  if (readSize3 != 0) {
                      ParcelReader.checkSizeEquals(parcel, readSize3, 8);
                      d = Double.valueOf(parcel.readDouble());
                  } else {
                      d = null;
                  }
                  break;
              default:
                  ParcelReader.skipField(parcel, readInt);
                  break;
          }
      }
      // Checks that reading stopped at the section end and did not run past it.
      ParcelReader.validateEnd(parcel, readObjectEnd);
      return new UserProperty(i, str, j, l, f, str2, str3, d);
  }

  @Override
  public final Object[] newArray(int size) {
      return new UserProperty[size];
  }
}
