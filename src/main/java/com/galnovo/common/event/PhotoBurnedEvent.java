package com.galnovo.common.event;

/** A view-once photo was seen and is gone. */
public class PhotoBurnedEvent {
    private final String photoId;

    public PhotoBurnedEvent(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoId() {
        return photoId;
    }
}
