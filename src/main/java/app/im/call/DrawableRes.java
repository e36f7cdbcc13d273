/*
 * Maps drawable names to fixed int ids as public static final constants, which code elsewhere
 * passes wherever a drawable resource id is expected. The class has no methods and no state beyond
 * these constants, so there is no call order to keep: a caller reads a field and hands the int on.
 * Values rise strictly from top to bottom, from 2131165190 to 2131166230, so no two fields share a
 * value, but many values in that span have no field. Each field is a constant variable, so code
 * that uses it has the number built in when it is compiled and sees a changed value only after it
 * is compiled again.
 */
package app.im.call;

/**
 * Drawable resource ids.
 */
public final class DrawableRes {
	/**
	 * This is the lowest value in the class. Each later field holds a larger value than the one
	 * declared above it, so declaration order and value order agree throughout. Across the whole
	 * class, 505 fields fall in the 1041 values from here to 2131166230, which leaves 536 values
	 * in that span with no field.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
	public static final int abc_action_bar_item_background_material = 2131165191;
	public static final int abc_btn_borderless_material = 2131165192;
	public static final int abc_btn_check_material = 2131165193;
	/**
	 * The _anim variant sits one above its base (2131165193 then 2131165194). The radio pair
	 * further down has the same step, 2131165199 then 2131165200, but no code here relies on that
	 * step.
	 */
	public static final int abc_btn_check_material_anim = 2131165194;
	/**
	 * The numeric suffixes are not offsets. _000 and _015 hold adjacent values, 2131165195 and
	 * 2131165196, so adding 15 to the _000 value gives 2131165210, abc_edit_text_material, not the
	 * _015 frame.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 2131165195;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131165196;
	public static final int abc_btn_colored_material = 2131165197;
	public static final int abc_btn_default_mtrl_shape = 2131165198;
	public static final int abc_btn_radio_material = 2131165199;
	public static final int abc_btn_radio_material_anim = 2131165200;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131165201;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131165202;
	/**
	 * As with the check and radio frames above, _00001 and _00012 are adjacent values (2131165203,
	 * 2131165204), so the gap between the suffixes says nothing about the gap between the ids.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165203;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165204;
	public static final int abc_cab_background_internal_bg = 2131165205;
	public static final int abc_cab_background_top_material = 2131165206;
	public static final int abc_cab_background_top_mtrl_alpha = 2131165207;
	public static final int abc_control_background_material = 2131165208;
	public static final int abc_dialog_material_background = 2131165209;
	public static final int abc_edit_text_material = 2131165210;
	public static final int abc_ic_ab_back_material = 2131165211;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131165212;
	public static final int abc_ic_clear_material = 2131165213;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165214;
	public static final int abc_ic_go_search_api_material = 2131165215;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165216;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131165217;
	public static final int abc_ic_menu_overflow_material = 2131165218;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165219;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165220;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131165221;
	public static final int abc_ic_search_api_material = 2131165222;
	public static final int abc_ic_voice_search_api_material = 2131165223;
	/**
	 * Each holo_dark field here is followed directly by its holo_light partner, for example
	 * 2131165224 then 2131165225, and the same step of one holds for the pressed, transition,
	 * disabled and selector pairs below. Code that derives the light id by adding one depends on
	 * that pairing staying intact.
	 */
	public static final int abc_item_background_holo_dark = 2131165224;
	public static final int abc_item_background_holo_light = 2131165225;
	public static final int abc_list_divider_material = 2131165226;
	public static final int abc_list_divider_mtrl_alpha = 2131165227;
	public static final int abc_list_focused_holo = 2131165228;
	public static final int abc_list_longpressed_holo = 2131165229;
	public static final int abc_list_pressed_holo_dark = 2131165230;
	public static final int abc_list_pressed_holo_light = 2131165231;
	public static final int abc_list_selector_background_transition_holo_dark = 2131165232;
	public static final int abc_list_selector_background_transition_holo_light = 2131165233;
	public static final int abc_list_selector_disabled_holo_dark = 2131165234;
	public static final int abc_list_selector_disabled_holo_light = 2131165235;
	public static final int abc_list_selector_holo_dark = 2131165236;
	public static final int abc_list_selector_holo_light = 2131165237;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165238;
	public static final int abc_popup_background_mtrl_mult = 2131165239;
	public static final int abc_ratingbar_indicator_material = 2131165240;
	public static final int abc_ratingbar_material = 2131165241;
	public static final int abc_ratingbar_small_material = 2131165242;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131165243;
	/**
	 * The scrubber frames _000 and _005 again hold adjacent values, 2131165244 and 2131165245. The
	 * suffix difference of five does not appear in the ids.
	 */
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;
	public static final int abc_scrubber_track_mtrl_alpha = 2131165247;
	public static final int abc_seekbar_thumb_material = 2131165248;
	public static final int abc_seekbar_tick_mark_material = 2131165249;
	public static final int abc_seekbar_track_material = 2131165250;
	public static final int abc_spinner_mtrl_am_alpha = 2131165251;
	public static final int abc_spinner_textfield_background_material = 2131165252;
	/**
	 * The values 2131165253 and 2131165254 lie between abc_spinner_textfield_background_material
	 * and this field and have no field here, so adding one or two to 2131165252 gives an id that
	 * no name in this class refers to.
	 */
	public static final int abc_switch_thumb_material = 2131165255;
	public static final int abc_switch_track_mtrl_alpha = 2131165256;
	public static final int abc_tab_indicator_material = 2131165257;
	public static final int abc_tab_indicator_mtrl_alpha = 2131165258;
	public static final int abc_text_cursor_material = 2131165259;
	/**
	 * Three values, 2131165260 to 2131165262, sit between abc_text_cursor_material and this field
	 * without a name here. The four textfield fields from here on are consecutive again,
	 * 2131165263 to 2131165266.
	 */
	public static final int abc_textfield_activated_mtrl_alpha = 2131165263;
	public static final int abc_textfield_default_mtrl_alpha = 2131165264;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;
	public static final int abc_textfield_search_material = 2131165267;
	public static final int abc_vector_test = 2131165268;
	/**
	 * The garrimex fields start at 2131165270. The value 2131165269, between abc_vector_test and
	 * this field, has no field here.
	 */
	public static final int garrimex_amin_pgbar = 2131165270;
	/**
	 * From garrimex_amin_pgbar at 2131165270 to garrimex_zfcg at 2131165322 the garrimex fields
	 * form one unbroken run of 53 values, each one above the field before it. Inserting or
	 * removing an id inside this run would shift every later garrimex value.
	 */
	public static final int garrimex_backrow_auto_mirrored = 2131165271;
	public static final int garrimex_bg_progress_loading = 2131165272;
	public static final int garrimex_bg_progress_loading_net = 2131165273;
	public static final int garrimex_bg_send_bubble = 2131165274;
	public static final int garrimex_bot_guide_elva = 2131165275;
	public static final int garrimex_btn_black_shape = 2131165276;
	public static final int garrimex_btn_blue_shape = 2131165277;
	public static final int garrimex_btn_red_shape = 2131165278;
	public static final int garrimex_btn_white_shape = 2131165279;
	public static final int garrimex_button_border = 2131165280;
	public static final int garrimex_cai_has_clicked = 2131165281;
	public static final int garrimex_chat_bot_addpic = 2131165282;
	public static final int garrimex_chat_bot_head_faqlist = 2131165283;
	/**
	 * Each _ar field is one above its base: garrimex_chat_bot_msg_bg_left is 2131165284 and its
	 * _ar form is 2131165285, then right at 2131165286 and right_ar at 2131165287. Left and right
	 * are therefore two apart, not one.
	 */
	public static final int garrimex_chat_bot_msg_bg_left = 2131165284;
	public static final int garrimex_chat_bot_msg_bg_left_ar = 2131165285;
	public static final int garrimex_chat_bot_msg_bg_right = 2131165286;
	public static final int garrimex_chat_bot_msg_bg_right_ar = 2131165287;
	public static final int garrimex_chat_bot_send = 2131165288;
	/**
	 * garrimex_clear, garrimex_close, com_facebook_close and icon_close are four separate fields
	 * with four different values (2131165289, 2131165290, 2131165528, 2131165734). Choosing one by
	 * a similar name gives a different id.
	 */
	public static final int garrimex_clear = 2131165289;
	public static final int garrimex_close = 2131165290;
	public static final int garrimex_default_guide_elva = 2131165291;
	public static final int garrimex_default_player_elva = 2131165292;
	public static final int garrimex_ding_has_clicked = 2131165293;
	public static final int garrimex_ecs_backarrow = 2131165294;
	public static final int garrimex_ecs_text_bg_1 = 2131165295;
	public static final int garrimex_eval_video_play_btn = 2131165296;
	public static final int garrimex_evaluate_submit = 2131165297;
	/**
	 * garrimex_gantanhao (2131165298) and the plain gantanhao field further down (2131165647) are
	 * not interchangeable; they differ by 349.
	 */
	public static final int garrimex_gantanhao = 2131165298;
	/**
	 * garrimex_loading sits directly before the first numbered frame. With the frame arithmetic
	 * described at garrimex_loading_01, n = 0 gives 2131165300 - 1 = 2131165299, which is this
	 * field and not a frame, so a frame index must start at 1.
	 */
	public static final int garrimex_loading = 2131165299;
	/**
	 * The twelve numbered loading frames hold consecutive values, 2131165300 for _01 through
	 * 2131165311 for _12. Frame n can therefore be reached as garrimex_loading_01 + (n - 1); for n =
	 * 5 that gives 2131165304, the value of garrimex_loading_05. That arithmetic holds only while
	 * the run stays unbroken and in this order, and renumbering any frame shifts the result for
	 * every later one.
	 */
	public static final int garrimex_loading_01 = 2131165300;
	public static final int garrimex_loading_02 = 2131165301;
	public static final int garrimex_loading_03 = 2131165302;
	public static final int garrimex_loading_04 = 2131165303;
	public static final int garrimex_loading_05 = 2131165304;
	public static final int garrimex_loading_06 = 2131165305;
	public static final int garrimex_loading_07 = 2131165306;
	public static final int garrimex_loading_08 = 2131165307;
	public static final int garrimex_loading_09 = 2131165308;
	public static final int garrimex_loading_10 = 2131165309;
	public static final int garrimex_loading_11 = 2131165310;
	public static final int garrimex_loading_12 = 2131165311;
	/**
	 * The error and net variants follow frame 12 directly (2131165312, 2131165313). An index
	 * computed from garrimex_loading_01 must stop at 12, or it lands on one of these instead of a
	 * frame.
	 */
	public static final int garrimex_loading_err = 2131165312;
	/**
	 * Three net-related garrimex ids hold different values: garrimex_bg_progress_loading_net is
	 * 2131165273, this field is 2131165313 and garrimex_net_progress_loading is 2131165314.
	 * Swapping one name for another changes the id.
	 */
	public static final int garrimex_loading_net = 2131165313;
	/**
	 * Counting from garrimex_loading_01, an offset of 14 lands here (2131165300 + 14 =
	 * 2131165314), one step past the err and net variants.
	 */
	public static final int garrimex_net_progress_loading = 2131165314;
	public static final int garrimex_ok_button = 2131165315;
	public static final int garrimex_op_list_ltem_bg = 2131165316;
	/**
	 * The plain field and its _shape form are consecutive, 2131165317 and 2131165318.
	 * garrimex_progress_loading is a separate value from garrimex_bg_progress_loading
	 * (2131165272).
	 */
	public static final int garrimex_progress_loading = 2131165317;
	public static final int garrimex_progress_loading_shape = 2131165318;
	public static final int garrimex_reddot_alert = 2131165319;
	public static final int garrimex_search = 2131165320;
	public static final int garrimex_shadow_line = 2131165321;
	/**
	 * This field ends the unbroken garrimex run at 2131165322. The next value, 2131165323, belongs
	 * to anim_loading, so values continue past the end of the prefix without a break.
	 */
	public static final int garrimex_zfcg = 2131165322;
	/**
	 * anim_loading (2131165323), garrimex_loading (2131165299) and rotate_loading (2131166120) are
	 * three distinct ids despite their shared word.
	 */
	public static final int anim_loading = 2131165323;
	public static final int appointment_coin_logo = 2131165324;
	/**
	 * The value 2131165325 before this field and 2131165328 to 2131165329 after avd_show_password
	 * have no field here. The two avd fields are adjacent, 2131165326 and 2131165327.
	 */
	public static final int avd_hide_password = 2131165326;
	public static final int avd_show_password = 2131165327;
	public static final int bg_bad_video_quality_wait = 2131165330;
	public static final int bg_become_vip = 2131165331;
	/**
	 * From here the bg_ fields are spread out: bg_btn_common_small is 2131165334, bg_btn_follow
	 * 2131165337 and bg_btn_pri_chat 2131165341. Stepping by a fixed amount through this group
	 * lands on values with no field.
	 */
	public static final int bg_btn_common_small = 2131165334;
	public static final int bg_btn_follow = 2131165337;
	public static final int bg_btn_pri_chat = 2131165341;
	public static final int bg_chat_btn_face = 2131165348;
	public static final int bg_chat_btn_voice = 2131165349;
	public static final int bg_chat_face_item = 2131165353;
	public static final int bg_chat_gift_choose = 2131165354;
	public static final int bg_chat_gift_item = 2131165355;
	public static final int bg_chat_gift_send = 2131165356;
	public static final int bg_chat_gift_send_2 = 2131165357;
	public static final int bg_chat_gift_tip = 2131165358;
	public static final int bg_chat_info_cancel = 2131165359;
	public static final int bg_chat_point = 2131165360;
	public static final int bg_chat_room_input = 2131165361;
	/**
	 * Record 0 is 2131165362 and record 1 is 2131165363, so the suffix matches the offset from
	 * record 0 for these two. Offset 2 gives 2131165364, which has no field, and the next field,
	 * bg_check_box_item_icon, is at 2131165365.
	 */
	public static final int bg_chat_voice_record_0 = 2131165362;
	public static final int bg_chat_voice_record_1 = 2131165363;
	public static final int bg_check_box_item_icon = 2131165365;
	/**
	 * bg_coin_item_0 and bg_coin_item_1 are adjacent (2131165368, 2131165369). The next two values
	 * have no field, and bg_deep_chat_tip_top follows at 2131165372.
	 */
	public static final int bg_coin_item_0 = 2131165368;
	public static final int bg_coin_item_1 = 2131165369;
	public static final int bg_deep_chat_tip_top = 2131165372;
	/**
	 * bg_dialog and bg_dialog_2 are adjacent (2131165375, 2131165376), but bg_dialog_agree follows
	 * straight after at 2131165377, so there is no slot for a further numbered dialog between
	 * them.
	 */
	public static final int bg_dialog = 2131165375;
	public static final int bg_dialog_2 = 2131165376;
	public static final int bg_dialog_agree = 2131165377;
	public static final int bg_dialog_common = 2131165379;
	public static final int bg_dialog_disagree = 2131165380;
	public static final int bg_dialog_input = 2131165382;
	public static final int bg_dialog_pay_code = 2131165383;
	public static final int bg_girl_age = 2131165386;
	public static final int bg_horizontal_progressbar = 2131165391;
	public static final int bg_indicator_charm = 2131165392;
	public static final int bg_indicator_rich = 2131165393;
	public static final int bg_live_chat_indicator = 2131165402;
	public static final int bg_loading_dialog = 2131165405;
	public static final int bg_match_invite = 2131165422;
	public static final int bg_match_invite_btn = 2131165423;
	public static final int bg_match_invite_counttime = 2131165424;
	public static final int bg_match_report = 2131165426;
	public static final int bg_match_report_btn = 2131165427;
	public static final int bg_message_container_left = 2131165430;
	public static final int bg_message_container_right = 2131165431;
	public static final int bg_multi_check_box_item_icon = 2131165433;
	public static final int bg_novice_price_discount = 2131165435;
	public static final int bg_novice_vip_discount = 2131165437;
	public static final int bg_online_status = 2131165438;
	public static final int bg_present_dialog = 2131165442;
	public static final int bg_red_point = 2131165450;
	public static final int bg_shape_video_green = 2131165462;
	public static final int bg_shape_video_red = 2131165463;
	public static final int bg_shape_video_yellow = 2131165464;
	public static final int bg_share = 2131165465;
	public static final int bg_start_avatar = 2131165466;
	public static final int bg_sys_msg = 2131165470;
	public static final int bg_toast = 2131165472;
	public static final int bg_vip_button = 2131165485;
	/**
	 * bg_white_10dp (2131165501) comes before bg_white_5dp (2131165502). The ordering follows the
	 * name as text, where 1 sorts before 5, not the number in it.
	 */
	public static final int bg_white_10dp = 2131165501;
	public static final int bg_white_5dp = 2131165502;
	/**
	 * The four btn_checkbox fields run unbroken from 2131165504 to 2131165507, and the four
	 * btn_radio fields below run from 2131165510 to 2131165513. Both groups list states and
	 * animations by name order, not in a fixed state-then-animation pattern.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131165504;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165505;
	public static final int btn_checkbox_unchecked_mtrl = 2131165506;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165507;
	public static final int btn_radio_off_mtrl = 2131165510;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131165511;
	public static final int btn_radio_on_mtrl = 2131165512;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131165513;
	public static final int btn_reload = 2131165514;
	public static final int call_income_bg = 2131165516;
	/**
	 * The com_facebook_ fields form one unbroken run of 23 values, 2131165518 to 2131165540. The
	 * black and blue tooltip groups mirror each other, so each blue field is four above its black
	 * counterpart, for example 2131165533 to 2131165537.
	 */
	public static final int com_facebook_auth_dialog_background = 2131165518;
	public static final int com_facebook_auth_dialog_cancel_background = 2131165519;
	public static final int com_facebook_auth_dialog_header_background = 2131165520;
	public static final int com_facebook_button_background = 2131165521;
	public static final int com_facebook_button_icon = 2131165522;
	public static final int com_facebook_button_like_background = 2131165523;
	public static final int com_facebook_button_like_icon_selected = 2131165524;
	public static final int com_facebook_button_send_background = 2131165525;
	public static final int com_facebook_button_send_icon_blue = 2131165526;
	public static final int com_facebook_button_send_icon_white = 2131165527;
	public static final int com_facebook_close = 2131165528;
	public static final int com_facebook_favicon_blue = 2131165529;
	public static final int com_facebook_profile_picture_blank_portrait = 2131165530;
	public static final int com_facebook_profile_picture_blank_square = 2131165531;
	public static final int com_facebook_send_button_icon = 2131165532;
	public static final int com_facebook_tooltip_black_background = 2131165533;
	public static final int com_facebook_tooltip_black_bottomnub = 2131165534;
	public static final int com_facebook_tooltip_black_topnub = 2131165535;
	public static final int com_facebook_tooltip_black_xout = 2131165536;
	public static final int com_facebook_tooltip_blue_background = 2131165537;
	public static final int com_facebook_tooltip_blue_bottomnub = 2131165538;
	public static final int com_facebook_tooltip_blue_topnub = 2131165539;
	public static final int com_facebook_tooltip_blue_xout = 2131165540;
	/**
	 * The common_ fields form one unbroken run of 70 values, from 2131165543 here to 2131165612 at
	 * common_white_bg_bottom_8dp. Any change inside it would renumber every later common_ field.
	 */
	public static final int common_arrow_icon_black = 2131165543;
	public static final int common_back_icon_with_shadow_bg = 2131165544;
	public static final int common_big_portrait_place_holder = 2131165545;
	public static final int common_black_back_icon = 2131165546;
	public static final int common_black_caution_icon = 2131165547;
	public static final int common_black_close_icon = 2131165548;
	public static final int common_black_more_icon = 2131165549;
	public static final int common_bottom_dialog_corner_bg = 2131165550;
	public static final int common_bottom_dialog_corner_bg_black = 2131165551;
	public static final int common_btn_cancel_bg = 2131165552;
	public static final int common_call_accept_icon = 2131165553;
	public static final int common_call_reject_icon = 2131165554;
	public static final int common_certification_success_icon = 2131165555;
	public static final int common_close_icon_with_shadow_bg = 2131165556;
	public static final int common_coins_logo = 2131165557;
	public static final int common_corner_shadow_line = 2131165558;
	public static final int common_corner_shadow_line_black = 2131165559;
	public static final int common_crown_large = 2131165560;
	public static final int common_crown_small = 2131165561;
	public static final int common_crown_small_gray = 2131165562;
	public static final int common_down_arrow_icon_black = 2131165563;
	public static final int common_edit_round_icon = 2131165564;
	public static final int common_error_tips_icon = 2131165565;
	public static final int common_eye_round_icon = 2131165566;
	public static final int common_facebook_logo_white = 2131165567;
	public static final int common_full_open_on_phone = 2131165568;
	public static final int common_gender_logo_round_bg = 2131165569;
	public static final int common_global_bg_8dp = 2131165570;
	/**
	 * Each icon field in this group has a text counterpart exactly nine above it. For example,
	 * common_google_signin_btn_icon_dark is 2131165571 and common_google_signin_btn_text_dark is
	 * 2131165580, and icon_light_normal_background is 2131165579 while
	 * text_light_normal_background is 2131165588.
	 */
	public static final int common_google_signin_btn_icon_dark = 2131165571;
	public static final int common_google_signin_btn_icon_dark_focused = 2131165572;
	public static final int common_google_signin_btn_icon_dark_normal = 2131165573;
	public static final int common_google_signin_btn_icon_dark_normal_background = 2131165574;
	public static final int common_google_signin_btn_icon_disabled = 2131165575;
	public static final int common_google_signin_btn_icon_light = 2131165576;
	public static final int common_google_signin_btn_icon_light_focused = 2131165577;
	public static final int common_google_signin_btn_icon_light_normal = 2131165578;
	public static final int common_google_signin_btn_icon_light_normal_background = 2131165579;
	public static final int common_google_signin_btn_text_dark = 2131165580;
	public static final int common_google_signin_btn_text_dark_focused = 2131165581;
	public static final int common_google_signin_btn_text_dark_normal = 2131165582;
	public static final int common_google_signin_btn_text_dark_normal_background = 2131165583;
	public static final int common_google_signin_btn_text_disabled = 2131165584;
	public static final int common_google_signin_btn_text_light = 2131165585;
	public static final int common_google_signin_btn_text_light_focused = 2131165586;
	public static final int common_google_signin_btn_text_light_normal = 2131165587;
	public static final int common_google_signin_btn_text_light_normal_background = 2131165588;
	public static final int common_home_btn_bg = 2131165589;
	public static final int common_icon_gold_pile = 2131165590;
	public static final int common_orange_bg_10dp = 2131165591;
	public static final int common_pay_btn_bg = 2131165592;
	public static final int common_pay_dialog_bg = 2131165593;
	public static final int common_purple_add_icon = 2131165594;
	public static final int common_purple_back_icon = 2131165595;
	public static final int common_purple_bg_10dp = 2131165596;
	public static final int common_purple_bg_15dp = 2131165597;
	public static final int common_purple_upload_add_icon = 2131165598;
	public static final int common_recharge_dialog_bg = 2131165599;
	public static final int common_report_icon = 2131165600;
	public static final int common_round_close_icon = 2131165601;
	public static final int common_round_gradient_bg = 2131165602;
	public static final int common_shape_point_normal = 2131165603;
	public static final int common_shape_point_selected = 2131165604;
	public static final int common_upload_add_icon = 2131165605;
	public static final int common_upload_avatar_icon = 2131165606;
	public static final int common_version_update_banner = 2131165607;
	public static final int common_video_icon = 2131165608;
	public static final int common_voice_display_icon = 2131165609;
	public static final int common_whatsapp_logo_white = 2131165610;
	public static final int common_white_back_icon = 2131165611;
	public static final int common_white_bg_bottom_8dp = 2131165612;
	/**
	 * The six design_ fields are consecutive, 2131165614 to 2131165619, and edit_img_circle_bg,
	 * the edit_mess fields and face_selector continue without a break up to 2131165623.
	 */
	public static final int design_bottom_navigation_item_background = 2131165614;
	public static final int design_fab_background = 2131165615;
	public static final int design_ic_visibility = 2131165616;
	public static final int design_ic_visibility_off = 2131165617;
	public static final int design_password_eye = 2131165618;
	public static final int design_snackbar_background = 2131165619;
	public static final int edit_img_circle_bg = 2131165620;
	public static final int edit_mess_bg = 2131165621;
	public static final int edit_mess_chat_room_bg = 2131165622;
	public static final int face_selector = 2131165623;
	/**
	 * Fifteen values, 2131165624 to 2131165638, sit between face_selector and this field without a
	 * name here, so no offset from face_selector reaches a field until this one.
	 */
	public static final int foreground_service_notification_bg = 2131165639;
	public static final int foreground_service_notification_right_icon = 2131165640;
	public static final int gantanhao = 2131165647;
	public static final int googleg_disabled_color_18 = 2131165648;
	public static final int googleg_standard_color_18 = 2131165649;
	public static final int ic_bad_video_quality = 2131165663;
	public static final int ic_clock_black_24dp = 2131165665;
	public static final int ic_feed_empty = 2131165672;
	public static final int ic_keyboard_black_24dp = 2131165687;
	public static final int ic_mr_msg = 2131165692;
	public static final int ic_mtrl_checked_circle = 2131165694;
	public static final int ic_mtrl_chip_checked_black = 2131165695;
	public static final int ic_mtrl_chip_checked_circle = 2131165696;
	public static final int ic_mtrl_chip_close_circle = 2131165697;
	/**
	 * The icon_ fields span 2131165710 to 2131165945 with many unnamed values between them. For
	 * example, icon_xhgz at 2131165945 follows icon_vip_dialog_close at 2131165917, a step of 28.
	 */
	public static final int icon_back_ranking = 2131165710;
	public static final int icon_bg_update = 2131165712;
	public static final int icon_call_green = 2131165714;
	public static final int icon_call_white = 2131165715;
	public static final int icon_camera = 2131165716;
	public static final int icon_chat_gift_coin = 2131165719;
	public static final int icon_chat_no_words = 2131165720;
	public static final int icon_chat_video_call = 2131165721;
	public static final int icon_chat_video_close = 2131165722;
	public static final int icon_chat_video_loading = 2131165723;
	public static final int icon_chat_words_add = 2131165725;
	public static final int icon_chat_words_enabled = 2131165726;
	public static final int icon_chat_words_manage = 2131165727;
	public static final int icon_chat_words_normal = 2131165728;
	public static final int icon_chat_words_selected = 2131165729;
	public static final int icon_circle_close = 2131165732;
	public static final int icon_circle_success = 2131165733;
	public static final int icon_close = 2131165734;
	public static final int icon_close_permission = 2131165737;
	public static final int icon_coin_large = 2131165740;
	public static final int icon_common_words_delete = 2131165744;
	public static final int icon_common_words_edit = 2131165745;
	public static final int icon_common_words_sort = 2131165746;
	public static final int icon_common_words_sort_item = 2131165747;
	public static final int icon_deep_chat_tip = 2131165752;
	public static final int icon_deep_chat_tip_send = 2131165753;
	public static final int icon_face_mask = 2131165771;
	public static final int icon_flip_camera = 2131165774;
	public static final int icon_free_answer_call = 2131165777;
	public static final int icon_free_call_change = 2131165778;
	public static final int icon_free_card = 2131165779;
	public static final int icon_free_qipao = 2131165780;
	public static final int icon_free_shouqi = 2131165781;
	public static final int icon_give_vip = 2131165789;
	public static final int icon_gold = 2131165790;
	public static final int icon_heart = 2131165793;
	public static final int icon_location = 2131165801;
	public static final int icon_location_gray = 2131165802;
	public static final int icon_lock = 2131165803;
	public static final int icon_login_app = 2131165804;
	/**
	 * banner1 and banner3 hold adjacent values, 2131165805 and 2131165806, so the digit in the
	 * name cannot be used to derive the id.
	 */
	public static final int icon_login_banner1 = 2131165805;
	public static final int icon_login_banner3 = 2131165806;
	public static final int icon_match_beauty = 2131165809;
	public static final int icon_match_bfy = 2131165810;
	public static final int icon_match_fy = 2131165817;
	public static final int icon_match_gift = 2131165821;
	public static final int icon_match_jp = 2131165823;
	public static final int icon_match_like_animate = 2131165825;
	public static final int icon_match_switch_camera = 2131165834;
	public static final int icon_match_type_failure = 2131165835;
	public static final int icon_match_unattention = 2131165836;
	public static final int icon_newcomer_pack = 2131165855;
	public static final int icon_novice_bottom = 2131165856;
	public static final int icon_novice_clock = 2131165857;
	public static final int icon_online_ranking = 2131165858;
	public static final int icon_pay_guide = 2131165859;
	public static final int icon_point = 2131165862;
	public static final int icon_ranking_move_top = 2131165869;
	public static final int icon_recharge_guide = 2131165872;
	/**
	 * icon_recharge_guide_bg is 2131165873, and its bg1 and bg2 forms follow at 2131165874 and
	 * 2131165875. The base plus the digit gives the id for 1 and 2 only.
	 */
	public static final int icon_recharge_guide_bg = 2131165873;
	public static final int icon_recharge_guide_bg1 = 2131165874;
	public static final int icon_recharge_guide_bg2 = 2131165875;
	public static final int icon_ristale = 2131165879;
	public static final int icon_share_facebook = 2131165882;
	public static final int icon_speech_init_fail_jg = 2131165890;
	public static final int icon_speech_to_text_black = 2131165891;
	public static final int icon_speech_to_text_white = 2131165892;
	public static final int icon_star = 2131165893;
	public static final int icon_story_ld = 2131165901;
	public static final int icon_system_message = 2131165905;
	public static final int icon_video_more = 2131165907;
	public static final int icon_video_more_black = 2131165908;
	public static final int icon_video_play = 2131165911;
	public static final int icon_vip_charge_success = 2131165914;
	public static final int icon_vip_dialog_close = 2131165917;
	public static final int icon_xhgz = 2131165945;
	/**
	 * The eight im_ icon fields are consecutive, 2131165947 to 2131165954, in name order.
	 */
	public static final int im_camera_icon = 2131165947;
	public static final int im_phone_icon = 2131165948;
	public static final int im_picture_icon = 2131165949;
	public static final int im_present_icon = 2131165950;
	public static final int im_press_icon = 2131165951;
	public static final int im_send_icon = 2131165952;
	public static final int im_video_icon = 2131165953;
	public static final int im_voice_icon = 2131165954;
	public static final int image_chat_free_time = 2131165957;
	public static final int image_match_search_bg = 2131165964;
	public static final int image_place_holder_big = 2131165970;
	public static final int image_place_holder_middle = 2131165971;
	public static final int image_user_home_empty = 2131165975;
	public static final int in_chat_top_up_tips_bg = 2131165981;
	public static final int iv_consume_coins = 2131165984;
	public static final int login_btn = 2131165990;
	public static final int main_home_progress_text_bg = 2131166003;
	public static final int main_sign_in_icon = 2131166030;
	public static final int match_v2_show_love_logo = 2131166041;
	public static final int match_v3_gift_spread_light = 2131166055;
	/**
	 * From 2131166062 here to multi_check_box_unselected_logo_black at 2131166083 the values are
	 * unbroken across the material_, more_icon, mtrl_ and multi_check_box fields, 22 values in
	 * all.
	 */
	public static final int material_cursor_drawable = 2131166062;
	public static final int material_ic_calendar_black_24dp = 2131166063;
	public static final int material_ic_clear_black_24dp = 2131166064;
	public static final int material_ic_edit_black_24dp = 2131166065;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131166066;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 2131166067;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131166068;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131166069;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131166070;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131166071;
	public static final int more_icon = 2131166072;
	public static final int mtrl_dialog_background = 2131166073;
	public static final int mtrl_dropdown_arrow = 2131166074;
	public static final int mtrl_ic_arrow_drop_down = 2131166075;
	public static final int mtrl_ic_arrow_drop_up = 2131166076;
	public static final int mtrl_ic_cancel = 2131166077;
	public static final int mtrl_ic_error = 2131166078;
	public static final int mtrl_popupmenu_background = 2131166079;
	public static final int mtrl_popupmenu_background_dark = 2131166080;
	public static final int mtrl_tabs_default_indicator = 2131166081;
	public static final int multi_check_box_selected_logo = 2131166082;
	public static final int multi_check_box_unselected_logo_black = 2131166083;
	public static final int navigation_empty_icon = 2131166091;
	/**
	 * The notification_ and notify_ fields run unbroken for 14 values, 2131166092 to 2131166105.
	 */
	public static final int notification_action_background = 2131166092;
	public static final int notification_bg = 2131166093;
	public static final int notification_bg_low = 2131166094;
	public static final int notification_bg_low_normal = 2131166095;
	public static final int notification_bg_low_pressed = 2131166096;
	public static final int notification_bg_normal = 2131166097;
	public static final int notification_bg_normal_pressed = 2131166098;
	public static final int notification_icon_background = 2131166099;
	public static final int notification_logo = 2131166100;
	public static final int notification_service_logo = 2131166101;
	public static final int notification_template_icon_bg = 2131166102;
	public static final int notification_template_icon_low_bg = 2131166103;
	public static final int notification_tile_bg = 2131166104;
	public static final int notify_panel_notification_icon_bg = 2131166105;
	public static final int pressed_talk_bg = 2131166111;
	/**
	 * The plain fire logo and its selected and unselected forms are consecutive: 2131166112,
	 * 2131166113 and 2131166114.
	 */
	public static final int private_album_fire_logo = 2131166112;
	public static final int private_album_fire_logo_selected = 2131166113;
	public static final int private_album_fire_logo_unselected = 2131166114;
	public static final int rotate_loading = 2131166120;
	public static final int selector_add_common_words_commit = 2131166124;
	public static final int selector_button_save = 2131166125;
	public static final int selector_chat_or_voice = 2131166126;
	public static final int selector_chat_translate = 2131166127;
	public static final int selector_chat_translate_new = 2131166128;
	public static final int selector_chat_words = 2131166129;
	public static final int selector_chat_words_bg = 2131166130;
	public static final int selector_speech_bg = 2131166133;
	public static final int send_view_normal_bg = 2131166134;
	public static final int send_view_selected_bg = 2131166135;
	public static final int send_view_selector = 2131166136;
	/**
	 * The four shadow_ fields are consecutive, 2131166137 to 2131166140, in name order: bottom,
	 * left, right, top.
	 */
	public static final int shadow_bottom = 2131166137;
	public static final int shadow_left = 2131166138;
	public static final int shadow_right = 2131166139;
	public static final int shadow_top = 2131166140;
	public static final int shape_bg_light_green = 2131166143;
	public static final int shape_color6000_corner_23 = 2131166148;
	public static final int shape_color900_corner_29 = 2131166149;
	public static final int shape_corner8_white = 2131166150;
	public static final int shape_gray_d2 = 2131166157;
	public static final int shape_green_c5 = 2131166158;
	public static final int shape_green_free_chat = 2131166159;
	public static final int shape_green_free_chat_30 = 2131166160;
	public static final int shape_match_chat_bg = 2131166163;
	public static final int shape_match_speech_bg = 2131166168;
	public static final int shape_match_speech_pressed_bg = 2131166169;
	public static final int shape_stroke_white_one_point_five = 2131166173;
	public static final int single_check_box_selected_logo_black = 2131166182;
	public static final int single_check_box_unselected_logo_black = 2131166183;
	public static final int test_custom_background = 2131166185;
	public static final int tip_cancel_layout_bg = 2131166186;
	public static final int tooltip_frame_dark = 2131166187;
	public static final int tooltip_frame_light = 2131166188;
	/**
	 * The ucrop_ fields form one unbroken run of 12 values, 2131166189 to 2131166200.
	 */
	public static final int ucrop_ic_angle = 2131166189;
	public static final int ucrop_ic_crop = 2131166190;
	public static final int ucrop_ic_cross = 2131166191;
	public static final int ucrop_ic_done = 2131166192;
	public static final int ucrop_ic_next = 2131166193;
	public static final int ucrop_ic_reset = 2131166194;
	public static final int ucrop_ic_rotate = 2131166195;
	public static final int ucrop_ic_scale = 2131166196;
	public static final int ucrop_shadow_upside = 2131166197;
	public static final int ucrop_vector_ic_crop = 2131166198;
	public static final int ucrop_vector_loader = 2131166199;
	public static final int ucrop_vector_loader_animated = 2131166200;
	/**
	 * Offline, online and taliking states are consecutive, 2131166216 to 2131166218, so the state
	 * order here follows the names, not any order of the states.
	 */
	public static final int user_state_offline_bg = 2131166216;
	public static final int user_state_online_bg = 2131166217;
	public static final int user_state_taliking_bg = 2131166218;
	/**
	 * voice_circle_bg (2131166226) and voice_selector (2131166229) are three apart, and the two
	 * values between them have no field here.
	 */
	public static final int voice_circle_bg = 2131166226;
	public static final int voice_selector = 2131166229;
	/**
	 * This is the highest value in the class, 2131166230. It is a different id from
	 * common_white_back_icon (2131165611), though the names share a suffix.
	 */
	public static final int white_back_icon = 2131166230;
}
