/*
 * Holds integer id constants, each a public static final int. All but one are set inline and so
 * are compile-time constants that the compiler copies into referencing classes.
 * item_touch_helper_previous_elevation is a blank final set in the static initializer, so readers
 * fetch it when this class loads instead. The accessibility_custom_action group is listed in
 * string order of the names.
 */
package app.res;

public final class ResourceIds {
    /**
     * Names in this first run are alphabetical and their values ascend with them, from
     * action_container at 0x7f08004b through title at 0x7f080858.
     */
    public static final int action_container = 0x7f08004b;
    public static final int action_divider = 0x7f08004d;
    public static final int action_image = 0x7f08004f;
    public static final int action_text = 0x7f080055;
    public static final int actions = 0x7f080056;
    public static final int async = 0x7f08012f;
    public static final int blocking = 0x7f080153;
    public static final int chronometer = 0x7f08029a;
    public static final int icon = 0x7f080424;
    public static final int icon_group = 0x7f080426;
    public static final int info = 0x7f080451;
    public static final int italic = 0x7f08046d;
    public static final int line1 = 0x7f08056c;
    public static final int line3 = 0x7f08056e;
    public static final int normal = 0x7f0806de;
    public static final int notification_background = 0x7f0806df;
    public static final int notification_main_column = 0x7f0806e1;
    public static final int notification_main_column_container = 0x7f0806e2;
    public static final int right_icon = 0x7f080774;
    public static final int right_side = 0x7f080775;
    public static final int tag_accessibility_actions = 0x7f080828;
    public static final int tag_accessibility_clickable_spans = 0x7f080829;
    public static final int tag_accessibility_heading = 0x7f08082a;
    public static final int tag_accessibility_pane_title = 0x7f08082b;
    public static final int tag_screen_reader_focusable = 0x7f080831;
    public static final int tag_transition_group = 0x7f080833;
    public static final int tag_unhandled_key_event_manager = 0x7f080834;
    public static final int tag_unhandled_key_listeners = 0x7f080835;
    public static final int text = 0x7f08083b;
    public static final int text2 = 0x7f08083c;
    public static final int time = 0x7f080851;
    public static final int title = 0x7f080858;

    /**
     * Declared without a value, this field is not a constant expression; the static block assigns
     * it exactly once, and code reading it triggers initialization of this class. Changing its
     * value needs only this class recompiled, unlike the inline constants.
     */
    public static final int item_touch_helper_previous_elevation;
    public static final int forever = 0x7f0803c4;
    public static final int dialog_button = 0x7f080328;

    /**
     * Values rise in string order of the suffix, not numeric order: _0 is 0x7f08001d, _1 is
     * 0x7f08001e, then _10 follows at 0x7f08001f. So the id for suffix n cannot be computed as _0
     * plus n; for n = 2 that gives 0x7f08001f, which is _10.
     */
    public static final int accessibility_custom_action_0 = 0x7f08001d;
    public static final int accessibility_custom_action_1 = 0x7f08001e;
    public static final int accessibility_custom_action_10 = 0x7f08001f;
    public static final int accessibility_custom_action_11 = 0x7f080020;
    public static final int accessibility_custom_action_12 = 0x7f080021;
    public static final int accessibility_custom_action_13 = 0x7f080022;
    public static final int accessibility_custom_action_14 = 0x7f080023;
    public static final int accessibility_custom_action_15 = 0x7f080024;
    public static final int accessibility_custom_action_16 = 0x7f080025;
    public static final int accessibility_custom_action_17 = 0x7f080026;
    public static final int accessibility_custom_action_18 = 0x7f080027;
    public static final int accessibility_custom_action_19 = 0x7f080028;
    public static final int accessibility_custom_action_2 = 0x7f080029;
    public static final int accessibility_custom_action_20 = 0x7f08002a;
    public static final int accessibility_custom_action_21 = 0x7f08002b;
    public static final int accessibility_custom_action_22 = 0x7f08002c;
    public static final int accessibility_custom_action_23 = 0x7f08002d;
    public static final int accessibility_custom_action_24 = 0x7f08002e;
    public static final int accessibility_custom_action_25 = 0x7f08002f;
    public static final int accessibility_custom_action_26 = 0x7f080030;
    public static final int accessibility_custom_action_27 = 0x7f080031;
    public static final int accessibility_custom_action_28 = 0x7f080032;
    public static final int accessibility_custom_action_29 = 0x7f080033;
    public static final int accessibility_custom_action_3 = 0x7f080034;
    public static final int accessibility_custom_action_30 = 0x7f080035;
    public static final int accessibility_custom_action_31 = 0x7f080036;
    public static final int accessibility_custom_action_4 = 0x7f080037;
    public static final int accessibility_custom_action_5 = 0x7f080038;
    public static final int accessibility_custom_action_6 = 0x7f080039;
    public static final int accessibility_custom_action_7 = 0x7f08003a;
    public static final int accessibility_custom_action_8 = 0x7f08003b;
    public static final int accessibility_custom_action_9 = 0x7f08003c;
    /**
     * This id sits just below the group, at 0x7f08001c, one less than
     * accessibility_custom_action_0.
     */
    public static final int accessibility_action_clickable_span = 0x7f08001c;

    static {
        // The only assignment of the blank final; Java requires it to be definitely assigned here,
        // or compilation fails.
        item_touch_helper_previous_elevation = 0x7f080474;
    }
}
