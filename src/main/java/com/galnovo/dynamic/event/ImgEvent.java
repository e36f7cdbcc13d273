/*
 * Event object that carries a list of UploadTask items, handed over at construction and returned
 * unchanged by its getter.
 */
package com.galnovo.dynamic.event;

import java.util.List;

import app.upload.UploadTask;

public class ImgEvent {
    private List<UploadTask> mImgBeanList;

    public ImgEvent(List<UploadTask> imgBeanList) {
        mImgBeanList = imgBeanList;
    }

    public List<UploadTask> getImgBeanList() {
        return mImgBeanList;
    }
}
