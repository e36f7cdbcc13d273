/*
 * Copies each animated value into the WaveView's catch__3 field and asks for a redraw on the next
 * animation frame.
 */
package ui.wave;

import android.animation.ValueAnimator;

import com.scwang.smartrefresh.header.waveswipe.WaveView;

public class WaveAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener{
  public final WaveView waveView;

  public WaveAnimatorUpdateListener(WaveView view) {
    waveView = view;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    // The animator must produce Float values, or this cast throws.
    waveView.catch__3 = (float) animation.getAnimatedValue();
    waveView.postInvalidateOnAnimation();
  }
}
