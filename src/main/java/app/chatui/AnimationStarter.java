/*
 * Starts a frame animation when run, so a view can post it and the animation begins after a delay.
 */
package app.chatui;

import android.graphics.drawable.AnimationDrawable;

public class AnimationStarter implements Runnable {
    public final AnimationDrawable animation;

    public AnimationStarter(ChatMediaClickListener listener, AnimationDrawable animationDrawable) {
        this.animation = animationDrawable;
    }

    @Override
    public void run() {
        this.animation.start();
    }
}
