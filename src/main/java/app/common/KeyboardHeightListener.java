/*
 * Watches a root view's global layouts, measures the visible window frame and works out how far
 * the soft keyboard covers the screen. It reports changes to the callback as the remaining height
 * and the keyboard offset. The first layout fixes fullHeight as the baseline. lastWindowHeight
 * skips unchanged frames, pendingOffset holds a small inset that is subtracted from later keyboard
 * heights, and lastKeyboardOffset suppresses repeated reports. detach unregisters the listener and
 * nulls the references, so later callbacks return early.
 */
package app.common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

import app.result.KeyboardHeightCallback;

public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public View rootView;
    public Rect visibleFrame;
    public KeyboardHeightCallback callback;

    public boolean firstLayout = true;
    public int lastKeyboardOffset;
    public int fullHeight;
    public int lastWindowHeight;
    public int pendingOffset;
    public int statusBarHeight;

    public KeyboardHeightListener(View rootView, KeyboardHeightCallback callback) {

        this.rootView = rootView;
        this.visibleFrame = new Rect();
        this.firstLayout = true;

        // The screen height from ScreenInfo is only provisional; the first layout replaces
        // fullHeight.
        ScreenInfo instance = ScreenInfo.getInstance();
        this.fullHeight = instance.screenHeight;
        this.statusBarHeight = instance.statusBarHeight;

        this.callback = new WeakReference<>(callback).get();

    }

    /**
     * A second call finds rootView null and only clears the fields again.
     */
    public void detach() {

        if (this.rootView != null) {
            this.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        this.rootView = null;
        this.visibleFrame = null;
        this.callback = null;
    }

    @Override
    public void onGlobalLayout() {

        if (this.rootView == null || this.visibleFrame == null) {
            return;
        }

        rootView.getWindowVisibleDisplayFrame(this.visibleFrame);
        int visibleHeight = this.visibleFrame.height();

        // The first layout treats the current frame plus the status bar as the full height,
        // assuming the keyboard is hidden then. Because lastWindowHeight is set to the same value,
        // the check below returns at once.
        if (firstLayout) {
            firstLayout = false;
            this.fullHeight = statusBarHeight + visibleHeight;
            this.lastWindowHeight = visibleHeight;
        }

        if (this.lastWindowHeight == visibleHeight) {
            return;
        }

        this.lastWindowHeight = visibleHeight;

        int useHeight = visibleHeight + statusBarHeight;
        int keyboardHeight = this.fullHeight - useHeight;
        int keyboardOffset = 0;

        // Example with fullHeight 2000 and status bar 50: a visible height of 1900 gives
        // keyboardHeight 50, which is at most 500, so pendingOffset becomes 50 and the offset
        // stays 0. Then 1100 gives 850, so keyboardOffset is 800 and heightOffset is 1200. A
        // height of 1950 gives 0 and resets pendingOffset.
        if (keyboardHeight > this.fullHeight / 4) {
            keyboardOffset = keyboardHeight - pendingOffset;
        } else if (keyboardHeight > 0) {
            pendingOffset = keyboardHeight;
        } else {
            pendingOffset = 0;
        }

        int heightOffset = this.fullHeight - keyboardOffset;
        // Only a change in offset reaches the callback, so small insets that keep the offset at 0
        // report nothing.
        if (lastKeyboardOffset == keyboardOffset) {
            return;
        }

        lastKeyboardOffset = keyboardOffset;

        if (callback != null) {
            callback.onKeyboardChanged(heightOffset, keyboardOffset);
        }
    }
}
