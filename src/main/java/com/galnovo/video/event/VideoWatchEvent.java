package com.galnovo.video.event;

/**
 * Video {@code videoId} was watched; {@code nums} is its view count.
 */
public class VideoWatchEvent {
    private final String videoId;
    private final String nums;

    public VideoWatchEvent(String videoId, String nums) {
        this.videoId = videoId;
        this.nums = nums;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getNums() {
        return nums;
    }
}
