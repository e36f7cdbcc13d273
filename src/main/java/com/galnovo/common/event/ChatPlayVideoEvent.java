package com.galnovo.common.event;

import com.galnovo.common.bean.VideoBean;

/** A chat asks to show this video. */
public class ChatPlayVideoEvent {
    private final VideoBean video;

    public ChatPlayVideoEvent(VideoBean video) {
        this.video = video;
    }

    public VideoBean getVideo() {
        return video;
    }
}
