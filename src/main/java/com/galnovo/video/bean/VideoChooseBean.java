package com.galnovo.video.bean;

import java.util.Locale;

/** A video file on the device offered for choosing: its path and length in milliseconds. */
public class VideoChooseBean {

    private String videoPath;
    private long duration;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** The length as m:ss, e.g. 75000 ms -> "1:15". */
    public String getDurationString() {
        long seconds = duration / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
