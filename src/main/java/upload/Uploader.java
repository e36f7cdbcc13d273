package upload;

import app.upload.UploadListener2;
import app.uploadresult.UploadRequest;

/**
 * Uploads a video together with its cover and tells the listener when done.
 */
public interface Uploader {

    void upload(UploadRequest request, UploadListener2 listener);
}
