/*
 * Each load call starts a new thread that queries MediaStore and builds the list, then posts it to
 * the main looper. cancel only sets a flag that is checked when the list is delivered, so the
 * query still runs to its end.
 */
package app.daltelio.session;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.galnovo.common.CommonAppContext;
import com.galnovo.video.bean.VideoChooseBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listener.ResultCallback;

/**
 * Lists the device's videos (newest first, files that exist) off the main thread and hands the
 * VideoChooseBean list to the callback on the main thread, unless cancelled first.
 */
public class LocalVideoLoader {
    /**
     * The field is volatile, so a cancel from any thread is seen by the main-thread check. It is
     * never reset, so later loads on the same instance deliver nothing either.
     */
    private volatile boolean cancelled;

    public void load(ResultCallback callback) {
        new Thread(() -> {
            List<VideoChooseBean> list = new ArrayList<>();
            // The order of these columns matters: getString(0) reads the path and getLong(1) reads
            // the duration.
            String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
            try (Cursor cursor = CommonAppContext.Companion.getInstance().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
                // The query can return null, and in that case the callback still gets an empty
                // list.
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Entries whose file no longer exists on disk are skipped.
                    if (path == null || !new File(path).exists()) continue;
                    VideoChooseBean bean = new VideoChooseBean();
                    bean.setVideoPath(path);
                    bean.setDuration(cursor.getLong(1));
                    list.add(bean);
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!cancelled) callback.onResult(list);
            });
        }).start();
    }

    public void cancel() {
        cancelled = true;
    }
}
