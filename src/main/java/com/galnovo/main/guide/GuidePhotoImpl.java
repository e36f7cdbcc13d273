/*
 * Extends the base upload with a percent-done callback: upload wraps the caller's finish listener,
 * counts the finished items that got a key, reports that share to the photo listener first, then
 * passes the result on unchanged to the caller's listener.
 */
package com.galnovo.main.guide;

import android.content.Context;

import com.galnovo.common.upload.UploadQnImpl;

import java.util.List;

import model.UploadFinishListener;
import model.UploadItem;

/** Uploads the guide's and the certification's photos, telling a listener how far the batch has got. */
public class GuidePhotoImpl extends UploadQnImpl {

    /** Told the share of the batch done, 0 to 100, when the batch ends. */
    public interface OnUploadPhotoListener {
        void onUploadProgress(int percent);
    }

    private OnUploadPhotoListener uploadPhotoListener;

    public GuidePhotoImpl(Context context) {
        super(context);
    }

    public void setOnUploadPhotoListener(OnUploadPhotoListener listener) {
        this.uploadPhotoListener = listener;
    }

    @Override
    public void upload(List<UploadItem> items, boolean deleteOnSuccess, final UploadFinishListener listener) {
        // When neither listener is set, no wrapper is made and the base upload receives null.
        super.upload(items, deleteOnSuccess, listener == null && uploadPhotoListener == null ? null : new UploadFinishListener() {
            @Override
            public void onFinish(List<UploadItem> done, boolean success) {
                if (uploadPhotoListener != null) {
                    int uploaded = 0;
                    int total = done == null ? 0 : done.size();
                    for (int i = 0; i < total; i++) {
                        // An item counts as uploaded once it has a key; e.g. 3 items with 2 keys
                        // give 2 * 100 / 3 = 66, since integer division rounds down.
                        if (done.get(i).key != null) {
                            uploaded++;
                        }
                    }
                    // An empty or null batch reports 0 instead of dividing by zero.
                    uploadPhotoListener.onUploadProgress(total == 0 ? 0 : uploaded * 100 / total);
                }
                if (listener != null) {
                    listener.onFinish(done, success);
                }
            }
        });
    }
}
