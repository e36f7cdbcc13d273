/*
 * Maps drawable resource names to fixed int identifiers, held as public static final fields of one
 * final class with no methods and no mutable state. Callers get a value only by naming a field;
 * nothing here computes, checks or looks up values. Most fields have constant initializers, so
 * their numbers are copied into referring code when it compiles. Seven blank finals
 * (icon_dynamic_hi, icon_dynamic_hied, icon_dynamic_like, icon_dynamic_noise, icon_dynamic_quiet,
 * icon_dynamic_unlike, image_place_holder_middle) get their values in the trailing static
 * initializer and are read from the class at run time. Across all fields, values rise strictly in
 * declaration order, no two are equal, and some neighbours leave gaps.
 */
package app.resource;

/**
 * Declaration order groups fields by name prefix but is not alphabetical: the garrimex_ group sits
 * between abc_ and anim_, so a new field cannot be placed by sorting names alone. Declaration
 * order does match value order, rising from 2131165190 to 2131166230. A field added out of that
 * order compiles without complaint, because the compiler checks neither uniqueness nor ordering of
 * these numbers.
 */
public final class DrawableIds {
  /**
   * Lowest value in the class. Because its initializer is a constant expression, this is a
   * constant variable: the compiler copies 2131165190 into each class that reads it, and it may
   * appear in switch case labels and annotation elements. If the number here changes, any class
   * compiled earlier keeps the old copy until it is recompiled too.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;

  public static final int abc_action_bar_item_background_material = 2131165191;

  public static final int abc_btn_borderless_material = 2131165192;

  public static final int abc_btn_check_material = 2131165193;

  public static final int abc_btn_check_material_anim = 2131165194;

  /**
   * The digits in these names are not offsets: abc_btn_check_to_on_mtrl_000 is 2131165195 and
   * abc_btn_check_to_on_mtrl_015 is 2131165196, one apart rather than fifteen. Adding a name
   * suffix to a base value therefore does not give another field's id.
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
   * Same pattern as the check frames above: the suffixes 00001 and 00012 differ by 11, yet
   * 2131165204 - 2131165203 = 1, and no field holds a value between them.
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

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165244;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165245;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131165246;

  public static final int abc_scrubber_track_mtrl_alpha = 2131165247;

  public static final int abc_seekbar_thumb_material = 2131165248;

  public static final int abc_seekbar_tick_mark_material = 2131165249;

  public static final int abc_seekbar_track_material = 2131165250;

  public static final int abc_spinner_mtrl_am_alpha = 2131165251;

  /**
   * Closes a run with no gaps: the 63 fields from abc_ab_share_pack_mtrl_alpha through this one
   * hold 2131165190 to 2131165252, and 2131165252 - 2131165190 + 1 = 63.
   */
  public static final int abc_spinner_textfield_background_material = 2131165252;

  /**
   * The run breaks here. No field in this class holds 2131165253 or 2131165254, so stepping up by
   * one from the field above reaches values with no name here.
   */
  public static final int abc_switch_thumb_material = 2131165255;

  public static final int abc_switch_track_mtrl_alpha = 2131165256;

  public static final int abc_tab_indicator_material = 2131165257;

  public static final int abc_tab_indicator_mtrl_alpha = 2131165258;

  public static final int abc_text_cursor_material = 2131165259;

  /**
   * Another gap: after abc_text_cursor_material at 2131165259 the next value is 2131165263, so
   * 2131165260 to 2131165262 are unnamed in this class.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 2131165263;

  public static final int abc_textfield_default_mtrl_alpha = 2131165264;

  public static final int abc_textfield_search_activated_mtrl_alpha = 2131165265;

  public static final int abc_textfield_search_default_mtrl_alpha = 2131165266;

  public static final int abc_textfield_search_material = 2131165267;

  public static final int abc_vector_test = 2131165268;

  /**
   * Value 2131165270 follows abc_vector_test at 2131165268, skipping 2131165269. The garrimex_
   * prefix starts here; its place breaks alphabetical order relative to the anim_ field after the
   * group, but its values still continue the rising sequence.
   */
  public static final int garrimex_amin_pgbar = 2131165270;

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

  public static final int garrimex_chat_bot_msg_bg_left = 2131165284;

  public static final int garrimex_chat_bot_msg_bg_left_ar = 2131165285;

  public static final int garrimex_chat_bot_msg_bg_right = 2131165286;

  public static final int garrimex_chat_bot_msg_bg_right_ar = 2131165287;

  public static final int garrimex_chat_bot_send = 2131165288;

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
   * Not the same field as gantanhao further down. This one is 2131165298 and that one is
   * 2131165647, so using one name in place of the other changes the number a caller receives.
   */
  public static final int garrimex_gantanhao = 2131165298;

  public static final int garrimex_loading = 2131165299;

  /**
   * The frames garrimex_loading_01 through garrimex_loading_12 happen to run consecutively from
   * 2131165300 to 2131165311. For example, _12 is 2131165300 + 11. That arithmetic holds only for
   * this run, and only while no field is inserted into it or removed from it.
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
   * Comes directly after the last loading frame: 2131165300 + 12 = 2131165312, which is this
   * field. An offset from garrimex_loading_01 must therefore stay within 0 to 11 to remain a
   * loading frame.
   */
  public static final int garrimex_loading_err = 2131165312;

  public static final int garrimex_loading_net = 2131165313;

  public static final int garrimex_net_progress_loading = 2131165314;

  public static final int garrimex_ok_button = 2131165315;

  public static final int garrimex_op_list_ltem_bg = 2131165316;

  public static final int garrimex_progress_loading = 2131165317;

  public static final int garrimex_progress_loading_shape = 2131165318;

  public static final int garrimex_reddot_alert = 2131165319;

  public static final int garrimex_search = 2131165320;

  public static final int garrimex_shadow_line = 2131165321;

  public static final int garrimex_zfcg = 2131165322;

  /**
   * The prefix changes from garrimex_ to anim_ with no gap in value, 2131165322 to 2131165323.
   * Adjacent values do not imply related names, and no unused integer lies between these two
   * fields.
   */
  public static final int anim_loading = 2131165323;

  public static final int appointment_coin_logo = 2131165324;

  /**
   * 2131165325 is skipped between appointment_coin_logo and this field; the two avd_ fields
   * themselves are adjacent, at 2131165326 and 2131165327.
   */
  public static final int avd_hide_password = 2131165326;

  public static final int avd_show_password = 2131165327;

  /**
   * From here the bg_ fields are sparse. For example, bg_become_vip is 2131165331 and the next
   * field, bg_btn_common_small, is 2131165334. Gaps like this recur through the group, so no bg_
   * value can be derived from a neighbour.
   */
  public static final int bg_bad_video_quality_wait = 2131165330;

  public static final int bg_become_vip = 2131165331;

  public static final int bg_btn_common_small = 2131165334;

  public static final int bg_btn_dynamic_follow = 2131165336;

  public static final int bg_btn_follow = 2131165337;

  public static final int bg_btn_pri_chat = 2131165341;

  public static final int bg_btn_type = 2131165343;

  public static final int bg_btn_voice_pause = 2131165344;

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
   * The two voice record backgrounds are one apart, at 2131165362 and 2131165363. The next value,
   * 2131165364, is bg_check_box, so bg_chat_voice_record_0 + 2 names an unrelated drawable.
   */
  public static final int bg_chat_voice_record_0 = 2131165362;

  public static final int bg_chat_voice_record_1 = 2131165363;

  public static final int bg_check_box = 2131165364;

  public static final int bg_check_box_item_icon = 2131165365;

  /**
   * Here the _0 and _1 suffixes happen to match offsets: 2131165368 + 1 = 2131165369. That holds
   * only for this pair; the two values just below, 2131165366 and 2131165367, belong to no field
   * in this class.
   */
  public static final int bg_coin_item_0 = 2131165368;

  public static final int bg_coin_item_1 = 2131165369;

  public static final int bg_deep_chat_tip_top = 2131165372;

  public static final int bg_dialog = 2131165375;

  public static final int bg_dialog_2 = 2131165376;

  public static final int bg_dialog_agree = 2131165377;

  public static final int bg_dialog_common = 2131165379;

  public static final int bg_dialog_disagree = 2131165380;

  public static final int bg_dialog_input = 2131165382;

  public static final int bg_dialog_pay_code = 2131165383;

  public static final int bg_girl_age = 2131165386;

  public static final int bg_gradient_feed_footer = 2131165388;

  public static final int bg_horizontal_progressbar = 2131165391;

  public static final int bg_indicator_charm = 2131165392;

  public static final int bg_indicator_rich = 2131165393;

  public static final int bg_live_chat_indicator = 2131165402;

  public static final int bg_loading_dialog = 2131165405;

  public static final int bg_location_switch = 2131165406;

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

  /**
   * bg_record_1 and bg_record_2 are consecutive, at 2131165448 and 2131165449. There is no
   * bg_record_0 field, and no field here holds 2131165447.
   */
  public static final int bg_record_1 = 2131165448;

  public static final int bg_record_2 = 2131165449;

  public static final int bg_red_point = 2131165450;

  public static final int bg_shape_price = 2131165460;

  public static final int bg_shape_video_green = 2131165462;

  public static final int bg_shape_video_red = 2131165463;

  public static final int bg_shape_video_yellow = 2131165464;

  public static final int bg_share = 2131165465;

  public static final int bg_start_avatar = 2131165466;

  public static final int bg_sys_msg = 2131165470;

  public static final int bg_toast = 2131165472;

  public static final int bg_video_comment = 2131165476;

  public static final int bg_video_comment_author = 2131165477;

  public static final int bg_video_comment_input = 2131165478;

  public static final int bg_video_comment_input_2 = 2131165479;

  /**
   * The like pair holds 2131165480 and 2131165481. It sits inside a stretch with no gaps that runs
   * from bg_video_comment at 2131165476 to bg_video_music_search at 2131165483.
   */
  public static final int bg_video_comment_like_0 = 2131165480;

  public static final int bg_video_comment_like_1 = 2131165481;

  public static final int bg_video_comment_voice = 2131165482;

  public static final int bg_video_music_search = 2131165483;

  public static final int bg_vip_button = 2131165485;

  /**
   * Largest gap in the bg_ group: bg_vip_button is 2131165485 and this field is 2131165499, so the
   * 13 values 2131165486 through 2131165498 carry no name in this class.
   */
  public static final int bg_voice = 2131165499;

  public static final int bg_voice_comment = 2131165500;

  public static final int bg_white_10dp = 2131165501;

  public static final int bg_white_5dp = 2131165502;

  /**
   * The four checkbox fields take 2131165504 through 2131165507 and the four radio fields take
   * 2131165510 through 2131165513. Between them, 2131165508 and 2131165509 belong to no field.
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

  public static final int btn_voice_frame_list = 2131165515;

  public static final int call_income_bg = 2131165516;

  /**
   * Start of a block with no gaps: the 23 com_facebook_ fields run from 2131165518 to 2131165540,
   * and 2131165540 - 2131165518 + 1 = 23.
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
   * The common_ fields form the longest block without gaps in the class: 70 fields from 2131165543
   * to 2131165612, since 2131165612 - 2131165543 + 1 = 70. A field added between two of its
   * members has no free value that keeps declaration order and value order in step.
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
   * The 18 common_google_signin_btn_ fields take 2131165571 through 2131165588 in one run. Each
   * dark, light, focused, normal and disabled variant is a separate field with its own value, so a
   * variant is chosen by naming its field.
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
   * 2131165613 is skipped before the six design_ fields, which then run without gaps up to
   * 2131165619.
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
   * Fifteen values, 2131165624 through 2131165638, lie between face_selector and this field and
   * have no name in this class.
   */
  public static final int foreground_service_notification_bg = 2131165639;

  public static final int foreground_service_notification_right_icon = 2131165640;

  /**
   * This field, at 2131165647, and garrimex_gantanhao, at 2131165298, are distinct; neither value
   * is derived from the other.
   */
  public static final int gantanhao = 2131165647;

  public static final int googleg_disabled_color_18 = 2131165648;

  public static final int googleg_standard_color_18 = 2131165649;

  /**
   * The ic_ fields are sparse, for example 2131165663, then 2131165665, then 2131165672. Their
   * runs are short: ic_feed_ at 2131165672 to 2131165675 and ic_mtrl_ at 2131165694 to 2131165697.
   */
  public static final int ic_attention = 2131165662;

  public static final int ic_bad_video_quality = 2131165663;

  public static final int ic_clock_black_24dp = 2131165665;

  public static final int ic_feed_empty = 2131165672;

  public static final int ic_feed_like = 2131165673;

  public static final int ic_feed_pause = 2131165674;

  public static final int ic_feed_zan_like = 2131165675;

  public static final int ic_keyboard_black_24dp = 2131165687;

  public static final int ic_mr_msg = 2131165692;

  public static final int ic_mtrl_checked_circle = 2131165694;

  public static final int ic_mtrl_chip_checked_black = 2131165695;

  public static final int ic_mtrl_chip_checked_circle = 2131165696;

  public static final int ic_mtrl_chip_close_circle = 2131165697;

  public static final int ic_repeate_range = 2131165704;

  public static final int ic_video_price = 2131165707;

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

  public static final int icon_dynamic_comment = 2131165759;

  /**
   * Declared without an initializer; its value, 2131165760, comes from the static block at the
   * end. In value order it falls between icon_dynamic_comment at 2131165759 and icon_dynamic_more
   * at 2131165763, matching its place in the declarations.
   */
  public static final int icon_dynamic_hi;

  public static final int icon_dynamic_hied;

  /**
   * The static block gives this field 2131165762, so icon_dynamic_hi, icon_dynamic_hied and
   * icon_dynamic_like hold three consecutive values ending one below icon_dynamic_more.
   */
  public static final int icon_dynamic_like;

  public static final int icon_dynamic_more = 2131165763;

  /**
   * Assigned 2131165764 in the static block. It lies between icon_dynamic_more and
   * icon_dynamic_play, whose inline values 2131165763 and 2131165765 are constants while this
   * field is not.
   */
  public static final int icon_dynamic_noise;

  public static final int icon_dynamic_play = 2131165765;

  public static final int icon_dynamic_quiet;

  /**
   * Assigned 2131165768 in the static block. 2131165767, one above icon_dynamic_quiet at
   * 2131165766, belongs to no field, so adding one to quiet does not reach this value.
   */
  public static final int icon_dynamic_unlike;

  public static final int icon_face_mask = 2131165771;

  public static final int icon_flip_camera = 2131165774;

  public static final int icon_free_answer_call = 2131165777;

  public static final int icon_free_call_change = 2131165778;

  public static final int icon_free_card = 2131165779;

  public static final int icon_free_qipao = 2131165780;

  public static final int icon_free_shouqi = 2131165781;

  public static final int icon_gender_boy = 2131165783;

  public static final int icon_gender_girl = 2131165784;

  public static final int icon_give_vip = 2131165789;

  public static final int icon_gold = 2131165790;

  public static final int icon_heart = 2131165793;

  public static final int icon_location = 2131165801;

  public static final int icon_location_gray = 2131165802;

  public static final int icon_lock = 2131165803;

  public static final int icon_login_app = 2131165804;

  /**
   * icon_login_banner1 is 2131165805 and icon_login_banner3 is 2131165806. The suffixes differ by
   * two, the values by one, and no banner2 field exists here.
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

  public static final int icon_media_flag = 2131165840;

  public static final int icon_newcomer_pack = 2131165855;

  public static final int icon_novice_bottom = 2131165856;

  public static final int icon_novice_clock = 2131165857;

  public static final int icon_online_ranking = 2131165858;

  public static final int icon_pay_guide = 2131165859;

  public static final int icon_point = 2131165862;

  public static final int icon_ranking_move_top = 2131165869;

  public static final int icon_recharge_guide = 2131165872;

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

  public static final int icon_video_music_edit_left = 2131165909;

  public static final int icon_video_music_edit_right = 2131165910;

  public static final int icon_video_play = 2131165911;

  public static final int icon_vip_charge_success = 2131165914;

  public static final int icon_vip_dialog_close = 2131165917;

  /**
   * Gap of 27 values: icon_vip_dialog_close is 2131165917 and this field is 2131165945, so
   * 2131165918 through 2131165944 carry no name in this class.
   */
  public static final int icon_xhgz = 2131165945;

  /**
   * The eight im_ icon fields form one run, from 2131165947 to 2131165954.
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

  /**
   * Blank final assigned 2131165971 in the static block, one above image_place_holder_big. The
   * next field, image_user_home_empty, is 2131165975, and 2131165972 to 2131165974 belong to no
   * field.
   */
  public static final int image_place_holder_middle;

  public static final int image_user_home_empty = 2131165975;

  public static final int in_chat_top_up_tips_bg = 2131165981;

  public static final int iv_consume_coins = 2131165984;

  public static final int login_btn = 2131165990;

  /**
   * Values jump from login_btn at 2131165990 to 2131166003 here, so the twelve values from
   * 2131165991 to 2131166002 hold no field in this class.
   */
  public static final int main_home_progress_text_bg = 2131166003;

  public static final int main_sign_in_icon = 2131166030;

  public static final int match_v2_show_love_logo = 2131166041;

  public static final int match_v3_gift_spread_light = 2131166055;

  /**
   * The ten material_ fields run without gaps from 2131166062 to 2131166071. more_icon at
   * 2131166072 sits between them and the mtrl_ run that follows.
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

  /**
   * From navigation_empty_icon at 2131166091 through notify_panel_notification_icon_bg at
   * 2131166105, fifteen fields hold fifteen consecutive values.
   */
  public static final int navigation_empty_icon = 2131166091;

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

  /**
   * 2131166131 and 2131166132 are skipped between selector_chat_words_bg and this field.
   */
  public static final int selector_speech_bg = 2131166133;

  public static final int send_view_normal_bg = 2131166134;

  public static final int send_view_selected_bg = 2131166135;

  public static final int send_view_selector = 2131166136;

  /**
   * The four shadow_ fields hold 2131166137 through 2131166140 in the order bottom, left, right,
   * top, so their value order follows the alphabetical order of their names.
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
   * Twelve ucrop_ fields run from 2131166189 to 2131166200 without gaps.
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
   * Fifteen values, 2131166201 through 2131166215, are unnamed before this field.
   */
  public static final int user_state_offline_bg = 2131166216;

  public static final int user_state_online_bg = 2131166217;

  public static final int user_state_taliking_bg = 2131166218;

  public static final int voice_circle_bg = 2131166226;

  public static final int voice_play_frame_list = 2131166227;

  public static final int voice_seekbar = 2131166228;

  public static final int voice_selector = 2131166229;

  /**
   * Highest value and last declared field. The class spans 2131165190 through 2131166230, which is
   * 1041 possible values, and 547 of them belong to fields here.
   */
  public static final int white_back_icon = 2131166230;

  // Assigned here rather than inline, so these are not compile-time constants.
  static {
    // Each blank final must be definitely assigned exactly once in this block. Dropping one of
    // these lines, or also giving the field an initializer at its declaration, is a compile error.
    // The block runs once, during class initialization, after the constant fields already hold
    // their values.
    icon_dynamic_hi = 2131165760;
    icon_dynamic_hied = 2131165761;
    icon_dynamic_like = 2131165762;
    // None of these statements reads another field, so the assignments need not follow declaration
    // order, and reordering them changes no value.
    icon_dynamic_noise = 2131165764;
    icon_dynamic_quiet = 2131165766;
    icon_dynamic_unlike = 2131165768;
    // This field and the six icon_dynamic_ fields above are not constant variables. Another class
    // that reads one of them triggers initialization of DrawableIds and gets the value at run
    // time. A switch cannot use them as case labels, although it accepts the other fields.
    image_place_holder_middle = 2131165971;
  }
}
