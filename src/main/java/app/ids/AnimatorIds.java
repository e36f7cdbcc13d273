/*
 * Holds int identifiers for animator and motion-spec resources as public static final fields, one
 * per name, with no methods. Eight fields get their value inline as constant expressions, and the
 * other twelve are blank finals assigned in the static block below, so the two groups behave
 * differently when other classes read them. Values rise with declaration order and no two fields
 * share one.
 */
package app.ids;

public final class AnimatorIds {
    public static final int design_appbar_state_list_animator = 0x7f020001;
    /**
     * Blank final, so it is not a constant variable: readers load it from the field at runtime, it
     * cannot label a switch case, and reading it triggers class initialization.
     */
    public static final int design_fab_hide_motion_spec;
    public static final int design_fab_show_motion_spec;
    public static final int linear_indeterminate_line1_head_interpolator;
    public static final int linear_indeterminate_line1_tail_interpolator;
    public static final int linear_indeterminate_line2_head_interpolator;
    public static final int linear_indeterminate_line2_tail_interpolator;
    public static final int mtrl_btn_state_list_anim = 0x7f02000e;
    public static final int mtrl_btn_unelevated_state_list_anim = 0x7f02000f;
    public static final int mtrl_card_state_list_anim = 0x7f020010;
    public static final int mtrl_chip_state_list_anim = 0x7f020011;
    public static final int mtrl_extended_fab_change_size_collapse_motion_spec;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec;
    public static final int mtrl_extended_fab_hide_motion_spec;
    public static final int mtrl_extended_fab_show_motion_spec;
    public static final int mtrl_extended_fab_state_list_animator = 0x7f020016;
    public static final int mtrl_fab_hide_motion_spec = 0x7f020017;
    public static final int mtrl_fab_show_motion_spec = 0x7f020018;
    public static final int mtrl_fab_transformation_sheet_collapse_spec;
    public static final int mtrl_fab_transformation_sheet_expand_spec;

    static {
        // Assigns each blank final exactly once during class initialization. The values fill the
        // gaps between the inline constants; for example, 0x7f020012 through 0x7f020015 sit
        // between mtrl_chip_state_list_anim at 0x7f020011 and
        // mtrl_extended_fab_state_list_animator at 0x7f020016.
        design_fab_hide_motion_spec = 0x7f020002;
        design_fab_show_motion_spec = 0x7f020003;
        linear_indeterminate_line1_head_interpolator = 0x7f02000a;
        linear_indeterminate_line1_tail_interpolator = 0x7f02000b;
        linear_indeterminate_line2_head_interpolator = 0x7f02000c;
        linear_indeterminate_line2_tail_interpolator = 0x7f02000d;
        mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020012;
        mtrl_extended_fab_change_size_expand_motion_spec = 0x7f020013;
        mtrl_extended_fab_hide_motion_spec = 0x7f020014;
        mtrl_extended_fab_show_motion_spec = 0x7f020015;
        mtrl_fab_transformation_sheet_collapse_spec = 0x7f020019;
        mtrl_fab_transformation_sheet_expand_spec = 0x7f02001a;
    }
}
