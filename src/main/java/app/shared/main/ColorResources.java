/*
 * Gives colour resource ids named constants, each equal to its R.color entry.
 */
package app.shared.main;

import com.galnovo.flipmatch.R;

/** Colour ids, aliasing R. */
public final class ColorResources {
    public static final int color_EA5395 = R.color.color_EA5395;
    public static final int oye_black_bg_33 = R.color.oye_black_bg_33;
    public static final int oye_ocean = R.color.oye_ocean;
}
