package com.galnovo.main.guide;

import java.io.File;
import java.util.List;

/** Event: the guide scrolls to the page at position (the page after the one just answered). */
public class GuideWrapPosition {
    public int position;
    /** The base-info page was confirmed: the short registration is sent. */
    public boolean finishFromCommonBaseInfoPage;
    /** The user ends the guide before the last page: the answers so far are sent. */
    public boolean endEarly;
    /** The avatar chosen on the photo page. */
    public File file;
    /** The female photo slots, in order. */
    public List<File> fileList;
    /** The voice introduction recorded on the voice page and its length in seconds. */
    public File voiceFile;
    public int voiceLength;

    public GuideWrapPosition(int position) {
        this.position = position;
    }
}
