package garrimex.view;

import android.graphics.drawable.AnimationDrawable;

/**
 * starts the loading animation of a {@link LeftView}
 */
public class LeftViewAnimationStarter implements Runnable {
    /**
     * The drawable is fixed at construction, so the posted task always starts that one.
     */
    public final AnimationDrawable drawable;

    public LeftViewAnimationStarter(LeftView view, AnimationDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void run() {
        drawable.start();
    }
}
