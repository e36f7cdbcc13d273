/*
 * Handles a callback about the file of the task at the uploader's currentIndex. On success the
 * task's file is replaced with the given one, and both success and error then pass that task to
 * uploadItem; onStart does nothing.
 */
package app.upload;

import com.galnovo.dynamic.upload.UploadQnImpl;

import java.io.File;

public class FileCallback implements sd.case__2 {

    public final UploadQnImpl uploader;

    public FileCallback(UploadQnImpl uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(File file) {
        UploadTask task = uploader.imgBeanList.get(uploader.currentIndex);
        task.file = file;
        uploader.uploadItem(task);
    }

    @Override
    public void onError(Throwable e) {
        UploadTask task = uploader.imgBeanList.get(uploader.currentIndex);
        uploader.uploadItem(task);
    }
}
