/*
 * Names a view-once video that has been played, by its id and its URL, for the screens showing it.
 */
package com.galnovo.common.event;

/** A view-once video was played and is gone. */
public class VideoBurnedEvent {
    private final String videoId;
    private final String videoUrl;

    public VideoBurnedEvent(String videoId, String videoUrl) {
        this.videoId = videoId;
        this.videoUrl = videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
