/*
 * Rebuilds an AppMetadata from a Parcel. It reads where the object ends, then loops over the
 * fields until that position. It takes each field id from the low 16 bits of its header and hands
 * the full header to the matching typed reader in ParcelReader. Unknown ids are skipped, and the
 * end position is checked before the constructor is called. A field that is absent from the parcel
 * keeps its default.
 */
package analytics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import app.parcel.ParcelReader;

public final class ConditionalPropertyCreator implements Parcelable.Creator {

  @Override // android.os.Parcelable.Creator
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readObjectEnd(parcel);

    // Fields 9 and 16 default to true, field 25 defaults to an empty string instead of null, and
    // field 11 defaults to Integer.MIN_VALUE widened to long. The other fields default to 0, false
    // or null.
    boolean boolField9 = true;
    boolean boolField16 = true;
    boolean boolField10 = false;
    int intField15 = 0;
    boolean boolField18 = false;
    long longField6 = 0L;
    long longField7 = 0L;
    long longField13 = 0L;
    long longField14 = 0L;
    long longField22 = 0L;
    String stringField2 = null;
    String stringField3 = null;
    String stringField4 = null;
    String stringField5 = null;
    String stringField8 = null;
    String stringField12 = null;
    String stringField19 = null;
    Boolean optionalBoolField21 = null;
    ArrayList<String> stringListField23 = null;
    String stringField24 = null;
    String stringField25 = "";
    long longField11 = -2147483648L;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Only the low half of the header selects the field. For example, a header of 0x00080006
      // masks to 6 and is read as a long into longField6.
      switch (0xffff & header) {
        case 2:
          stringField2 = ParcelReader.readString(parcel, header);
          break;
        case 3:
          stringField3 = ParcelReader.readString(parcel, header);
          break;
        case 4:
          stringField4 = ParcelReader.readString(parcel, header);
          break;
        case 5:
          stringField5 = ParcelReader.readString(parcel, header);
          break;
        case 6:
          longField6 = ParcelReader.readLong(parcel, header);
          break;
        case 7:
          longField7 = ParcelReader.readLong(parcel, header);
          break;
        case 8:
          stringField8 = ParcelReader.readString(parcel, header);
          break;
        case 9:
          boolField9 = ParcelReader.readBoolean(parcel, header);
          break;
        case 10:
          boolField10 = ParcelReader.readBoolean(parcel, header);
          break;
        case 11:
          longField11 = ParcelReader.readLong(parcel, header);
          break;
        case 12:
          stringField12 = ParcelReader.readString(parcel, header);
          break;
        case 13:
          longField13 = ParcelReader.readLong(parcel, header);
          break;
        case 14:
          longField14 = ParcelReader.readLong(parcel, header);
          break;
        case 15:
          intField15 = ParcelReader.readInt(parcel, header);
          break;
        case 16:
          boolField16 = ParcelReader.readBoolean(parcel, header);
          break;
        // There are no cases for ids 17 and 20, so those fields go to the default branch and are
        // skipped.
        case 18:
          boolField18 = ParcelReader.readBoolean(parcel, header);
          break;
        case 19:
          stringField19 = ParcelReader.readString(parcel, header);
          break;
        case 21: {
          // A zero size marks a null Boolean.
          int size = ParcelReader.readSize(parcel, header);
          // This break only leaves the switch. The loop then goes on to the next header.
          if (size == 0) {
            optionalBoolField21 = null;
            break;
          }
          // A non-empty field must be exactly 4 bytes. Any non-zero int gives true, so 2 reads as
          // true as well.
          ParcelReader.checkSizeEquals(parcel, size, 4);
          optionalBoolField21 = parcel.readInt() != 0;
          break;
        }
        case 22:
          longField22 = ParcelReader.readLong(parcel, header);
          break;
        case 23:
          stringListField23 = ParcelReader.readStringList(parcel, header);
          break;
        case 24:
          stringField24 = ParcelReader.readString(parcel, header);
          break;
        case 25:
          stringField25 = ParcelReader.readString(parcel, header);
          break;
        default:
          // Skipping the field's body keeps the read position lined up with the next header.
          // Without this, an unknown id would be misread as data.
          ParcelReader.skipField(parcel, header);
          break;
      }
    }
    // Checks that reading stopped at the recorded end position.
    ParcelReader.validateEnd(parcel, end);
    // The arguments follow field-id order, and ids 17 and 20 have no argument.
    return new AppMetadata(stringField2, stringField3, stringField4, stringField5, longField6, longField7, stringField8, boolField9, boolField10, longField11, stringField12, longField13, longField14, intField15, boolField16, boolField18, stringField19, optionalBoolField21, longField22, stringListField23, stringField24, stringField25);
  }

  @Override // android.os.Parcelable.Creator
  public final Object[] newArray(int i) {
    return new AppMetadata[i];
  }
}
