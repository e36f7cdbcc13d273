/*
 * A click listener that forwards clicks to onNoDoubleClick but drops repeated clicks on the same
 * view id that come within 500 ms of the last accepted one.
 */
package app.common;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final int INTERVAL = 500;
    private long mMillis;
    private int mViewID;

    public abstract void onNoDoubleClick(View v);

    /**
     * A click on a different view id always passes and restarts the window. Example: A at 0
     * passes, A at 300 is dropped, A at 600 passes, B at 650 passes. The timestamp is taken after
     * the callback, so a slow callback lengthens the window.
     */
    @Override
    public final void onClick(View v) {
        if (mViewID == v.getId()) {
            long mNowMillis = System.currentTimeMillis();
            if (mNowMillis - mMillis > INTERVAL) {
                onNoDoubleClick(v);
                mMillis = System.currentTimeMillis();
                mViewID = v.getId();
            }
        } else {
            mMillis = System.currentTimeMillis();
            mViewID = v.getId();
            onNoDoubleClick(v);
        }
    }
}
