package app.media;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import app.res4.MediaRule;

/**
 * An item of media data to pick.
 */
public class MediaItem implements Parcelable {

    /**
     * The id
     */
    public final long id;

    /**
     * The mime type of this item
     */
    public final String mimeType;

    /**
     * The content uri of this item
     */
    public final Uri contentUri;

    /**
     * The size of this item
     */
    public final long size;

    /**
     * The duration
     */
    public final long duration;

    /**
     * Creates a new instance with the given data.
     * @param id The id.
     * @param mimeType The mime type of this item.
     * @param size The size of this item
     * @param dur The duration
     */
    public MediaItem(long id, String mimeType, long size, long dur) {
        // mimeType must be assigned before the isImage and isVideo checks below, because both read
        // it.
        this.id = id;
        this.mimeType = mimeType;
        final Uri baseUri;
        // Image is tested before video, and any other or null type falls through to the Files
        // collection.
        if (isImage()) {
            baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (isVideo()) {
            baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            baseUri = MediaStore.Files.getContentUri("external");
        }
        // For example, an image with id 42 gets the images content uri with "/42" appended.
        this.contentUri = ContentUris.withAppendedId(baseUri, id);
        this.size = size;
        this.duration = dur;
    }

    /**
     * Returns whether this item is a video
     */
    public boolean isVideo() {
        // Only touches MediaRule; the value is not used.
        MediaRule jpeg = MediaRule.JPEG;
        //noinspection ConstantConditions
        return mimeType == null ? false : mimeType.startsWith("video");
    }

    /**
     * Returns whether this item is an image
     */
    public boolean isImage() {
        // Only touches MediaRule; the value is not used.
        MediaRule jpeg = MediaRule.JPEG;
        //noinspection ConstantConditions
        return mimeType == null ? false : mimeType.startsWith("image");
    }

    /**
     * Returns whether this item is a GIF
     */
    public boolean isGif() {
        // Null handling of mimeType is left to MediaRule.isGif.
        return MediaRule.isGif(mimeType);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MediaItem))
            return false;
        final MediaItem item = (MediaItem) o;
        // mimeType and contentUri compare as equal when both are null, so these fields may be null
        // here without throwing.
        return id == item.id
                && (mimeType != null && mimeType.equals(item.mimeType)
                        || mimeType == null && item.mimeType == null)
                && (contentUri != null && contentUri.equals(item.contentUri)
                        || contentUri == null && item.contentUri == null)
                 && size == item.size
                 && duration == item.duration;
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals: every field compared there feeds into this hash.
        int result = 31 + Long.valueOf(id).hashCode();
        // A null mimeType just skips its term instead of throwing.
        if (mimeType != null) {
            result = 31 * result + mimeType.hashCode();
        }
        // contentUri is not null-checked here. The public constructor always sets it.
        result = 31 * result + contentUri.hashCode();
        result = 31 * result + Long.valueOf(size).hashCode();
        result = 31 * result + Long.valueOf(duration).hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeParcelable(contentUri, 0);
        dest.writeLong(size);
        dest.writeLong(duration);
    }

    private MediaItem(Parcel source) {
        id = source.readLong();
        mimeType = source.readString();
        contentUri = source.readParcelable(Uri.class.getClassLoader());
        size = source.readLong();
        duration = source.readLong();
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {

        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
        }

        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }

    };

    /**
     * Creates a new instance from the data stored on the cursor.
     */
    public static MediaItem fromCursor(Cursor cursor) {
        // The duration column is read for every item, images included.
        return new MediaItem(
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)),
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)),
                cursor.getLong(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)));
    }

}
