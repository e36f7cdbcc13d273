package upload;

import com.galnovo.common.CommonAppContext;
import com.galnovo.common.upload.UploadQnImpl;

import app.upload.VideoUploadListener;
import app.uploadresult.UploadRequest;

import java.util.ArrayList;
import java.util.List;

import model.UploadFinishListener;
import model.UploadItem;

/**
 * Sends the video (status 2) and its cover (status 3) through the app's upload channel
 * ({@link UploadQnImpl}) and, once both are up, writes their URLs into the request. A missing cover
 * is skipped and leaves resultImageUrl null.
 */
public class UploadTask implements Uploader {

    public UploadQnImpl uploader;

    @Override
    public void upload(final UploadRequest request, final VideoUploadListener listener) {
        if (uploader == null) {
            uploader = new UploadQnImpl(CommonAppContext.Companion.getSInstance());
        }
        List<UploadItem> items = new ArrayList<>();
        UploadItem video = new UploadItem(request.videoFile);
        video.status = 2;
        items.add(video);
        UploadItem cover = new UploadItem(request.imageFile);
        cover.status = 3;
        items.add(cover);
        uploader.upload(items, false, new UploadFinishListener() {
            @Override
            public void onFinish(List<UploadItem> done, boolean success) {
                if (!success) {
                    listener.onFailure();
                    return;
                }
                request.resultVideoUrl = done.get(0).url;
                request.resultImageUrl = done.get(1).url;
                listener.submitVideo(request);
            }
        });
    }
}
