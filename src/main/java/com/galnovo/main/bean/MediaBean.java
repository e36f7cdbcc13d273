package com.galnovo.main.bean;

import java.io.File;
import java.util.Locale;

/** One local media item to choose for the private album: a video (mediaType 1) or an image (2). */
public class MediaBean {
    public int mediaType;
    public String videoPath;
    /** Length of a video in ms. */
    public long duration;
    public File mImageFile;

    /** The length as m:ss, e.g. 75000 ms -> "1:15". */
    public String getDurationString() {
        long seconds = duration / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
