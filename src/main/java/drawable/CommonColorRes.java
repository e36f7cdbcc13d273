/*
 * Copies three colour resource ids from R into constants of the same names.
 */
package drawable;

import com.galnovo.flipmatch.R;

/** Colour ids, aliasing R. */
public final class CommonColorRes {
    public static final int color_8018191A = R.color.color_8018191A;
    public static final int color_EDEFF2 = R.color.color_EDEFF2;
    public static final int recharge_item_text_color = R.color.recharge_item_text_color;
}
