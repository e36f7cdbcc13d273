/*
 * Copies three R.color ids that app.res2.ColorRes also aliases under the same names.
 */
package app.res3;

import com.galnovo.flipmatch.R;

/** Colour ids, aliasing R. */
public final class ColorIds {
    public static final int color_80000000 = R.color.color_80000000;
    public static final int color_999999 = R.color.color_999999;
    public static final int color_FE3052 = R.color.color_FE3052;
}
