/*
 * Runs one image scan per query call: the call makes a main-looper ResultHandler for the callback,
 * then a thread named "image-query" reads the DATA column of MediaStore images by DATE_ADDED
 * descending and wraps each existing file in a ChatChooseImageBean. When the scan ends, released
 * decides whether the list is kept in cachedList and posted to the handler. The owner sets
 * released to drop a result that has not yet been delivered.
 */
package app.call;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;

import com.galnovo.common.CommonAppContext;
import com.galnovo.im.bean.ChatChooseImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callback.ResultCallback;

/**
 * Finds the device's images (newest first, files that exist) off the main thread and hands the
 * list to the callback on the main thread, unless the screen went away meanwhile.
 */
public class ImageQueryHelper {
    /**
     * Read by the scan thread once it finishes; volatile so a true set from another thread is seen
     * there.
     */
    public volatile boolean released;
    public ResultHandler resultHandler;
    /**
     * Written on the scan thread just before posting; null until a scan has finished unreleased.
     */
    public List<ChatChooseImageBean> cachedList;

    /** Delivers the query's result on the main thread. */
    public static class ResultHandler extends Handler {
        public ResultCallback callback;

        public ResultHandler(ResultCallback callback) {
            // The main looper means handleMessage runs on the main thread whichever thread posts.
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (callback != null) {
                callback.onResult(msg.obj);
            }
        }
    }

    public void query(ResultCallback callback) {
        resultHandler = new ResultHandler(callback);
        new Thread(() -> {
            List<ChatChooseImageBean> images = new ArrayList<>();
            String[] projection = {MediaStore.Images.Media.DATA};
            // Only the path column is projected, so getString(0) reads it; the cursor is closed by
            // try-with-resources.
            try (Cursor cursor = CommonAppContext.instance.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                // A null cursor ends the loop at once and delivers an empty list.
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null) {
                        continue;
                    }
                    File file = new File(path);
                    // Files gone from disk are dropped, so the list can be shorter than the
                    // cursor.
                    if (file.exists()) {
                        ChatChooseImageBean bean = new ChatChooseImageBean();
                        bean.setImageFile(file);
                        images.add(bean);
                    }
                }
            }
            if (!released) {
                cachedList = images;
                // What is 0; obj carries the list.
                resultHandler.obtainMessage(0, images).sendToTarget();
            }
        }, "image-query").start();
    }
}
