package com.miraro.chatbot.PhotoView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The full-screen image of the chat. When tapEnabled is set, a tap goes to its click listener
 * (which closes it).
 */
public class PhotoView extends ImageView {
    public boolean tapEnabled;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        return tapEnabled && super.performClick();
    }
}
