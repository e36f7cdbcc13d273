/*
 * Copies R.color ids into static fields under their R names, so callers can pass ColorRes.x
 * wherever a colour resource id is expected, for example to ContextCompat.getColor. Each field is
 * set when the class initialises and holds a resource id, not a colour value.
 */
package app.res2;

import com.galnovo.flipmatch.R;

/** Colour ids, aliasing R. */
public final class ColorRes {
    public static final int black = R.color.black;
    public static final int color_212324 = R.color.color_212324;
    public static final int color_313234 = R.color.color_313234;
    public static final int color_4B4C4F = R.color.color_4B4C4F;
    /**
     * color_4B4C4F and color_4b4c4f are two resources whose names differ only in letter case, so
     * each has its own id.
     */
    public static final int color_4b4c4f = R.color.color_4b4c4f;
    /**
     * A suffix such as _80 names a separate resource, not a variant computed from color_4b4c4f.
     */
    public static final int color_4b4c4f_80 = R.color.color_4b4c4f_80;
    /**
     * Hex-like names are resource names only; the class never reads or converts the colours they
     * point to.
     */
    public static final int color_606266 = R.color.color_606266;
    public static final int color_74777D = R.color.color_74777D;
    public static final int color_793CFE = R.color.color_793CFE;
    /**
     * color_80000000, color_999999 and color_FE3052 are also aliased in app.res3.ColorIds, and
     * both classes hold the same R values.
     */
    public static final int color_80000000 = R.color.color_80000000;
    public static final int color_809ba2b2 = R.color.color_809ba2b2;
    public static final int color_999999 = R.color.color_999999;
    public static final int color_9ba2b2 = R.color.color_9ba2b2;
    public static final int color_9ca3b5 = R.color.color_9ca3b5;
    public static final int color_AEB8C2 = R.color.color_AEB8C2;
    public static final int color_BABCBE = R.color.color_BABCBE;
    public static final int color_CD9200 = R.color.color_CD9200;
    public static final int color_DADADA = R.color.color_DADADA;
    public static final int color_EA5395 = R.color.color_EA5395;
    public static final int color_FD4A4A = R.color.color_FD4A4A;
    public static final int color_FE3052 = R.color.color_FE3052;
    public static final int color_FEFFFF = R.color.color_FEFFFF;
    public static final int color_FF5555 = R.color.color_FF5555;
    public static final int color_FFEDBE = R.color.color_FFEDBE;
    public static final int color_FFF0CC = R.color.color_FFF0CC;
    public static final int color_bfbfbf = R.color.color_bfbfbf;
    public static final int color_f6f6f6 = R.color.color_f6f6f6;
    public static final int color_feed_nick = R.color.color_feed_nick;
    public static final int common_dialog_confirm_button_bg_color = R.color.common_dialog_confirm_button_bg_color;
    public static final int feed_my_feeds_delete_icon_filter_color = R.color.feed_my_feeds_delete_icon_filter_color;
    public static final int global = R.color.global;
    public static final int gray1 = R.color.gray1;
    public static final int gray3 = R.color.gray3;
    /**
     * The charm names run one, three, two because the fields are sorted alphabetically by name,
     * not by rank.
     */
    public static final int head_annulus_charm_one = R.color.head_annulus_charm_one;
    public static final int head_annulus_charm_three = R.color.head_annulus_charm_three;
    public static final int head_annulus_charm_two = R.color.head_annulus_charm_two;
    public static final int head_annulus_rich_one = R.color.head_annulus_rich_one;
    public static final int head_annulus_rich_two = R.color.head_annulus_rich_two;
    public static final int info_edit_image_place_holder = R.color.info_edit_image_place_holder;
    public static final int oye_black_bg = R.color.oye_black_bg;
    public static final int oye_black_bg_33 = R.color.oye_black_bg_33;
    public static final int oye_blank = R.color.oye_blank;
    public static final int oye_ocean = R.color.oye_ocean;
    public static final int oye_pink = R.color.oye_pink;
    public static final int register_add_photo_item_place_holder_color = R.color.register_add_photo_item_place_holder_color;
    public static final int textColor = R.color.textColor;
    public static final int white = R.color.white;
}
