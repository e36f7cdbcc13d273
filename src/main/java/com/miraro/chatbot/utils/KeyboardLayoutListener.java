/*
 * Keeps a view's height fitted to the window's visible frame. The last visible height is stored in
 * the shared ViewItem, so layout passes with no change do nothing.
 */
package com.miraro.chatbot.utils;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ViewItem owner;

    // Shrinks the view to the visible area while the soft keyboard covers more than a quarter of the screen
    @Override
    public void onGlobalLayout() {
        ViewItem item = owner;
        Rect rect = new Rect();
        item.view.getWindowVisibleDisplayFrame(rect);
        int newPosition = rect.bottom - rect.top;
        if (newPosition != item.position) {
            int height = item.view.getRootView().getHeight();
            int diff = height - newPosition;
            // E.g. root 2000 and visible 1200 give diff 800, which exceeds 500, so the height
            // becomes 1200. Visible 1900 gives diff 100, which restores 2000.
            if (diff > height / 4) {
                item.layoutParams.height = height - diff;
            } else {
                item.layoutParams.height = height;
            }
            item.view.requestLayout();
            item.position = newPosition;
        }
    }

    public KeyboardLayoutListener(ViewItem outer) {
        this.owner = outer;
    }
}
