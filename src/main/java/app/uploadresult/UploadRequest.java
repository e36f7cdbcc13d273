package app.uploadresult;

import java.io.File;

/**
 * One video upload: the video file and its cover image going up, and the URLs they are found at once
 * the upload is done (set by the uploader).
 */
public class UploadRequest {
    public File videoFile;
    public File imageFile;
    public String resultVideoUrl;
    public String resultImageUrl;

    public UploadRequest(File videoFile, File imageFile) {
        this.videoFile = videoFile;
        this.imageFile = imageFile;
    }
}
