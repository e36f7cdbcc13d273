/*
 * Passes the current item back to the uploader once compression ends, whether it succeeded or
 * failed.
 */
package model;

import com.galnovo.common.upload.UploadQnImpl;

import java.io.File;

import app.file.FileCallback;

public class QnUploadCallback implements FileCallback {

    public final UploadQnImpl uploader;

    public QnUploadCallback(UploadQnImpl uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File file) {
        // On success, the compressed file replaces the item's file before the upload.
        UploadItem item = uploader.items.get(uploader.currentIndex);
        item.file = file;
        uploader.uploadItem(item);
    }

    @Override
    public void onError(Throwable t) {
        // On error, the item is uploaded with the file it already had.
        uploader.uploadItem(uploader.items.get(uploader.currentIndex));
    }
}
