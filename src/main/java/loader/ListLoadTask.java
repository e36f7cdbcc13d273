/*
 * Queries MediaStore for the file path of each external image, sorted by DATE_ADDED descending.
 * Each path whose file still exists becomes an UploadTask. The list is posted to loader.handler as
 * message what 0, with the list as obj.
 */
package loader;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.loader.ListLoader;
import app.upload.UploadTask;

/** Runs off the main thread: lists the phone's pictures, newest first, and hands them to the loader's handler. */
public class ListLoadTask implements Runnable {
    public final ListLoader loader;

    public ListLoadTask(ListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        List<UploadTask> images = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA};
        // try-with-resources closes the cursor even if reading throws, and it also accepts a null
        // cursor.
        try (Cursor cursor = loader.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor ends the loop at once, so an empty list is posted.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                // Rows whose file is gone from disk are dropped, so the list can be shorter than
                // the cursor.
                if (file.exists()) {
                    images.add(new UploadTask(file));
                }
            }
        }
        // The whole scan runs even if the loader detaches meanwhile; the result is then dropped
        // and not posted.
        if (!loader.detached && loader.handler != null) {
            loader.handler.obtainMessage(0, images).sendToTarget();
        }
    }
}
