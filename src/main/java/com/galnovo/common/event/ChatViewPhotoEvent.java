package com.galnovo.common.event;

import com.galnovo.common.bean.PhotoBean;

/** A chat asks to show this photo. */
public class ChatViewPhotoEvent {
    private final PhotoBean photo;

    public ChatViewPhotoEvent(PhotoBean photo) {
        this.photo = photo;
    }

    public PhotoBean getPhoto() {
        return photo;
    }
}
