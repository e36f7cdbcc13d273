/*
 * Maps names to fixed int values, held as public static final fields of one final class with no
 * methods, so callers only read them and no field changes once it is set. Most fields get a value
 * in their declaration and so are compile-time constants. The rest are declared blank and get
 * their single value from the static block at the end, which runs when the class is initialized.
 * For most fields the declarations follow the order of their values rather than of their names,
 * with each value usually one above the last and gaps where a value has no field.
 */
package app.res3;

/**
 * Being final, the class cannot be subclassed. It declares no constructor, so Java supplies a
 * default public one, yet an instance would hold nothing, because every field is static; code
 * reads the values through the class name, for example DrawableIds.bg_toast.
 */
public final class DrawableIds {
       /**
        * From here through abc_spinner_textfield_background_material the values form an unbroken
        * run of 63, from 0x7f080006 to 0x7f080044: 0x44 minus 0x06 is 0x3e, or 62, plus one for
        * the first field. Nothing in the class checks that two fields differ, so a value reused in
        * a new declaration would give two names the same int.
        */
       public static final int abc_ab_share_pack_mtrl_alpha=0x7f080006;
       public static final int abc_action_bar_item_background_material=0x7f080007;
       public static final int abc_btn_borderless_material=0x7f080008;
       public static final int abc_btn_check_material=0x7f080009;
       public static final int abc_btn_check_material_anim=0x7f08000a;
       public static final int abc_btn_check_to_on_mtrl_000=0x7f08000b;
       public static final int abc_btn_check_to_on_mtrl_015=0x7f08000c;
       public static final int abc_btn_colored_material=0x7f08000d;
       public static final int abc_btn_default_mtrl_shape=0x7f08000e;
       public static final int abc_btn_radio_material=0x7f08000f;
       public static final int abc_btn_radio_material_anim=0x7f080010;
       public static final int abc_btn_radio_to_on_mtrl_000=0x7f080011;
       public static final int abc_btn_radio_to_on_mtrl_015=0x7f080012;
       public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080013;
       public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080014;
       public static final int abc_cab_background_internal_bg=0x7f080015;
       public static final int abc_cab_background_top_material=0x7f080016;
       public static final int abc_cab_background_top_mtrl_alpha=0x7f080017;
       public static final int abc_control_background_material=0x7f080018;
       public static final int abc_dialog_material_background=0x7f080019;
       public static final int abc_edit_text_material=0x7f08001a;
       public static final int abc_ic_ab_back_material=0x7f08001b;
       public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001c;
       public static final int abc_ic_clear_material=0x7f08001d;
       public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f08001e;
       public static final int abc_ic_go_search_api_material=0x7f08001f;
       public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080020;
       public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080021;
       public static final int abc_ic_menu_overflow_material=0x7f080022;
       public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080023;
       public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080024;
       public static final int abc_ic_menu_share_mtrl_alpha=0x7f080025;
       public static final int abc_ic_search_api_material=0x7f080026;
       public static final int abc_ic_voice_search_api_material=0x7f080027;
       public static final int abc_item_background_holo_dark=0x7f080028;
       public static final int abc_item_background_holo_light=0x7f080029;
       public static final int abc_list_divider_material=0x7f08002a;
       public static final int abc_list_divider_mtrl_alpha=0x7f08002b;
       public static final int abc_list_focused_holo=0x7f08002c;
       public static final int abc_list_longpressed_holo=0x7f08002d;
       public static final int abc_list_pressed_holo_dark=0x7f08002e;
       public static final int abc_list_pressed_holo_light=0x7f08002f;
       public static final int abc_list_selector_background_transition_holo_dark=0x7f080030;
       public static final int abc_list_selector_background_transition_holo_light=0x7f080031;
       public static final int abc_list_selector_disabled_holo_dark=0x7f080032;
       public static final int abc_list_selector_disabled_holo_light=0x7f080033;
       public static final int abc_list_selector_holo_dark=0x7f080034;
       public static final int abc_list_selector_holo_light=0x7f080035;
       public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f080036;
       public static final int abc_popup_background_mtrl_mult=0x7f080037;
       public static final int abc_ratingbar_indicator_material=0x7f080038;
       public static final int abc_ratingbar_material=0x7f080039;
       public static final int abc_ratingbar_small_material=0x7f08003a;
       public static final int abc_scrubber_control_off_mtrl_alpha=0x7f08003b;
       public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f08003c;
       public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f08003d;
       public static final int abc_scrubber_primary_mtrl_alpha=0x7f08003e;
       public static final int abc_scrubber_track_mtrl_alpha=0x7f08003f;
       public static final int abc_seekbar_thumb_material=0x7f080040;
       public static final int abc_seekbar_tick_mark_material=0x7f080041;
       public static final int abc_seekbar_track_material=0x7f080042;
       public static final int abc_spinner_mtrl_am_alpha=0x7f080043;
       public static final int abc_spinner_textfield_background_material=0x7f080044;
       /**
        * The run breaks here, jumping from 0x7f080044 to 0x7f080047; no field in this class holds
        * 0x7f080045 or 0x7f080046.
        */
       public static final int abc_switch_thumb_material=0x7f080047;
       public static final int abc_switch_track_mtrl_alpha=0x7f080048;
       public static final int abc_tab_indicator_material=0x7f080049;
       public static final int abc_tab_indicator_mtrl_alpha=0x7f08004a;
       public static final int abc_text_cursor_material=0x7f08004b;
       /**
        * A second break: after abc_text_cursor_material at 0x7f08004b the value jumps to
        * 0x7f08004f, leaving 0x7f08004c to 0x7f08004e without a field.
        */
       public static final int abc_textfield_activated_mtrl_alpha=0x7f08004f;
       public static final int abc_textfield_default_mtrl_alpha=0x7f080050;
       public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080051;
       public static final int abc_textfield_search_default_mtrl_alpha=0x7f080052;
       public static final int abc_textfield_search_material=0x7f080053;
       public static final int abc_vector_test=0x7f080054;
       /**
        * The garrimex_ block begins one past a gap, since abc_vector_test holds 0x7f080054 and no
        * field holds 0x7f080055. It then runs unbroken for 53 fields up to garrimex_zfcg at
        * 0x7f08008a: 0x8a minus 0x56 is 0x34, or 52, plus one.
        */
       public static final int garrimex_amin_pgbar=0x7f080056;
       public static final int garrimex_backrow_auto_mirrored=0x7f080057;
       public static final int garrimex_bg_progress_loading=0x7f080058;
       public static final int garrimex_bg_progress_loading_net=0x7f080059;
       public static final int garrimex_bg_send_bubble=0x7f08005a;
       public static final int garrimex_bot_guide_elva=0x7f08005b;
       public static final int garrimex_btn_black_shape=0x7f08005c;
       public static final int garrimex_btn_blue_shape=0x7f08005d;
       public static final int garrimex_btn_red_shape=0x7f08005e;
       public static final int garrimex_btn_white_shape=0x7f08005f;
       public static final int garrimex_button_border=0x7f080060;
       public static final int garrimex_cai_has_clicked=0x7f080061;
       public static final int garrimex_chat_bot_addpic=0x7f080062;
       public static final int garrimex_chat_bot_head_faqlist=0x7f080063;
       public static final int garrimex_chat_bot_msg_bg_left=0x7f080064;
       public static final int garrimex_chat_bot_msg_bg_left_ar=0x7f080065;
       public static final int garrimex_chat_bot_msg_bg_right=0x7f080066;
       public static final int garrimex_chat_bot_msg_bg_right_ar=0x7f080067;
       public static final int garrimex_chat_bot_send=0x7f080068;
       public static final int garrimex_clear=0x7f080069;
       public static final int garrimex_close=0x7f08006a;
       public static final int garrimex_default_guide_elva=0x7f08006b;
       public static final int garrimex_default_player_elva=0x7f08006c;
       public static final int garrimex_ding_has_clicked=0x7f08006d;
       public static final int garrimex_ecs_backarrow=0x7f08006e;
       public static final int garrimex_ecs_text_bg_1=0x7f08006f;
       public static final int garrimex_eval_video_play_btn=0x7f080070;
       public static final int garrimex_evaluate_submit=0x7f080071;
       public static final int garrimex_gantanhao=0x7f080072;
       public static final int garrimex_loading=0x7f080073;
       /**
        * The twelve numbered frames take consecutive values, 0x7f080074 for garrimex_loading_01
        * through 0x7f08007f for garrimex_loading_12, so for k from 0 to 11, garrimex_loading_01 +
        * k equals the field numbered k + 1; for k = 11, 0x74 plus 0x0b gives 0x7f.
        */
       public static final int garrimex_loading_01=0x7f080074;
       public static final int garrimex_loading_02=0x7f080075;
       public static final int garrimex_loading_03=0x7f080076;
       public static final int garrimex_loading_04=0x7f080077;
       public static final int garrimex_loading_05=0x7f080078;
       public static final int garrimex_loading_06=0x7f080079;
       public static final int garrimex_loading_07 = 0x7f08007a;
       public static final int garrimex_loading_08 = 0x7f08007b;
       public static final int garrimex_loading_09 = 0x7f08007c;
       public static final int garrimex_loading_10 = 0x7f08007d;
       public static final int garrimex_loading_11 = 0x7f08007e;
       public static final int garrimex_loading_12 = 0x7f08007f;
       public static final int garrimex_loading_err = 0x7f080080;
       public static final int garrimex_loading_net = 0x7f080081;
       public static final int garrimex_net_progress_loading = 0x7f080082;
       public static final int garrimex_ok_button = 0x7f080083;
       public static final int garrimex_op_list_ltem_bg = 0x7f080084;
       public static final int garrimex_progress_loading = 0x7f080085;
       public static final int garrimex_progress_loading_shape = 0x7f080086;
       public static final int garrimex_reddot_alert = 0x7f080087;
       public static final int garrimex_search = 0x7f080088;
       public static final int garrimex_shadow_line = 0x7f080089;
       public static final int garrimex_zfcg = 0x7f08008a;
       /**
        * The order here follows values, not names: anim_loading sorts before every garrimex_ name
        * yet is declared after them, because its value 0x7f08008b is one more than garrimex_zfcg's
        * 0x7f08008a.
        */
       public static final int anim_loading = 0x7f08008b;
       public static final int appointment_coin_logo = 0x7f08008c;
       /**
        * The value 0x7f08008d, between appointment_coin_logo at 0x7f08008c and this field at
        * 0x7f08008e, has no field in the class.
        */
       public static final int avd_hide_password = 0x7f08008e;
       public static final int avd_show_password = 0x7f08008f;
       /**
        * From the bg_ fields on, gaps grow wider. For example, bg_btn_follow holds 0x7f080099 and
        * bg_chat_btn_face holds 0x7f0800a4, so the ten values 0x7f08009a to 0x7f0800a3 have no
        * field here.
        */
       public static final int bg_bad_video_quality_wait = 0x7f080092;
       public static final int bg_become_vip = 0x7f080093;
       public static final int bg_btn_common_small = 0x7f080096;
       public static final int bg_btn_follow = 0x7f080099;
       public static final int bg_chat_btn_face = 0x7f0800a4;
       public static final int bg_chat_face_item = 0x7f0800a9;
       public static final int bg_chat_gift_tip = 0x7f0800ae;
       public static final int bg_check_box_item_icon = 0x7f0800b5;
       public static final int bg_coin_item_0 = 0x7f0800b8;
       public static final int bg_coin_item_1 = 0x7f0800b9;
       public static final int bg_deep_chat_tip_top = 0x7f0800bc;
       public static final int bg_dialog = 0x7f0800bf;
       /**
        * Declared with no initializer, so this is a blank final rather than a constant variable.
        * Its value comes from the static block, and unlike bg_dialog just above, it cannot serve
        * as a switch case label or as an annotation element value, both of which Java requires to
        * be constant expressions.
        */
       public static final int bg_dialog_2;
       public static final int bg_dialog_agree = 0x7f0800c1;
       public static final int bg_dialog_common = 0x7f0800c3;
       public static final int bg_dialog_disagree = 0x7f0800c4;
       public static final int bg_dialog_input = 0x7f0800c6;
       public static final int bg_dialog_pay_code = 0x7f0800c7;
       public static final int bg_girl_age = 0x7f0800ca;
       public static final int bg_horizontal_progressbar = 0x7f0800cf;
       public static final int bg_indicator_charm = 0x7f0800d0;
       public static final int bg_indicator_rich = 0x7f0800d1;
       public static final int bg_live_chat_indicator = 0x7f0800da;
       public static final int bg_loading_dialog = 0x7f0800dd;
       public static final int bg_match_invite = 0x7f0800ee;
       public static final int bg_match_invite_btn = 0x7f0800ef;
       public static final int bg_match_invite_counttime = 0x7f0800f0;
       public static final int bg_match_report = 0x7f0800f2;
       public static final int bg_match_report_btn = 0x7f0800f3;
       public static final int bg_multi_check_box_item_icon = 0x7f0800f9;
       public static final int bg_novice_price_discount = 0x7f0800fb;
       public static final int bg_novice_vip_discount = 0x7f0800fd;
       public static final int bg_online_status = 0x7f0800fe;
       public static final int bg_red_point = 0x7f08010a;
       public static final int bg_shape_video_green = 0x7f080116;
       public static final int bg_shape_video_red = 0x7f080117;
       public static final int bg_shape_video_yellow = 0x7f080118;
       public static final int bg_share = 0x7f080119;
       public static final int bg_start_avatar = 0x7f08011a;
       public static final int bg_toast=0x7f080120;
       public static final int bg_vip_button = 0x7f08012d;
       public static final int bg_white_10dp = 0x7f08013d;
       public static final int bg_white_5dp = 0x7f08013e;
       /**
        * The four btn_checkbox_ fields are consecutive, 0x7f080140 to 0x7f080143. The two values
        * after them, 0x7f080144 and 0x7f080145, have no field before btn_radio_off_mtrl at
        * 0x7f080146.
        */
       public static final int btn_checkbox_checked_mtrl = 0x7f080140;
       public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080141;
       public static final int btn_checkbox_unchecked_mtrl = 0x7f080142;
       public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080143;
       /**
        * The four btn_radio_ fields likewise run 0x7f080146 to 0x7f080149 without a gap, in the
        * same off, transition, on, transition pattern as the checkbox group above.
        */
       public static final int btn_radio_off_mtrl = 0x7f080146;
       public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080147;
       public static final int btn_radio_on_mtrl = 0x7f080148;
       public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080149;
       public static final int btn_reload = 0x7f08014a;
       public static final int call_income_bg = 0x7f08014c;
       /**
        * The 23 com_facebook_ fields hold the unbroken run 0x7f08014e to 0x7f080164: 0x164 minus
        * 0x14e is 0x16, or 22, plus one. common_arrow_icon_black then resumes at 0x7f080167.
        */
       public static final int com_facebook_auth_dialog_background = 0x7f08014e;
       public static final int com_facebook_auth_dialog_cancel_background = 0x7f08014f;
       public static final int com_facebook_auth_dialog_header_background = 0x7f080150;
       public static final int com_facebook_button_background = 0x7f080151;
       public static final int com_facebook_button_icon = 0x7f080152;
       public static final int com_facebook_button_like_background = 0x7f080153;
       public static final int com_facebook_button_like_icon_selected = 0x7f080154;
       public static final int com_facebook_button_send_background = 0x7f080155;
       public static final int com_facebook_button_send_icon_blue = 0x7f080156;
       public static final int com_facebook_button_send_icon_white = 0x7f080157;
       public static final int com_facebook_close = 0x7f080158;
       public static final int com_facebook_favicon_blue = 0x7f080159;
       public static final int com_facebook_profile_picture_blank_portrait = 0x7f08015a;
       public static final int com_facebook_profile_picture_blank_square = 0x7f08015b;
       public static final int com_facebook_send_button_icon = 0x7f08015c;
       public static final int com_facebook_tooltip_black_background = 0x7f08015d;
       public static final int com_facebook_tooltip_black_bottomnub = 0x7f08015e;
       public static final int com_facebook_tooltip_black_topnub = 0x7f08015f;
       public static final int com_facebook_tooltip_black_xout = 0x7f080160;
       public static final int com_facebook_tooltip_blue_background = 0x7f080161;
       public static final int com_facebook_tooltip_blue_bottomnub = 0x7f080162;
       public static final int com_facebook_tooltip_blue_topnub = 0x7f080163;
       public static final int com_facebook_tooltip_blue_xout = 0x7f080164;
       /**
        * Counting the two blank point fields that the static block fills, the common_ fields form
        * one unbroken run of 70 values, 0x7f080167 through 0x7f0801ac: 0x1ac minus 0x167 is 0x45,
        * or 69, plus one.
        */
       public static final int common_arrow_icon_black = 0x7f080167;
       public static final int common_back_icon_with_shadow_bg = 0x7f080168;
       public static final int common_big_portrait_place_holder = 0x7f080169;
       public static final int common_black_back_icon = 0x7f08016a;
       public static final int common_black_caution_icon = 0x7f08016b;
       public static final int common_black_close_icon = 0x7f08016c;
       public static final int common_black_more_icon = 0x7f08016d;
       public static final int common_bottom_dialog_corner_bg = 0x7f08016e;
       public static final int common_bottom_dialog_corner_bg_black = 0x7f08016f;
       public static final int common_btn_cancel_bg = 0x7f080170;
       public static final int common_call_accept_icon = 0x7f080171;
       public static final int common_call_reject_icon = 0x7f080172;
       public static final int common_certification_success_icon = 0x7f080173;
       public static final int common_close_icon_with_shadow_bg = 0x7f080174;
       public static final int common_coins_logo = 0x7f080175;
       public static final int common_corner_shadow_line = 0x7f080176;
       public static final int common_corner_shadow_line_black = 0x7f080177;
       public static final int common_crown_large = 0x7f080178;
       public static final int common_crown_small = 0x7f080179;
       public static final int common_crown_small_gray = 0x7f08017a;
       public static final int common_down_arrow_icon_black = 0x7f08017b;
       public static final int common_edit_round_icon = 0x7f08017c;
       public static final int common_error_tips_icon = 0x7f08017d;
       public static final int common_eye_round_icon = 0x7f08017e;
       public static final int common_facebook_logo_white = 0x7f08017f;
       public static final int common_full_open_on_phone = 0x7f080180;
       public static final int common_gender_logo_round_bg = 0x7f080181;
       public static final int common_global_bg_8dp = 0x7f080182;
       /**
        * The eighteen common_google_signin_btn_ fields hold consecutive values 0x7f080183 to
        * 0x7f080194. The nine icon_ variants come first and the nine text_ variants after, and
        * each set of nine is ordered dark, disabled, light.
        */
       public static final int common_google_signin_btn_icon_dark = 0x7f080183;
       public static final int common_google_signin_btn_icon_dark_focused = 0x7f080184;
       public static final int common_google_signin_btn_icon_dark_normal = 0x7f080185;
       public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080186;
       public static final int common_google_signin_btn_icon_disabled = 0x7f080187;
       public static final int common_google_signin_btn_icon_light = 0x7f080188;
       public static final int common_google_signin_btn_icon_light_focused = 0x7f080189;
       public static final int common_google_signin_btn_icon_light_normal = 0x7f08018a;
       public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08018b;
       public static final int common_google_signin_btn_text_dark = 0x7f08018c;
       public static final int common_google_signin_btn_text_dark_focused = 0x7f08018d;
       public static final int common_google_signin_btn_text_dark_normal = 0x7f08018e;
       public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08018f;
       public static final int common_google_signin_btn_text_disabled = 0x7f080190;
       public static final int common_google_signin_btn_text_light = 0x7f080191;
       public static final int common_google_signin_btn_text_light_focused = 0x7f080192;
       public static final int common_google_signin_btn_text_light_normal = 0x7f080193;
       public static final int common_google_signin_btn_text_light_normal_background = 0x7f080194;
       public static final int common_home_btn_bg = 0x7f080195;
       public static final int common_icon_gold_pile = 0x7f080196;
       public static final int common_orange_bg_10dp = 0x7f080197;
       public static final int common_pay_btn_bg = 0x7f080198;
       public static final int common_pay_dialog_bg = 0x7f080199;
       public static final int common_purple_add_icon = 0x7f08019a;
       public static final int common_purple_back_icon = 0x7f08019b;
       public static final int common_purple_bg_10dp = 0x7f08019c;
       public static final int common_purple_bg_15dp = 0x7f08019d;
       public static final int common_purple_upload_add_icon = 0x7f08019e;
       public static final int common_recharge_dialog_bg = 0x7f08019f;
       public static final int common_report_icon = 0x7f0801a0;
       public static final int common_round_close_icon = 0x7f0801a1;
       public static final int common_round_gradient_bg = 0x7f0801a2;
       /**
        * The two point fields are blank, and the static block gives them 0x7f0801a3 and
        * 0x7f0801a4. These are the two values left open between common_round_gradient_bg at
        * 0x7f0801a2 and common_upload_add_icon at 0x7f0801a5, so each field's declared position
        * matches its value.
        */
       public static final int common_shape_point_normal;
       public static final int common_shape_point_selected;
       public static final int common_upload_add_icon = 0x7f0801a5;
       public static final int common_upload_avatar_icon = 0x7f0801a6;
       public static final int common_version_update_banner = 0x7f0801a7;
       public static final int common_video_icon = 0x7f0801a8;
       public static final int common_voice_display_icon = 0x7f0801a9;
       public static final int common_whatsapp_logo_white = 0x7f0801aa;
       public static final int common_white_back_icon = 0x7f0801ab;
       public static final int common_white_bg_bottom_8dp = 0x7f0801ac;
       /**
        * The design_ fields start at 0x7f0801ae, one past a gap: common_white_bg_bottom_8dp holds
        * 0x7f0801ac and no field holds 0x7f0801ad.
        */
       public static final int design_bottom_navigation_item_background = 0x7f0801ae;
       public static final int design_fab_background = 0x7f0801af;
       public static final int design_ic_visibility = 0x7f0801b0;
       public static final int design_ic_visibility_off = 0x7f0801b1;
       public static final int design_password_eye = 0x7f0801b2;
       public static final int design_snackbar_background = 0x7f0801b3;
       public static final int edit_img_circle_bg = 0x7f0801b4;
       /**
        * gantanhao and garrimex_gantanhao are different fields with different values, 0x7f0801cf
        * here and 0x7f080072 in the garrimex_ block, so code that uses one in place of the other
        * reads a different int.
        */
       public static final int gantanhao = 0x7f0801cf;
       public static final int googleg_disabled_color_18 = 0x7f0801d0;
       public static final int googleg_standard_color_18 = 0x7f0801d1;
       public static final int ic_bad_video_quality = 0x7f0801df;
       public static final int ic_clock_black_24dp = 0x7f0801e1;
       public static final int ic_feed_empty = 0x7f0801e8;
       public static final int ic_keyboard_black_24dp = 0x7f0801f7;
       public static final int ic_mr_msg = 0x7f0801fc;
       /**
        * The four ic_mtrl_ fields run consecutively from 0x7f0801fe to 0x7f080201, crossing from
        * 0x7f0801ff to 0x7f080200 without a gap.
        */
       public static final int ic_mtrl_checked_circle = 0x7f0801fe;
       public static final int ic_mtrl_chip_checked_black = 0x7f0801ff;
       public static final int ic_mtrl_chip_checked_circle = 0x7f080200;
       public static final int ic_mtrl_chip_close_circle = 0x7f080201;
       public static final int icon_back_ranking = 0x7f08020e;
       public static final int icon_bg_update = 0x7f080210;
       public static final int icon_call_green = 0x7f080212;
       public static final int icon_call_white = 0x7f080213;
       public static final int icon_camera = 0x7f080214;
       /**
        * Another blank final. The static block assigns it 0x7f080217, which lies between
        * icon_camera at 0x7f080214 and icon_chat_no_words at 0x7f080218.
        */
       public static final int icon_chat_gift_coin;
       public static final int icon_chat_no_words = 0x7f080218;
       public static final int icon_chat_words_add = 0x7f08021d;
       public static final int icon_chat_words_enabled = 0x7f08021e;
       public static final int icon_chat_words_manage = 0x7f08021f;
       public static final int icon_chat_words_normal = 0x7f080220;
       public static final int icon_circle_close = 0x7f080224;
       public static final int icon_circle_success = 0x7f080225;
       public static final int icon_close = 0x7f080226;
       public static final int icon_close_permission = 0x7f080229;
       public static final int icon_coin_large = 0x7f08022c;
       public static final int icon_common_words_delete = 0x7f080230;
       public static final int icon_common_words_edit = 0x7f080231;
       public static final int icon_common_words_sort = 0x7f080232;
       public static final int icon_common_words_sort_item = 0x7f080233;
       public static final int icon_deep_chat_tip = 0x7f080238;
       public static final int icon_deep_chat_tip_send = 0x7f080239;
       public static final int icon_face_mask = 0x7f08024b;
       public static final int icon_flip_camera = 0x7f08024e;
       public static final int icon_free_answer_call = 0x7f080251;
       public static final int icon_free_call_change = 0x7f080252;
       public static final int icon_free_card = 0x7f080253;
       public static final int icon_free_qipao = 0x7f080254;
       public static final int icon_free_shouqi = 0x7f080255;
       public static final int icon_give_vip = 0x7f08025d;
       public static final int icon_gold = 0x7f08025e;
       public static final int icon_heart = 0x7f080261;
       public static final int icon_location = 0x7f080269;
       public static final int icon_location_gray = 0x7f08026a;
       public static final int icon_lock = 0x7f08026b;
       public static final int icon_login_app = 0x7f08026c;
       public static final int icon_login_banner1 = 0x7f08026d;
       public static final int icon_login_banner3 = 0x7f08026e;
       public static final int icon_match_beauty = 0x7f080271;
       public static final int icon_match_bfy = 0x7f080272;
       public static final int icon_match_fy = 0x7f080279;
       public static final int icon_match_gift = 0x7f08027d;
       public static final int icon_match_jp = 0x7f08027f;
       /**
        * A blank final whose static value 0x7f080281 falls between icon_match_jp at 0x7f08027f and
        * icon_match_switch_camera at 0x7f08028a.
        */
       public static final int icon_match_like_animate;
       public static final int icon_match_switch_camera = 0x7f08028a;
       public static final int icon_match_type_failure = 0x7f08028b;
       public static final int icon_match_unattention = 0x7f08028c;
       public static final int icon_newcomer_pack = 0x7f08029f;
       public static final int icon_novice_bottom = 0x7f0802a0;
       public static final int icon_novice_clock = 0x7f0802a1;
       public static final int icon_online_ranking = 0x7f0802a2;
       public static final int icon_pay_guide = 0x7f0802a3;
       public static final int icon_point = 0x7f0802a6;
       public static final int icon_ranking_move_top = 0x7f0802ad;
       public static final int icon_recharge_guide = 0x7f0802b0;
       public static final int icon_recharge_guide_bg = 0x7f0802b1;
       public static final int icon_recharge_guide_bg1 = 0x7f0802b2;
       public static final int icon_recharge_guide_bg2 = 0x7f0802b3;
       public static final int icon_ristale = 0x7f0802b7;
       /**
        * A blank final; its static value 0x7f0802ba lies between icon_ristale at 0x7f0802b7 and
        * icon_speech_init_fail_jg at 0x7f0802c2.
        */
       public static final int icon_share_facebook;
       public static final int icon_speech_init_fail_jg = 0x7f0802c2;
       public static final int icon_speech_to_text_black = 0x7f0802c3;
       public static final int icon_speech_to_text_white = 0x7f0802c4;
       public static final int icon_star = 0x7f0802c5;
       public static final int icon_story_ld = 0x7f0802cd;
       public static final int icon_system_message = 0x7f0802d1;
       public static final int icon_video_more = 0x7f0802d3;
       public static final int icon_video_more_black = 0x7f0802d4;
       public static final int icon_video_play = 0x7f0802d7;
       public static final int icon_vip_charge_success = 0x7f0802da;
       public static final int icon_vip_dialog_close = 0x7f0802dd;
       public static final int icon_xhgz = 0x7f0802f9;
       public static final int image_chat_free_time = 0x7f080305;
       public static final int image_match_search_bg = 0x7f08030c;
       public static final int image_place_holder_big = 0x7f080312;
       public static final int image_place_holder_middle = 0x7f080313;
       public static final int image_user_home_empty = 0x7f080317;
       public static final int in_chat_top_up_tips_bg = 0x7f08031d;
       public static final int iv_consume_coins = 0x7f080320;
       public static final int login_btn = 0x7f080326;
       /**
        * A blank final. The static block gives it 0x7f080333, between login_btn at 0x7f080326 and
        * main_sign_in_icon at 0x7f08034e. That span is 0x28, or 40, wide, and this is the only
        * field inside it.
        */
       public static final int main_home_progress_text_bg;
       public static final int main_sign_in_icon = 0x7f08034e;
       public static final int match_v2_show_love_logo = 0x7f080359;
       public static final int match_v3_gift_spread_light = 0x7f080367;
       /**
        * With more_icon's value from the static block, the material_, mtrl_ and multi_check_box_
        * fields from here on form one run of 22 values, 0x7f08036e to 0x7f080383: 0x383 minus
        * 0x36e is 0x15, or 21, plus one.
        */
       public static final int material_cursor_drawable = 0x7f08036e;
       public static final int material_ic_calendar_black_24dp = 0x7f08036f;
       public static final int material_ic_clear_black_24dp = 0x7f080370;
       public static final int material_ic_edit_black_24dp = 0x7f080371;
       public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080372;
       public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080373;
       public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080374;
       public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080375;
       public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080376;
       public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080377;
       public static final int more_icon;
       public static final int mtrl_dialog_background = 0x7f080379;
       public static final int mtrl_dropdown_arrow = 0x7f08037a;
       public static final int mtrl_ic_arrow_drop_down = 0x7f08037b;
       public static final int mtrl_ic_arrow_drop_up = 0x7f08037c;
       public static final int mtrl_ic_cancel = 0x7f08037d;
       public static final int mtrl_ic_error = 0x7f08037e;
       public static final int mtrl_popupmenu_background = 0x7f08037f;
       public static final int mtrl_popupmenu_background_dark = 0x7f080380;
       public static final int mtrl_tabs_default_indicator = 0x7f080381;
       public static final int multi_check_box_selected_logo = 0x7f080382;
       public static final int multi_check_box_unselected_logo_black = 0x7f080383;
       public static final int navigation_empty_icon = 0x7f08038b;
       /**
        * The fourteen fields from here through notify_panel_notification_icon_bg fill 0x7f08038c
        * to 0x7f080399 without a gap, with notification_logo taking 0x7f080394 from the static
        * block.
        */
       public static final int notification_action_background = 0x7f08038c;
       public static final int notification_bg = 0x7f08038d;
       public static final int notification_bg_low = 0x7f08038e;
       public static final int notification_bg_low_normal = 0x7f08038f;
       public static final int notification_bg_low_pressed = 0x7f080390;
       public static final int notification_bg_normal = 0x7f080391;
       public static final int notification_bg_normal_pressed = 0x7f080392;
       public static final int notification_icon_background = 0x7f080393;
       public static final int notification_logo;
       public static final int notification_service_logo = 0x7f080395;
       public static final int notification_template_icon_bg = 0x7f080396;
       public static final int notification_template_icon_low_bg = 0x7f080397;
       public static final int notification_tile_bg = 0x7f080398;
       public static final int notify_panel_notification_icon_bg = 0x7f080399;
       /**
        * The three private_album_ fields hold 0x7f0803a0 to 0x7f0803a2. The six values 0x7f08039a
        * to 0x7f08039f after notify_panel_notification_icon_bg have no field.
        */
       public static final int private_album_fire_logo = 0x7f0803a0;
       public static final int private_album_fire_logo_selected = 0x7f0803a1;
       public static final int private_album_fire_logo_unselected = 0x7f0803a2;
       public static final int selector_button_save = 0x7f0803ad;
       public static final int selector_chat_or_voice = 0x7f0803ae;
       public static final int selector_chat_translate_new = 0x7f0803b0;
       public static final int selector_speech_bg = 0x7f0803b5;
       /**
        * The four shadow_ fields are blank finals declared in name order: bottom, left, right,
        * top. The static block gives them rising values in that same order.
        */
       public static final int shadow_bottom;
       public static final int shadow_left;
       public static final int shadow_right;
       public static final int shadow_top;
       public static final int shape_bg_light_green = 0x7f0803bf;
       public static final int shape_color6000_corner_23 = 0x7f0803c4;
       public static final int shape_color900_corner_29 = 0x7f0803c5;
       public static final int shape_corner8_white=0x7f0803c6;
       /**
        * Another gap: shape_corner8_white holds 0x7f0803c6 and shape_gray_d2 holds 0x7f0803cd, so
        * the six values 0x7f0803c7 to 0x7f0803cc have no field.
        */
       public static final int shape_gray_d2 = 0x7f0803cd;
       public static final int shape_green_c5 = 0x7f0803ce;
       public static final int shape_green_free_chat = 0x7f0803cf;
       public static final int shape_green_free_chat_30 = 0x7f0803d0;
       public static final int shape_match_chat_bg = 0x7f0803d3;
       public static final int shape_match_speech_bg = 0x7f0803d8;
       public static final int shape_match_speech_pressed_bg = 0x7f0803d9;
       public static final int shape_stroke_white_one_point_five = 0x7f0803dd;
       /**
        * The single_check_box_ pair takes 0x7f0803e6 and 0x7f0803e7. After
        * shape_stroke_white_one_point_five at 0x7f0803dd, the eight values 0x7f0803de to
        * 0x7f0803e5 have no field.
        */
       public static final int single_check_box_selected_logo_black = 0x7f0803e6;
       public static final int single_check_box_unselected_logo_black = 0x7f0803e7;
       public static final int test_custom_background = 0x7f0803e9;
       public static final int tip_cancel_layout_bg = 0x7f0803ea;
       public static final int tooltip_frame_dark = 0x7f0803eb;
       public static final int tooltip_frame_light = 0x7f0803ec;
       /**
        * The twelve ucrop_ fields take the unbroken run 0x7f0803ed to 0x7f0803f8, directly after
        * tooltip_frame_light at 0x7f0803ec: 0xf8 minus 0xed is 0x0b, or 11, plus one.
        */
       public static final int ucrop_ic_angle = 0x7f0803ed;
       public static final int ucrop_ic_crop = 0x7f0803ee;
       public static final int ucrop_ic_cross = 0x7f0803ef;
       public static final int ucrop_ic_done = 0x7f0803f0;
       public static final int ucrop_ic_next = 0x7f0803f1;
       public static final int ucrop_ic_reset = 0x7f0803f2;
       public static final int ucrop_ic_rotate = 0x7f0803f3;
       public static final int ucrop_ic_scale = 0x7f0803f4;
       public static final int ucrop_shadow_upside = 0x7f0803f5;
       public static final int ucrop_vector_ic_crop = 0x7f0803f6;
       public static final int ucrop_vector_loader = 0x7f0803f7;
       public static final int ucrop_vector_loader_animated = 0x7f0803f8;
       public static final int user_state_offline_bg;
       public static final int user_state_online_bg;
       public static final int user_state_taliking_bg;
       /**
        * At 0x7f080416 this holds the largest value in the class; every other field, blank or not,
        * holds less.
        */
       public static final int white_back_icon = 0x7f080416;

       // Assigned at class initialization, so these are not compile-time constants
       static {
              // The fields with an initializer above are constant expressions, and the Java
              // compiler copies their values into every class that reads them. A changed value
              // there takes effect in those classes only after they are recompiled. The fields set
              // in this block are read from this class at run time instead, so readers see a new
              // value without recompiling. Reading one of them also forces this class to
              // initialize, which reading a constant field does not. Each assignment keeps the
              // ascending order of the declarations. For example, bg_dialog_2 = 0x7f0800c0 fills
              // the slot between bg_dialog 0x7f0800bf and bg_dialog_agree 0x7f0800c1. Every field
              // declared without a value must be assigned here exactly once. Removing a line, or
              // assigning a field twice, is a compile error. The four read fields (bg_dialog_2,
              // user_state_*_bg) use drawable's type byte 0x07, since 0x08 is the id type.
              bg_dialog_2 = 0x7f0700c0;
              // None of these statements reads another field, so their order among themselves does
              // not change any result. Each right-hand side is a hexadecimal int literal.
              common_shape_point_normal = 0x7f0801a3;
              common_shape_point_selected = 0x7f0801a4;
              icon_chat_gift_coin = 0x7f080217;
              icon_match_like_animate = 0x7f080281;
              icon_share_facebook = 0x7f0802ba;
              main_home_progress_text_bg = 0x7f080333;
              // more_icon's 0x7f080378 is the single value between
              // material_ic_menu_arrow_up_black_24dp at 0x7f080377 and mtrl_dialog_background at
              // 0x7f080379.
              more_icon = 0x7f080378;
              // notification_logo's 0x7f080394 is likewise the only value between
              // notification_icon_background at 0x7f080393 and notification_service_logo at
              // 0x7f080395.
              notification_logo = 0x7f080394;
              // The four shadow_ values are consecutive, 0x7f0803b9 to 0x7f0803bc. They sit inside
              // the gap between selector_speech_bg at 0x7f0803b5 and shape_bg_light_green at
              // 0x7f0803bf.
              shadow_bottom = 0x7f0803b9;
              shadow_left = 0x7f0803ba;
              shadow_right = 0x7f0803bb;
              shadow_top = 0x7f0803bc;
              // The three user_state_ values are one apart, 0x7f070408, 0x7f070409 and 0x7f07040a,
              // assigned in the order the fields are declared, so each of the three names a
              // distinct int.
              user_state_offline_bg = 0x7f070408;
              user_state_online_bg = 0x7f070409;
              user_state_taliking_bg = 0x7f07040a;
       }
}
