/*
 * Republishes a few colour resource ids from the app's generated R class as static int constants,
 * so this package can refer to them through one class.
 */
package app.im.call;

import com.galnovo.flipmatch.R;

/** Colour ids, aliasing R. */
public final class ColorRes {
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int color_8456FC = R.color.color_8456FC;
    public static final int color_A0A0A0 = R.color.color_A0A0A0;
    public static final int vip_dialog_item_bottom_line_color = R.color.vip_dialog_item_bottom_line_color;
    public static final int white = R.color.white;
}
