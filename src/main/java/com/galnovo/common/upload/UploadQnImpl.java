/*
 * Uploads a batch of files one at a time to Qiniu storage and reports the batch result to a
 * listener. upload checks that the uploader is idle and that at least one item has a file, copies
 * the items, then requests an upload token. The token callback starts uploadNext. uploadNext
 * either hands the file to a Compressor, whose callback continues the upload, or calls uploadItem
 * directly. The shared completion handler records the key, advances currentIndex and either
 * continues or finishes. The idle flag blocks a second batch until a finish or failure path sets
 * it back to true.
 */
package com.galnovo.common.upload;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.http.CommonHttpUtil;
import com.galnovo.common.http.HttpCallback;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import model.QnFileNamer;
import model.QnUploadCallback;
import model.UploadFinishListener;
import model.UploadItem;
import model.Uploader;

import app.common.NumberFormatter;
import app.res3.AppSession;

import compress.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 七牛上传实现类
 */
public class UploadQnImpl implements Uploader {

    public Context context;
    /**
     * True while no batch is running; it is written under this object's monitor.
     */
    public volatile boolean idle;
    public volatile boolean deleteOnSuccess;
    public UploadFinishListener finishListener;
    public List<UploadItem> items;
    /**
     * Index of the item in flight; the completion handler reads it to know which item just
     * finished.
     */
    public volatile int currentIndex;
    public String uploadToken;
    public UpCompletionHandler completionHandler;
    public UploadManager uploadManager;
    /**
     * Built on the first compressed upload and reused, with only the file changed for each later
     * item.
     */
    public Compressor.Builder uploadTask;
    /**
     * Created on the first call and reused; it reads the fields when it runs, so each new batch's
     * items and listener apply.
     */
    public HttpCallback tokenCallback;

    /**
     * Builds the single completion handler shared by every put call, then marks the uploader idle.
     */
    public UploadQnImpl(Context context){
        this.context = context;
        completionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                //key就是我们发送过去的filename
                if (info.isOK()) {
                    //是我们当前对应的item
                    UploadItem target = items.get(currentIndex);
                    // The handler assumes currentIndex still points at the item that was put.
                    Objects.requireNonNull(target);
                    // The key sent as the remote file name becomes the item's url.
                    target.url = key;

                    if (deleteOnSuccess){
                        File file = target.file;
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                    }

                    currentIndex++;
                    if (currentIndex<items.size()){
                        uploadNext(UploadQnImpl.this);
                        // Returning here skips setIdle(true), so the uploader stays busy while the
                        // next item uploads.
                        return;
                    } else {
                        if (finishListener != null) {
                            finishListener.onFinish(items, true);
                        }
                    }

                } else {
                    if (finishListener != null) {
                        finishListener.onFinish(items, false);
                    }
                }

                // Reached after the last item succeeds or after any failed item, which ends the
                // whole batch.
                setIdle(true);
            }
        };
        setIdle(true);
    }

    /**
     * 开始上传完成后调用finishListener
     */
    @Override
    public void upload(List<UploadItem> items, boolean deleteOnSuccess, UploadFinishListener uploadFinishListener) {
        // With no listener the call returns without reporting anything, and idle is left
        // unchanged.
        if (uploadFinishListener==null){
            return;
        }
        // The idle check and setIdle(false) run under one lock, so two concurrent callers cannot
        // both start a batch.
        synchronized (this) {
            boolean isIdle;
            synchronized (this) {
                isIdle = this.idle;
            }
            if (!isIdle) {
                uploadFinishListener.onFinish(items, false);
                return;
            }
            // An empty list, or one where no item has a file, is reported as a failure at once.
            if (items == null || items.size() == 0) {
                uploadFinishListener.onFinish(items, false);
                return;
            }
            boolean hasFile = false;
            for (UploadItem item : items) {
                if (item.file != null) {
                    hasFile = true;
                    break;
                }
            }
            if (!hasFile) {
                uploadFinishListener.onFinish(items, false);
                return;
            }
            setIdle(false);
        }
        // The caller's list is copied, so later changes to it do not affect this batch.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.deleteOnSuccess = deleteOnSuccess;
        this.finishListener = uploadFinishListener;
        currentIndex=0;
        if (tokenCallback == null){
            tokenCallback = new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Success needs code 0 and a first info entry holding JSON with a token field.
                    if (code == 0 && info != null && info.length > 0) {
                        com.alibaba.fastjson.JSONObject obj = JSON.parseObject(info[0]);
                        uploadToken = obj.getString("token");
                        uploadNext(UploadQnImpl.this);
                    } else {
                        if (finishListener != null) {
                            finishListener.onFinish(UploadQnImpl.this.items, false);
                        }
                        setIdle(true);
                    }
                }

                @Override
                public void onError(String error) {
                    super.onError(error);
                    if (finishListener != null) {
                        finishListener.onFinish(UploadQnImpl.this.items, false);
                    }
                    setIdle(true);
                }
            };
        }
        CommonHttpUtil.getUploadQiNiuToken(tokenCallback);
    }

    /**
     * Items with a null file are skipped. For example, with files at indexes 0 and 2 and none at
     * 1, the second pass moves currentIndex from 1 to 2 and uploads that item. After that item
     * completes, the index becomes 3, which equals the size, and the handler reports success.
     */
    public static void uploadNext(UploadQnImpl uploadQn) {
        UploadItem target=null;
        while (uploadQn.currentIndex<uploadQn.items.size()){
            target=uploadQn.items.get(uploadQn.currentIndex);
            if (target.file == null) {
                uploadQn.currentIndex++;//过滤掉无效文件 继续下一个
            }else
                break;
        }

        if (uploadQn.currentIndex<uploadQn.items.size()&&target!=null) {

            // Status 1, 2 or 3 gets a newly generated key; any other status keeps the item's
            // existing key.
            if (target.status == 2) {
                target.key=NumberFormatter.keyForStatus2();
            } else if (target.status == 1) {
                target.key = NumberFormatter.keyForStatus1();
            } else if (target.status == 3) {
                target.key = NumberFormatter.keyForStatus3();
            }


            // When files are deleted after success, each file first goes through the Compressor,
            // whose callback continues the upload.
            if (uploadQn.deleteOnSuccess) {

                if (uploadQn.uploadTask == null) {
                    Compressor.Builder builder = new Compressor.Builder(uploadQn.context);
                    // The Compressor's target directory, naming and callback are set once here,
                    // when the builder is first created.
                    builder.sizeThreshold = 8;
                    builder.targetDir = AppSession.cameraCacheDir;
                    builder.namer = new QnFileNamer(uploadQn);
                    builder.callback = new QnUploadCallback(uploadQn);
                    uploadQn.uploadTask = builder;
                }

                Compressor.Builder uploadTask = uploadQn.uploadTask;
                uploadTask.setFile(target.file);
                uploadTask.start();

            } else {
                uploadQn.uploadItem(target);

            }


        }else {
            // end
            if (uploadQn.finishListener != null) {
                uploadQn.finishListener.onFinish(uploadQn.items, true);
            }

            uploadQn.setIdle(true);
        }
    }

    /**
     * Sets the same flag as setIdle, under the same monitor.
     */
    public static void markIdle(UploadQnImpl uploadQn, boolean idle) {
        synchronized (uploadQn) {
            uploadQn.idle = idle;
        }
    }

    public final void uploadItem(UploadItem target) {

        // A missing token or item ends the batch as a failure instead of calling put.
        if (target == null || TextUtils.isEmpty(uploadToken) || completionHandler==null) {
            //出错 处理异常
            if (finishListener != null) {
                finishListener.onFinish(items, false);
            }
            setIdle(true);
        } else {
            // The UploadManager is created on first use and kept for later items. With a
            // configured host, the zone is fixed to that host and HTTPS is off; otherwise the zone
            // is resolved automatically and HTTPS is on.
            if (uploadManager == null) {

                // The QINIU_UP_HOST setting names the upload host; without it the zone is looked up.
                boolean fixedHost = !TextUtils.isEmpty(AppSession.qiniuUpHost);
                Configuration config = new Configuration.Builder()
                        .zone(fixedHost ? new FixedZone(new String[]{AppSession.qiniuUpHost}) : new AutoZone())
                        .useHttps(!fixedHost)
                        .build();
                // 新建一个UploadManager实例
                uploadManager = new UploadManager(config);
            }
            //key会作为文件名
            uploadManager.put(target.file, target.key, uploadToken, completionHandler, null);

        }
    }

    public final synchronized void setIdle(boolean idle) {
        this.idle = idle;
    }
}
