package garrimex.view;

import android.graphics.drawable.AnimationDrawable;

/**
 * starts the loading animation of a {@link LeftView}
 */
public class AnimationStarter2 implements Runnable {
    /**
     * The drawable is fixed at construction, so the posted task always starts that one.
     */
    public final AnimationDrawable drawable;

    public AnimationStarter2(LeftView view, AnimationDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void run() {
        drawable.start();
    }
}
