package com.galnovo.common.event;

import java.io.File;

/** The cropped photo file for the guide's photo slot pos. */
public class ShowCropEvent {
    public final File file;
    public final int pos;

    public ShowCropEvent(File file, int pos) {
        this.file = file;
        this.pos = pos;
    }
}
