package upload;

import app.upload.VideoUploadListener;
import app.uploadresult.UploadRequest;

/**
 * Uploads a video together with its cover and tells the listener when done.
 */
public interface Uploader {

    void upload(UploadRequest request, VideoUploadListener listener);
}
