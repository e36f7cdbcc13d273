/*
 * Immutable pair of a picked item's Uri and file path. It is made Parcelable by writing both
 * fields in a fixed order and rebuilding the object through the constructor.
 */
package com.galnovo.main.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** A photo or video picked for a new feed: its content uri and its file path. */
public class FeedPublishItemData implements Parcelable {

    private final Uri uri;
    private final String path;

    public FeedPublishItemData(Uri uri, String path) {
        this.uri = uri;
        this.path = path;
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Uri goes first and the path second, and createFromParcel reads them in the same
        // order, so both must change together.
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
    }

    public static final Creator<FeedPublishItemData> CREATOR = new Creator<FeedPublishItemData>() {
        @Override
        public FeedPublishItemData createFromParcel(Parcel source) {
            // Uri's class loader lets readParcelable rebuild the Uri; Java evaluates the arguments
            // left to right, which matches the write order.
            return new FeedPublishItemData(source.readParcelable(Uri.class.getClassLoader()), source.readString());
        }

        @Override
        public FeedPublishItemData[] newArray(int size) {
            return new FeedPublishItemData[size];
        }
    };
}
