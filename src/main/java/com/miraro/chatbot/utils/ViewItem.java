/*
 * Holds a view with its frame layout parameters and an integer position.
 */
package com.miraro.chatbot.utils;

import android.view.View;
import android.widget.FrameLayout;

public class ViewItem {
    public FrameLayout.LayoutParams layoutParams;
    public View view;
    public int position;
}
