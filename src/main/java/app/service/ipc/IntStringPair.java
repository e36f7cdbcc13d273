/*
 * Parcelable pair of an integer code and an optional message, with value equality and a
 * "code:message" text form.
 */
package app.service.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;

public class IntStringPair extends AbstractSafeParcelable {
  @RecentlyNonNull
  public static final Parcelable.Creator<IntStringPair> CREATOR =new IntStringPairCreator();
  public final int code;
  public final String message;

  @Override
  public void writeToParcel(@RecentlyNonNull Parcel dest,  int flags) {
    int start = ParcelWriter.beginSection(dest, 20293);
    int codeValue = this.code;
    ParcelWriter.writeHeaderWithSize(dest, 1, 4);
    dest.writeInt(codeValue);
    // The message is field 2 with its own header, matching what IntStringPairCreator reads back.
    ParcelWriter.writeString(dest, 2, this.message, false);
    ParcelWriter.updateHeaderSize(dest, start);
  }

  public IntStringPair(int code, String message) {
    this.code = code;
    this.message = message;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof IntStringPair)) {
      return false;
    } else {
      IntStringPair pair = (IntStringPair) other;
      // Messages are compared null-safely, so two pairs with the same code and null messages are
      // equal.
      return pair.code == this.code && com.google.android.gms.common.internal.Objects.equal(pair.message, this.message);
    }
  }

  @Override
  public int hashCode() {
    // Hashing only the code stays consistent with equals, because equal pairs always share a code.
    return code;
  }

  @RecentlyNonNull
  @Override
  public String toString() {
    int codeValue = this.code;
    String text = this.message;
    // String.valueOf turns a null message into "null", so both the size estimate and the output
    // work: code 5 with a null message gives "5:null".
    int length = String.valueOf(text).length();
    StringBuilder builder = new StringBuilder(length + 12);
    return builder.append(codeValue).append(":").append(text).toString();
  }
}
