/*
 * Parcelable value object holding a version, two flags, a priority and a count, written in the
 * safe-parcel field format.
 */
package app.service.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;

/**
 * Parcelable record of two flags and three ints, read back by ConnectionInfoCreator.
 */
public class ConnectionInfo extends AbstractSafeParcelable {
  @RecentlyNonNull
  public static final Parcelable.Creator<ConnectionInfo> CREATOR = new ConnectionInfoCreator();
  public final int version;
  public final boolean enabled;
  public final boolean active;
  public final int priority;
  public final int count;

  /**
   * Field ids 1 to 5 must stay in step with ConnectionInfoCreator; every field is a 4-byte int.
   */
  @Override
  public void writeToParcel(@RecentlyNonNull Parcel dest, int flags) {
    // beginSection writes the section header and returns its position; updateHeaderSize back-fills
    // the length at the end, so every field write must come between the two.
    int start = ParcelWriter.beginSection(dest, 20293);
    int intValue = this.version;
    // Each field is preceded by a header carrying its id and a payload size of 4 bytes.
    ParcelWriter.writeHeaderWithSize(dest, 1, 4);
    dest.writeInt(intValue);
    boolean enabledValue = this.enabled;
    ParcelWriter.writeHeaderWithSize(dest, 2, 4);
    // Booleans are written as a 4-byte int, 1 for true and 0 for false.
    dest.writeInt(enabledValue ? 1 : 0);
    boolean activeValue = this.active;
    ParcelWriter.writeHeaderWithSize(dest, 3, 4);
    dest.writeInt(activeValue ? 1 : 0);
    intValue = this.priority;
    ParcelWriter.writeHeaderWithSize(dest, 4, 4);
    dest.writeInt(intValue);
    int countValue = this.count;
    ParcelWriter.writeHeaderWithSize(dest, 5, 4);
    dest.writeInt(countValue);
    ParcelWriter.updateHeaderSize(dest, start);
  }

  public ConnectionInfo(int version,
                 boolean enabled, boolean active, int priority, int count) {
    this.version = version;
    this.enabled = enabled;
    this.active = active;
    this.priority = priority;
    this.count = count;
  }
}
