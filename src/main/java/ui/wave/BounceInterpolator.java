/*
 * Maps animation progress to two shrinking bumps and zero everywhere else.
 */
package ui.wave;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator{
  @Override
  public float getInterpolation(float input) {
    float output;
    if (input < 0.25f){
      // Peaks at 0.6 when input is 0.125, since 38.4 × 0.125² = 0.6, falling to 0 at 0 and 0.25.
      output = -38.4f * (float) Math.pow((double) (input - 0.125D), 2D) + 0.6f;
    } else if (input >= 0.5 && input < 0.75D) {
      // Peaks at 0.3 when input is 0.625 and falls to 0 at 0.5 and 0.75.
      output = -19.2f * (float) Math.pow((double) (input - 0.625D), 2D) + 0.3f;
    } else {
      output = 0;
    }
    return output;
  }
}
