package com.galnovo.common.event;

import android.net.Uri;

/** A photo taken or picked for the guide's avatar, to be cropped. */
public class PhotoEvent {
    public final Uri inputUri;

    public PhotoEvent(Uri inputUri) {
        this.inputUri = inputUri;
    }
}
