package com.galnovo.main.guide;

/** Event: the guide scrolls to the page at position (the page after the one just answered). */
public class GuideWrapPosition {
    public int position;

    public GuideWrapPosition(int position) {
        this.position = position;
    }
}
