/*
 * Five colour resource ids copied from the app's R class, each constant under the same name as the
 * R field whose value it holds.
 */
package res;

import com.galnovo.flipmatch.R;

/** Colour ids, aliasing R. */
public final class ColorIds {
    public static final int color_1f2021 = R.color.color_1f2021;
    public static final int color_2C2D2E = R.color.color_2C2D2E;
    public static final int color_FE3052 = R.color.color_FE3052;
    public static final int oye_blank = R.color.oye_blank;
    public static final int vip_dialog_item_bottom_line_color = R.color.vip_dialog_item_bottom_line_color;
}
