package com.galnovo.main.bean;

import android.view.View;

/** One video view of a match screen (the small or the big one) that a stream is drawn in. */
public class LiveRoomViewInfo {
    public View view;
}
