package app.media;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * A bucket of local media items.
 */
public class MediaBucket implements Parcelable {

    /**
     * The bucket id that stands for no bucket.
     */
    public static final String NO_BUCKET_ID = String.valueOf(-1);

    /**
     * The bucket id
     */
    public final String bucketId;

    /**
     * A uri of some media item in this bucket
     */
    public final Uri uri;

    /**
     * The name that should be displayed to user.
     */
    public final String displayName;

    /**
     * The count of media items.
     */
    public long count;

    /**
     * Creates a new instance with the given data.
     * @param bucketId The bucket id.
     * @param uri A uri of some media item in this bucket.
     * @param displayName The name that should be displayed to user.
     * @param count The count of media items.
     */
    public MediaBucket(String bucketId, Uri uri, String displayName, long count) {
        this.bucketId = bucketId;
        this.uri = uri;
        this.displayName = displayName;
        this.count = count;
    }

    /**
     * Returns whether this stands for no bucket.
     */
    public boolean isNoBucket() {
        // Compares by string value, so a null bucketId returns false rather than throwing.
        return NO_BUCKET_ID.equals(bucketId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the order read in the Parcel constructor. Changing one
        // without the other shifts every later field.
        dest.writeString(bucketId);
        dest.writeParcelable(uri, 0);
        dest.writeString(displayName);
        dest.writeLong(count);
    }

    private MediaBucket(Parcel in) {
        bucketId = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        displayName = in.readString();
        count = in.readLong();
    }

    public static final Creator<MediaBucket> CREATOR = new Creator<MediaBucket>() {

        public MediaBucket createFromParcel(Parcel source) {
            return new MediaBucket(source);
        }

        public MediaBucket[] newArray(int size) {
            return new MediaBucket[size];
        }

    };

    /**
     * Creates a new instance from the data stored on the cursor.
     */
    public static MediaBucket fromCursor(Cursor cursor) {
        // A null uri column becomes Uri.parse(""), so uri is never null for a bucket built here.
        final String uriStr = cursor.getString(cursor.getColumnIndex("uri"));
        // The arguments follow the constructor's order: id, uri, name, count.
        final MediaBucket bucket = new MediaBucket(
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID)),
                Uri.parse(uriStr == null ? "" : uriStr),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)),
                cursor.getLong(cursor.getColumnIndex("count")));
        return bucket;
    }

}
