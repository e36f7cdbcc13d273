/*
 * Reads Tencent COS settings from the shared AppSession config and normalizes the video and image
 * folder paths so each ends with a slash. It also holds a COS result listener that uploads can
 * report to.
 */
package com.galnovo.dynamic.upload;

import android.content.Context;

import com.galnovo.common.bean.ConfigBean;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import app.res3.AppSession;

public class UploadTxImpl {

    public ConfigBean config;
    public CosXmlResultListener resultListener;
    public int resultCode;
    /**
     * Folder prefix for video objects; after construction it always ends in "/".
     */
    public String videoPath;
    public String imagePath;

    public UploadTxImpl(Context context) {

        // Read in the constructor, so the config must already be available when this object is
        // built.
        config = AppSession.getInstance().getConfig();
        String txCosAppId = config.getTxCosAppId();
        String txCosRegion = config.getTxCosRegion();
        String txCosBucketName = config.getTxCosBucketName();
        videoPath = config.getTxCosVideoPath();
        imagePath = config.getTxCosImagePath();

        // Null becomes "" and then "/"; "video" becomes "video/", while "video/" is kept as is.
        videoPath = videoPath == null ? "" : videoPath;
        if (!videoPath.endsWith("/")) {
            videoPath = videoPath + "/";
        }

        imagePath = imagePath == null ? "" : imagePath;
        if (!imagePath.endsWith("/")) {
            imagePath = imagePath + "/";
        }

        resultListener = new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // No success callback is attached, so this always fails
                throw new NullPointerException();
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // Failures are not reported
            }
        };
    }
}
