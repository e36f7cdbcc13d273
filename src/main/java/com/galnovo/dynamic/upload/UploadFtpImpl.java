/*
 * Holds an upload-progress listener whose only working callback, onFinish, reads the server's JSON
 * reply to a finished upload. A reply with ret 200 and data code 700 sends the user to the
 * invalid-login screen with the server message. A reply with data code 0 and at least one info
 * entry fills request with the returned video and image names and hands it to videoUploadListener.
 * Both fields must be set before an upload finishes, since onFinish writes to and calls them.
 */
package com.galnovo.dynamic.upload;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.upload.UploadListener;
import com.galnovo.common.http.Data;
import com.galnovo.common.http.JsonBean;

import app.common.AppRouter;
import app.upload.VideoUploadListener;
import app.uploadresult.UploadRequest;

public class UploadFtpImpl {

    public int resultCode;
    /** The upload going up, which gets the names the server answers, and who is told of it. */
    public UploadRequest request;
    public VideoUploadListener videoUploadListener;

    public UploadFtpImpl(Context context) {
    }

    /**
     * Start, progress, error and removal callbacks have empty bodies, so only a finished upload
     * has any effect here.
     */
    public UploadListener uploadListener = new UploadListener("UploadFtpImpl") {
        @Override
        public void onStart(Progress progress) {

        }

        @Override
        public void onProgress(Progress progress) {

        }

        @Override
        public void onError(Progress progress) {

        }

        @Override
        public void onFinish(Object o, Progress progress) {
            // The result object is cast to String before the try block; a null or empty body skips
            // all parsing.
            String s = (String) o;
            if (!TextUtils.isEmpty(s)) {
                try {
                    JsonBean jsonBean = JSON.parseObject(s, JsonBean.class);
                    if (jsonBean != null) {
                        if (200 == jsonBean.getRet()) {
                            final Data data = jsonBean.getData();
                            if (data != null) {
                                if (700 == data.getCode()) {
                                    AppRouter.navigateToLoginInvalid(data.getMsg());
                                } else {
                                    String[] info = data.getInfo();
                                    if (data.getCode() == 0 && info != null && info.length > 0) {
                                        // Only the first info entry is read, and it must itself be
                                        // a JSON object string, e.g.
                                        // {"video":"a.mp4","img":"a.jpg"} sets resultVideoUrl to
                                        // a.mp4 and resultImageUrl to a.jpg.
                                        JSONObject jsonObject = JSON.parseObject(info[0]);
                                        String videoName = jsonObject.getString("video");
                                        String coverName = jsonObject.getString("img");
                                        request.resultVideoUrl = videoName;
                                        request.resultImageUrl = coverName;
                                        videoUploadListener.submitVideo(request);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Unreadable or failed responses are ignored
                }
            }
        }

        @Override
        public void onRemove(Progress progress) {

        }
    };
}
