/*
 * Names a compressed file after the upload key of the item the uploader is currently on, ignoring
 * the file's own path.
 */
package model;

import com.galnovo.common.upload.UploadQnImpl;

import compress.FileNameProvider;

public class QnFileNamer implements FileNameProvider {

    public final UploadQnImpl uploader;

    public QnFileNamer(UploadQnImpl uploader) {
        this.uploader = uploader;
    }

    @Override
    public String rename(String filePath) {
        return uploader.items.get(uploader.currentIndex).key;
    }
}
