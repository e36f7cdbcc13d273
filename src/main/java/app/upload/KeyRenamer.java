/*
 * Implements rename by ignoring the given filename and returning the key of the task at the
 * uploader's currentIndex, so the result depends on that index at call time.
 */
package app.upload;

import com.galnovo.dynamic.upload.UploadQnImpl;

public class KeyRenamer implements sd.else__2 {

    public final UploadQnImpl uploader;

    public KeyRenamer(UploadQnImpl uploader) {
        this.uploader = uploader;
    }

    @Override
    public String rename(String filename) {
        UploadTask task = uploader.imgBeanList.get(uploader.currentIndex);
        return task.key;
    }
}
