/*
 * Holds int identifiers for drawable resources as public static final fields, one per drawable
 * name, with no methods and no state beyond these constants. Most fields are constant expressions
 * that Java inlines into any class reading them, so a changed value reaches those callers only
 * after they are recompiled. Seven fields are blank finals filled by the static block at the end,
 * and readers fetch those at runtime. Values rise strictly in declaration order, which follows the
 * names alphabetically, and every value is distinct.
 */
package app.ids;

/**
 * Declares no constructor, so Java supplies an implicit public no-argument one; only the static
 * fields carry data.
 */
public final class DrawableIds {
    /**
     * Lowest value in the class, and each later field holds a larger one, so declaration order
     * doubles as numeric order. Because no two fields share a value, a value maps back to at most
     * one name here.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;
    public static final int abc_action_bar_item_background_material = 0x7f070007;
    public static final int abc_btn_borderless_material = 0x7f070008;
    public static final int abc_btn_check_material = 0x7f070009;
    public static final int abc_btn_check_material_anim = 0x7f07000a;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;
    public static final int abc_btn_colored_material = 0x7f07000d;
    public static final int abc_btn_default_mtrl_shape = 0x7f07000e;
    public static final int abc_btn_radio_material = 0x7f07000f;
    public static final int abc_btn_radio_material_anim = 0x7f070010;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;
    public static final int abc_cab_background_internal_bg = 0x7f070015;
    public static final int abc_cab_background_top_material = 0x7f070016;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;
    public static final int abc_control_background_material = 0x7f070018;
    public static final int abc_dialog_material_background = 0x7f070019;
    public static final int abc_edit_text_material = 0x7f07001a;
    public static final int abc_ic_ab_back_material = 0x7f07001b;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;
    public static final int abc_ic_clear_material = 0x7f07001d;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;
    public static final int abc_ic_go_search_api_material = 0x7f07001f;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;
    public static final int abc_ic_menu_overflow_material = 0x7f070022;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;
    public static final int abc_ic_search_api_material = 0x7f070026;
    public static final int abc_ic_voice_search_api_material = 0x7f070027;
    public static final int abc_item_background_holo_dark = 0x7f070028;
    public static final int abc_item_background_holo_light = 0x7f070029;
    public static final int abc_list_divider_material = 0x7f07002a;
    public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;
    public static final int abc_list_focused_holo = 0x7f07002c;
    public static final int abc_list_longpressed_holo = 0x7f07002d;
    public static final int abc_list_pressed_holo_dark = 0x7f07002e;
    public static final int abc_list_pressed_holo_light = 0x7f07002f;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;
    public static final int abc_list_selector_disabled_holo_light = 0x7f070033;
    public static final int abc_list_selector_holo_dark = 0x7f070034;
    public static final int abc_list_selector_holo_light = 0x7f070035;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;
    public static final int abc_popup_background_mtrl_mult = 0x7f070037;
    public static final int abc_ratingbar_indicator_material = 0x7f070038;
    public static final int abc_ratingbar_material = 0x7f070039;
    public static final int abc_ratingbar_small_material = 0x7f07003a;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;
    public static final int abc_seekbar_thumb_material = 0x7f070040;
    public static final int abc_seekbar_tick_mark_material = 0x7f070041;
    public static final int abc_seekbar_track_material = 0x7f070042;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;
    public static final int abc_spinner_textfield_background_material = 0x7f070044;
    /**
     * Values skip 0x7f070045 and 0x7f070046 before this field, and no field in this class holds
     * either, so looking up those values here finds no name.
     */
    public static final int abc_switch_thumb_material = 0x7f070047;
    public static final int abc_switch_track_mtrl_alpha = 0x7f070048;
    public static final int abc_tab_indicator_material = 0x7f070049;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;
    public static final int abc_text_cursor_material = 0x7f07004b;
    /**
     * Values skip 0x7f07004c through 0x7f07004e before this field; no field in this class holds
     * them.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;
    public static final int abc_textfield_search_material = 0x7f070053;
    public static final int abc_vector_test = 0x7f070054;
    /**
     * Values jump from 0x7f070054 to 0x7f07008e here, and no field in this class holds any value
     * between them.
     */
    public static final int avd_hide_password = 0x7f07008e;
    public static final int avd_show_password = 0x7f07008f;
    public static final int btn_checkbox_checked_mtrl = 0x7f070140;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f070141;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f070142;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070143;
    public static final int btn_radio_off_mtrl = 0x7f070146;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070147;
    public static final int btn_radio_on_mtrl = 0x7f070148;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070149;
    /**
     * First blank final. The static block sets it to 0x7f0701ae, so unlike its neighbours it is
     * read from the field at runtime and cannot label a switch case.
     */
    public static final int design_bottom_navigation_item_background;
    public static final int design_fab_background = 0x7f0701af;
    public static final int design_ic_visibility = 0x7f0701b0;
    public static final int design_ic_visibility_off = 0x7f0701b1;
    /**
     * Blank final set to 0x7f0701b2 in the static block, which places it between
     * design_ic_visibility_off and design_snackbar_background.
     */
    public static final int design_password_eye;
    public static final int design_snackbar_background = 0x7f0701b3;
    public static final int ic_clock_black_24dp = 0x7f0701e1;
    public static final int ic_keyboard_black_24dp = 0x7f0701f7;
    public static final int ic_mtrl_checked_circle = 0x7f0701fe;
    public static final int ic_mtrl_chip_checked_black = 0x7f0701ff;
    public static final int ic_mtrl_chip_checked_circle = 0x7f070200;
    public static final int ic_mtrl_chip_close_circle = 0x7f070201;
    public static final int material_cursor_drawable = 0x7f07036e;
    /**
     * Blank final; the static block sets it to 0x7f07036f, one above material_cursor_drawable.
     */
    public static final int material_ic_calendar_black_24dp;
    public static final int material_ic_clear_black_24dp = 0x7f070370;
    /**
     * Blank final set to 0x7f070371 in the static block, which keeps the run from 0x7f07036e to
     * 0x7f070377 contiguous across inline and static fields.
     */
    public static final int material_ic_edit_black_24dp;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070372;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f070373;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070374;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070375;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070376;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070377;
    public static final int mtrl_dialog_background = 0x7f070379;
    /**
     * Blank final set to 0x7f07037a. mtrl_ic_cancel below is the other blank final in the
     * contiguous run from 0x7f070379 to 0x7f070381.
     */
    public static final int mtrl_dropdown_arrow;
    public static final int mtrl_ic_arrow_drop_down = 0x7f07037b;
    public static final int mtrl_ic_arrow_drop_up = 0x7f07037c;
    public static final int mtrl_ic_cancel;
    public static final int mtrl_ic_error = 0x7f07037e;
    public static final int mtrl_popupmenu_background = 0x7f07037f;
    public static final int mtrl_popupmenu_background_dark = 0x7f070380;
    public static final int mtrl_tabs_default_indicator = 0x7f070381;
    /**
     * Last blank final, set to 0x7f07038b, one below notification_action_background at 0x7f07038c.
     */
    public static final int navigation_empty_icon;
    public static final int notification_action_background = 0x7f07038c;
    public static final int notification_bg = 0x7f07038d;
    public static final int notification_bg_low = 0x7f07038e;
    public static final int notification_bg_low_normal = 0x7f07038f;
    public static final int notification_bg_low_pressed = 0x7f070390;
    public static final int notification_bg_normal = 0x7f070391;
    public static final int notification_bg_normal_pressed = 0x7f070392;
    public static final int notification_icon_background = 0x7f070393;
    /**
     * Values skip 0x7f070394 and 0x7f070395 after notification_icon_background.
     */
    public static final int notification_template_icon_bg = 0x7f070396;
    public static final int notification_template_icon_low_bg = 0x7f070397;
    public static final int notification_tile_bg = 0x7f070398;
    public static final int notify_panel_notification_icon_bg = 0x7f070399;
    /**
     * After the run ending at 0x7f070399 the values jump to 0x7f0703e9, then skip 0x7f0703ea
     * before tooltip_frame_dark.
     */
    public static final int test_custom_background = 0x7f0703e9;
    public static final int tooltip_frame_dark = 0x7f0703eb;
    /**
     * Highest value in the class.
     */
    public static final int tooltip_frame_light = 0x7f0703ec;

    static {
        // Runs once during class initialization, before any blank final here can be read. Reading
        // only an inline constant does not start initialization, because that value is already
        // inlined in the reader. The assignments follow declaration order, but their order among
        // themselves does not matter, since none of them reads another field.
        design_bottom_navigation_item_background = 0x7f0701ae;
        design_password_eye = 0x7f0701b2;
        material_ic_calendar_black_24dp = 0x7f07036f;
        material_ic_edit_black_24dp = 0x7f070371;
        mtrl_dropdown_arrow = 0x7f07037a;
        mtrl_ic_cancel = 0x7f07037d;
        navigation_empty_icon = 0x7f07038b;
    }
}
