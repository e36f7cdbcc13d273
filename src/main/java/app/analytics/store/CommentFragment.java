package app.analytics.store;

import android.content.ContentResolver;
import android.net.Uri;

/** A content provider's key/value table: where it is and how to read it. */
public class CommentFragment {
    public static final String[] PROJECTION = {"key", "value"};
    public final ContentResolver contentResolver;
    public final Uri uri;

    public CommentFragment(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }
}
