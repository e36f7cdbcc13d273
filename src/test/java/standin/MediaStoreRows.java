package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.util.List;

/** For tests: the phone's media store; every query answers the rows a test put in, one value a queried column. */
public class MediaStoreRows extends ContentProvider {
    static List<Object[]> rows;

    /** Registers the media store with these rows. */
    public static void hold(Object[]... rows) {
        MediaStoreRows.rows = List.of(rows);
        Robolectric.buildContentProvider(MediaStoreRows.class).create("media");
    }

    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }
    /** The MIME type of the row whose id (first value) ends the uri, where its fifth value gives one. */
    @Override public String getType(Uri uri) {
        for (Object[] row : rows) {
            if (row.length > 4 && String.valueOf(row[0]).equals(uri.getLastPathSegment())) return (String) row[4];
        }
        return null;
    }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
