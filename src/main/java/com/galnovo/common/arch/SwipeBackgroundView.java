package com.galnovo.common.arch;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Sits at the bottom of the decor view while a screen is swiped away and draws the windows of the
 * screen beneath (the targets), shifted by the swipe offset.
 */
public class SwipeBackgroundView extends View {

    public static class SwipeTarget {
        public final View view;
        public final WindowManager.LayoutParams params;
        public final boolean isSameWindow;

        public SwipeTarget(View view, WindowManager.LayoutParams params, boolean isSameWindow) {
            this.view = view;
            this.params = params;
            this.isSameWindow = isSameWindow;
        }
    }

    public ArrayList<SwipeTarget> targets;
    public boolean isTranslucent;
    int offset;

    public SwipeBackgroundView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (targets == null || isTranslucent) return;
        canvas.save();
        canvas.translate(offset, 0);
        for (SwipeTarget t : targets) {
            if (t.view != null) t.view.draw(canvas);
        }
        canvas.restore();
    }
}
