package com.galnovo.video.event;

/**
 * A local video was chosen; {@code videoPath} is its file.
 */
public class ChooseVideoEvent {
    private final String videoPath;

    public ChooseVideoEvent(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
