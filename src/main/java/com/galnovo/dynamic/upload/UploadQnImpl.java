/*
 * Uploads a list of UploadTask items through the Qiniu client one at a time, with uploadNext and
 * the completion handler sharing currentIndex. uploadNext skips file-less items and assigns a key
 * from the item's retries value. It then either queues the file on a lazily built
 * ShareTaskBuilder.TaskBuilder (retries 1) or puts it through a lazily created UploadManager.
 * Because the handler reads the item at currentIndex, only one put may be in flight at a time.
 * Callers must set imgBeanList, token and listener before the first uploadNext.
 */
package com.galnovo.dynamic.upload;

import android.content.Context;
import android.text.TextUtils;

import com.galnovo.common.http.HttpCallback;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import fileutil.FileNameUtils;

import app.common.NumberFormatter;

import java.io.File;
import java.util.List;

import manager.VipSuccessDialogDismissTask;

import org.json.JSONObject;

import app.res3.AppSession;

import upload.FileCallback;
import app.upload.KeyRenamer;
import app.upload.UploadMarker;
import app.upload.UploadTask;

import task.ShareTaskBuilder;

/**
 * Uploads imgBeanList one item at a time, tracked by currentIndex. Each successful completion
 * advances the index and starts the next item; after the last one the listener gets
 * onResult(list, true). A failed upload reports onResult(list, false) and stops the queue.
 */
public class UploadQnImpl {

    public Context context;
    public UploadManager uploadManager;
    public String token;
    public List<UploadTask> imgBeanList;
    public UploadMarker listener;
    /**
     * Index of the item being uploaded; a failed upload leaves it on that item, and it only ever
     * moves forward.
     */
    public int currentIndex;
    public UpCompletionHandler completionHandler;
    /**
     * False sends items through uploadItem with the bare key; true stores them under the feeds/
     * path prefix instead.
     */
    public boolean useQnUpload = false;
    public ShareTaskBuilder.TaskBuilder videoUploader;
    public HttpCallback httpCallback;

    public UploadQnImpl(Context context) {
        this.context = context;
        completionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // A missing or non-OK response ends the run with false and does not advance
                // currentIndex.
                if (info == null || !info.isOK()) {
                    if (null != listener) {
                        ((VipSuccessDialogDismissTask) listener).onResult(imgBeanList, false);
                    }
                    return;
                }
                UploadTask item = imgBeanList.get(currentIndex);
                // Items with retries 1 have their local file deleted once the upload succeeds.
                if (item.retries == 1) {
                    File file = item.file;
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }

                currentIndex++;

                if (currentIndex < imgBeanList.size()) {
                    uploadNext(UploadQnImpl.this);
                } else {
                    if (null != listener) {
                        ((VipSuccessDialogDismissTask) listener).onResult(imgBeanList, true);
                    }
                }
            }
        };

    }

    public static void uploadNext(UploadQnImpl quImpl) {

        // Skip items that have no file
        UploadTask item = null;
        // Example: items [no file, no file, file] starting at index 0 stop the loop at index 2; an
        // empty list or one with no files runs past the end and reports success.
        while (quImpl.currentIndex < quImpl.imgBeanList.size()) {
            item = quImpl.imgBeanList.get(quImpl.currentIndex);
            if (item.file != null) {
                break;
            }
            quImpl.currentIndex++;
        }

        if (quImpl.currentIndex >= quImpl.imgBeanList.size() || item == null) {
            if (null != quImpl.listener) {
                ((VipSuccessDialogDismissTask) quImpl.listener).onResult(quImpl.imgBeanList, true);
            }
            return;
        }

        // A retries value other than 1, 2 or 3 keeps whatever key the item already has.
        if (item.retries == 2) {
            item.key = NumberFormatter.keyForType2();
        } else if (item.retries == 1) {
            item.key = NumberFormatter.keyForType1();
        } else if (item.retries == 3) {
            item.key = NumberFormatter.keyForType3();
        }

        // This branch hands the file to the task builder rather than uploadManager, so
        // completionHandler is not called from here.
        if (item.retries == 1) {
            if (null == quImpl.videoUploader) {
                // Built once and reused for later items, with maxCount 8 and renamer and file
                // callbacks that both hold this UploadQnImpl.
                ShareTaskBuilder.TaskBuilder builder = new ShareTaskBuilder.TaskBuilder(quImpl.context);
                builder.maxCount = 8;
                builder.cacheDir = AppSession.cameraCacheDir;
                builder.keyRenamer = new KeyRenamer(quImpl);
                builder.fileCallback = new FileCallback(quImpl);
                quImpl.videoUploader = builder;
            }
            quImpl.videoUploader.addFile(item.file);
            quImpl.videoUploader.start();
        } else {
            if (!quImpl.useQnUpload) {
                quImpl.uploadItem(item);
            } else {
                if (!TextUtils.isEmpty(quImpl.token) && null != quImpl.completionHandler) {
                    if (null == quImpl.uploadManager) {
                        // AutoZone lets the Qiniu client pick the storage region itself; the
                        // manager is created once and then shared with uploadItem.
                        Configuration configuration = new Configuration.Builder().zone(new AutoZone()).build();
                        quImpl.uploadManager = new UploadManager(configuration);
                    }
                    String path = FileNameUtils.buildPath("feeds/", item.key);
                    quImpl.uploadManager.put(item.file, path, quImpl.token, quImpl.completionHandler, null);
                } else {
                    if (null != quImpl.listener) {
                        ((VipSuccessDialogDismissTask) quImpl.listener).onResult(quImpl.imgBeanList, false);
                    }
                }
            }
        }
    }

    public final void uploadItem(UploadTask item) {
        // Same checks as the prefixed branch, so a missing token reports false instead of calling
        // put.
        if (null == item || TextUtils.isEmpty(token) || null == completionHandler) {
            if (null != listener) {
                ((VipSuccessDialogDismissTask) listener).onResult(imgBeanList, false);
            }
            return;
        }

        if (null == uploadManager) {
            Configuration configuration = new Configuration.Builder().zone(new AutoZone()).build();
            uploadManager = new UploadManager(configuration);
        }
        // Unlike the prefixed branch, the key is used directly as the object name.
        uploadManager.put(item.file, item.key, token, completionHandler, null);
    }

}
