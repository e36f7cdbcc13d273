package app.upload;

import app.uploadresult.UploadRequest;

/**
 * Told when a video upload ({@link UploadRequest}) has finished: with the request carrying the URLs, or
 * with a failure.
 */
public interface VideoUploadListener {

    void submitVideo(UploadRequest upload);

    void onFailure();
}
