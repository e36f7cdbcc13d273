/*
 * When the animation ends, calls if__4 on the WaveView, then sets its const__3 field to false.
 */
package ui.wave;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.scwang.smartrefresh.header.waveswipe.WaveView;

public class WaveAnimatorEndListener extends AnimatorListenerAdapter{
  public final WaveView waveView;

  public WaveAnimatorEndListener(WaveView view) {
    super();
    waveView = view;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    waveView.if__4();
    waveView.const__3 = false;
  }
}
