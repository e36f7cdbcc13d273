/*
 * Maps each animation resource name to its int id. Most fields are compile-time constants, so
 * javac copies their values into every class that reads them, and changing one here has no effect
 * on callers until they are recompiled. The five fields set in the static block instead take their
 * values from R.anim when this class initializes.
 */
package app.res3;

/**
 * Animation resource IDs.
 * Constant names are tied to resource filenames.
 */
public final class AnimResources {
    /**
     * Values rise by one in declaration order. The gaps at 2130771982–83 and 2130772012–14 are
     * left by the fields assigned in the static block, which alias R.anim.
     */
    public static final int abc_fade_in = 2130771968;
    /**
     * Within each block, every name sorts after the one above it and its value is exactly one
     * higher.
     */
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int anim_fade_in = 2130771980;
    public static final int anim_fade_out = 2130771981;

    /**
     * Restarts at 2130771984, two past anim_fade_out; by name order, anim_marquee_in and
     * anim_marquee_out fall right between these neighbours.
     */
    public static final int bottomview_anim_enter = 2130771984;
    public static final int bottomview_anim_enter_2 = 2130771985;
    public static final int bottomview_anim_enter_3 = 2130771986;
    public static final int bottomview_anim_exit = 2130771987;
    public static final int bottomview_anim_exit_2 = 2130771988;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771989;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771990;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771991;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771992;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771993;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771994;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771995;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771996;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771997;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771998;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771999;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772000;
    public static final int design_bottom_sheet_slide_in = 2130772001;
    public static final int design_bottom_sheet_slide_out = 2130772002;
    public static final int design_snackbar_in = 2130772003;
    public static final int design_snackbar_out = 2130772004;
    public static final int fragment_fast_out_extra_slow_in = 2130772005;
    public static final int left_anim_enter = 2130772006;
    public static final int left_anim_exit = 2130772007;
    public static final int match_deep_chat_scale = 2130772008;
    /**
     * The mtrl_ names come last before the jump; swipe_back_enter, swipe_back_exit and
     * swipe_back_exit_still sort between mtrl_card_lowers_interpolator and topview_anim_enter.
     */
    public static final int mtrl_bottom_sheet_slide_in = 2130772009;
    public static final int mtrl_bottom_sheet_slide_out = 2130772010;
    public static final int mtrl_card_lowers_interpolator = 2130772011;

    /**
     * Resumes at 2130772015, three past mtrl_card_lowers_interpolator's 2130772011.
     */
    public static final int topview_anim_enter = 2130772015;
    public static final int topview_anim_exit = 2130772016;
    public static final int ucrop_loader_circle_path = 2130772017;
    /**
     * 2130772018 is the highest value in the class.
     */
    public static final int ucrop_loader_circle_scale = 2130772018;

    /**
     * Blank finals: the static block must assign each one exactly once. Because they are not
     * constant expressions, unlike the fields above, they cannot serve as switch case labels or
     * annotation values.
     */
    public static final int anim_marquee_in;
    public static final int anim_marquee_out;

    public static final int swipe_back_enter;
    public static final int swipe_back_exit;
    public static final int swipe_back_exit_still;

    static {
        // aapt 1 always puts attr at type 0x01, so these five cannot keep their 0x7f01 numbers;
        // they take the ids that R gives the anim resources.
        anim_marquee_in = com.galnovo.flipmatch.R.anim.anim_marquee_in;
        anim_marquee_out = com.galnovo.flipmatch.R.anim.anim_marquee_out;
        swipe_back_enter = com.galnovo.flipmatch.R.anim.swipe_back_enter;
        swipe_back_exit = com.galnovo.flipmatch.R.anim.swipe_back_exit;
        swipe_back_exit_still = com.galnovo.flipmatch.R.anim.swipe_back_exit_still;
    }

}
