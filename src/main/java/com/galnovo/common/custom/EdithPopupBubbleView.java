package com.galnovo.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Holds the floating bubbles of the fast-match screen: each added bubble view sits at the bottom
 * centre; the caller animates them.
 */
public class EdithPopupBubbleView extends FrameLayout {

    public EdithPopupBubbleView(Context context) {
        super(context);
    }

    public EdithPopupBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds every view of {@code bubbles}; other entries are skipped. */
    public void addBubble(List<?> bubbles) {
        for (Object bubble : bubbles) {
            if (bubble instanceof View && ((View) bubble).getParent() == null) {
                addView((View) bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            }
        }
    }
}
