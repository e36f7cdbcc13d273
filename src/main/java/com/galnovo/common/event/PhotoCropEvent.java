package com.galnovo.common.event;

import android.net.Uri;

/** A photo picked for the guide's photo slot pos, to be cropped. */
public class PhotoCropEvent {
    public final Uri inputUri;
    public final int pos;

    public PhotoCropEvent(Uri inputUri, int pos) {
        this.inputUri = inputUri;
        this.pos = pos;
    }
}
