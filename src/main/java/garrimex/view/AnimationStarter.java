/*
 * Runnable that starts a frame animation when run. The holder argument is accepted but not kept.
 */
package garrimex.view;

import android.graphics.drawable.AnimationDrawable;

public class AnimationStarter implements Runnable{
    public final AnimationDrawable drawable;

    public AnimationStarter(RightMessageView holder, AnimationDrawable drawable) {

        this.drawable = drawable;
    }
    @Override
    public void run() {
        drawable.start();
    }
}
