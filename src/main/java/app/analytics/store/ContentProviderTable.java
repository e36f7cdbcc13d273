package app.analytics.store;

import android.content.ContentResolver;
import android.net.Uri;

/** A content provider's key/value table: where it is and how to read it. */
public class ContentProviderTable {
    public static final String[] PROJECTION = {"key", "value"};
    public final ContentResolver contentResolver;
    public final Uri uri;

    public ContentProviderTable(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }
}
