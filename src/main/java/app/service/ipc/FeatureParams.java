/*
 * Parcelable bundle of a ConnectionInfo, two flags, an optional int array and a version. It is
 * written field by field for FeatureParamsCreator to read back by id.
 */
package app.service.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

import app.parcel.AbstractSafeParcelable;
import app.parcel.ParcelWriter;

public class FeatureParams extends AbstractSafeParcelable {
	@RecentlyNonNull
	public static final Parcelable.Creator<FeatureParams> CREATOR = new FeatureParamsCreator();
	public final ConnectionInfo config;
	public final boolean forceUpdate;
	public final boolean verbose;
	public final int[] featureIds;
	public final int version;

	public FeatureParams(@RecentlyNonNull ConnectionInfo config, boolean forceUpdate, boolean verbose, int[] featureIds, int version) {
		this.config = config;
		this.forceUpdate = forceUpdate;
		this.verbose = verbose;
		this.featureIds = featureIds;
		this.version = version;
	}

	@Override
	public void writeToParcel(@RecentlyNonNull Parcel dest, int flags) {
		int bodyStart = ParcelWriter.beginSection(dest, 20293);
		ParcelWriter.writeParcelable(dest, 1, config, flags, false);
		boolean forceUpdate = this.forceUpdate;
		ParcelWriter.writeHeaderWithSize(dest, 2, 4);
		// Booleans are written as a 4-byte int, 1 for true and 0 for false.
		dest.writeInt(forceUpdate ? 1 : 0);
		boolean verbose = this.verbose;
		ParcelWriter.writeHeaderWithSize(dest, 3, 4);
		dest.writeInt(verbose ? 1 : 0);
		int[] featureIds = this.featureIds;
		// A null featureIds writes no field 4 at all, so the reader keeps its null default. An
		// empty array is still written.
		if (featureIds != null) {
			// Field 4 gets its own begin/update pair around the array, nested inside the outer
			// pair.
			int fieldStart = ParcelWriter.beginSection(dest, 4);
			dest.writeIntArray(featureIds);
			ParcelWriter.updateHeaderSize(dest, fieldStart);
		}
		int version = this.version;
		ParcelWriter.writeHeaderWithSize(dest, 5, 4);
		dest.writeInt(version);
		ParcelWriter.updateHeaderSize(dest, bodyStart);
	}
}
