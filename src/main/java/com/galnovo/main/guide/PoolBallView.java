package com.galnovo.main.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A pool of interest balls (its children): tilting the device pushes every ball, which stops at
 * the pool's edges.
 */
public class PoolBallView extends FrameLayout {
    private final BallView ballView = new BallView();

    public PoolBallView(Context context) {
        super(context);
    }

    public PoolBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BallView getBallView() {
        return ballView;
    }

    /** Moves the balls. */
    public class BallView {
        /** Pixels a ball moves for one unit of tilt. */
        private static final int STEP = 6;

        public void rockBallByImpulse(int x, int y) {
            for (int i = 0; i < getChildCount(); i++) {
                View ball = getChildAt(i);
                ball.setTranslationX(clamp(ball.getTranslationX() + x * STEP,
                        -ball.getLeft(), getWidth() - ball.getRight()));
                ball.setTranslationY(clamp(ball.getTranslationY() + y * STEP,
                        -ball.getTop(), getHeight() - ball.getBottom()));
            }
        }

        private float clamp(float value, float min, float max) {
            return Math.max(min, Math.min(max, value));
        }
    }
}
