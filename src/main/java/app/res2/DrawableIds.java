/*
 * Gives drawable resource ids as int constants, one field per image and nothing else. The 325
 * fields are sorted by name, and their values rise by one in that order from 2131558400 to
 * 2131558725, skipping only 2131558521. As static final ints with literal values they are constant
 * variables, so Java copies each value into every class that reads it at compile time, and a
 * changed value reaches those classes only when they are recompiled. GiftIconTables reads the gift
 * count and user line images through DrawableResources, not through this class.
 */
package app.res2;

/**
 * The class is final and declares no constructor or instance members, so all access goes through
 * the static fields; because they are constant variables they can also serve as case labels in a
 * switch.
 */
public final class DrawableIds {
  /**
   * The lowest value; each later field is one more than the one before it, in plain character
   * order of the names, which is why dynamic_s (2131558412) comes before dynamic_un (2131558413).
   */
  public static final int add_img = 2131558400;

  public static final int bg_live_tx_pause = 2131558401;

  public static final int bg_load_failure = 2131558402;

  public static final int bg_main_item_bottom = 2131558403;

  public static final int bg_text = 2131558404;

  public static final int bg_video_bottom = 2131558405;

  public static final int btn_close = 2131558406;

  public static final int btn_del = 2131558407;

  public static final int btn_open = 2131558408;

  public static final int btn_to_publish = 2131558409;

  public static final int del_img = 2131558410;

  public static final int dynamic_like = 2131558411;

  public static final int dynamic_s = 2131558412;

  public static final int dynamic_un = 2131558413;

  /**
   * face_001 to face_103 run without a break from 2131558414 to 2131558516, so face number n (1 to
   * 103) has the value 2131558413 + n; face_010 is 2131558413 + 10 = 2131558423. The three-digit
   * zero padding keeps name order the same as numeric order.
   */
  public static final int face_001 = 2131558414;

  public static final int face_002 = 2131558415;

  public static final int face_003 = 2131558416;

  public static final int face_004 = 2131558417;

  public static final int face_005 = 2131558418;

  public static final int face_006 = 2131558419;

  public static final int face_007 = 2131558420;

  public static final int face_008 = 2131558421;

  public static final int face_009 = 2131558422;

  public static final int face_010 = 2131558423;

  public static final int face_011 = 2131558424;

  public static final int face_012 = 2131558425;

  public static final int face_013 = 2131558426;

  public static final int face_014 = 2131558427;

  public static final int face_015 = 2131558428;

  public static final int face_016 = 2131558429;

  public static final int face_017 = 2131558430;

  public static final int face_018 = 2131558431;

  public static final int face_019 = 2131558432;

  public static final int face_020 = 2131558433;

  public static final int face_021 = 2131558434;

  public static final int face_022 = 2131558435;

  public static final int face_023 = 2131558436;

  public static final int face_024 = 2131558437;

  public static final int face_025 = 2131558438;

  public static final int face_026 = 2131558439;

  public static final int face_027 = 2131558440;

  public static final int face_028 = 2131558441;

  public static final int face_029 = 2131558442;

  public static final int face_030 = 2131558443;

  public static final int face_031 = 2131558444;

  public static final int face_032 = 2131558445;

  public static final int face_033 = 2131558446;

  public static final int face_034 = 2131558447;

  public static final int face_035 = 2131558448;

  public static final int face_036 = 2131558449;

  public static final int face_037 = 2131558450;

  public static final int face_038 = 2131558451;

  public static final int face_039 = 2131558452;

  public static final int face_040 = 2131558453;

  public static final int face_041 = 2131558454;

  public static final int face_042 = 2131558455;

  public static final int face_043 = 2131558456;

  public static final int face_044 = 2131558457;

  public static final int face_045 = 2131558458;

  public static final int face_046 = 2131558459;

  public static final int face_047 = 2131558460;

  public static final int face_048 = 2131558461;

  public static final int face_049 = 2131558462;

  public static final int face_050 = 2131558463;

  public static final int face_051 = 2131558464;

  public static final int face_052 = 2131558465;

  public static final int face_053 = 2131558466;

  public static final int face_054 = 2131558467;

  public static final int face_055 = 2131558468;

  public static final int face_056 = 2131558469;

  public static final int face_057 = 2131558470;

  public static final int face_058 = 2131558471;

  public static final int face_059 = 2131558472;

  public static final int face_060 = 2131558473;

  public static final int face_061 = 2131558474;

  public static final int face_062 = 2131558475;

  public static final int face_063 = 2131558476;

  public static final int face_064 = 2131558477;

  public static final int face_065 = 2131558478;

  public static final int face_066 = 2131558479;

  public static final int face_067 = 2131558480;

  public static final int face_068 = 2131558481;

  public static final int face_069 = 2131558482;

  public static final int face_070 = 2131558483;

  public static final int face_071 = 2131558484;

  public static final int face_072 = 2131558485;

  public static final int face_073 = 2131558486;

  public static final int face_074 = 2131558487;

  public static final int face_075 = 2131558488;

  public static final int face_076 = 2131558489;

  public static final int face_077 = 2131558490;

  public static final int face_078 = 2131558491;

  public static final int face_079 = 2131558492;

  public static final int face_080 = 2131558493;

  public static final int face_081 = 2131558494;

  public static final int face_082 = 2131558495;

  public static final int face_083 = 2131558496;

  public static final int face_084 = 2131558497;

  public static final int face_085 = 2131558498;

  public static final int face_086 = 2131558499;

  public static final int face_087 = 2131558500;

  public static final int face_088 = 2131558501;

  public static final int face_089 = 2131558502;

  public static final int face_090 = 2131558503;

  public static final int face_091 = 2131558504;

  public static final int face_092 = 2131558505;

  public static final int face_093 = 2131558506;

  public static final int face_094 = 2131558507;

  public static final int face_095 = 2131558508;

  public static final int face_096 = 2131558509;

  public static final int face_097 = 2131558510;

  public static final int face_098 = 2131558511;

  public static final int face_099 = 2131558512;

  public static final int face_100 = 2131558513;

  public static final int face_101 = 2131558514;

  public static final int face_102 = 2131558515;

  public static final int face_103 = 2131558516;

  /**
   * Comes right after the numbered faces at 2131558517, so the formula 2131558413 + n gives this
   * field for n = 104 rather than a face; counting past 103 lands on a different image instead of
   * failing.
   */
  public static final int face_pressed_icon = 2131558517;

  /**
   * head_1 to head_3 take 2131558518 to 2131558520, so head number n has the value 2131558517 + n
   * for n from 1 to 3.
   */
  public static final int head_1 = 2131558518;

  public static final int head_2 = 2131558519;

  public static final int head_3 = 2131558520;

  /**
   * The one skip in the sequence: this is 2131558522, two above head_3, and no field here holds
   * 2131558521. It comes before every icon_ name because '_' sorts before 'o' in plain character
   * order.
   */
  public static final int ic_launcher_sys_msg = 2131558522;

  public static final int icon_arrow_right = 2131558523;

  public static final int icon_auth_add = 2131558524;

  public static final int icon_auth_del = 2131558525;

  public static final int icon_avatar_placeholder = 2131558526;

  public static final int icon_back = 2131558527;

  public static final int icon_back_w = 2131558528;

  public static final int icon_bg_gift = 2131558529;

  /**
   * Wherever a name ending in _0 has a matching _1, as here with 2131558530 and 2131558531, the _1
   * value is the _0 value plus one; the cash radio, danmu, send, filter sex, music collect,
   * o_chat_camera, o_chat_mute and o_checked pairs follow the same rule.
   */
  public static final int icon_btn_radio_0 = 2131558530;

  public static final int icon_btn_radio_1 = 2131558531;

  public static final int icon_cash_ali = 2131558532;

  public static final int icon_cash_bank = 2131558533;

  public static final int icon_cash_delete = 2131558534;

  public static final int icon_cash_radio_0 = 2131558535;

  public static final int icon_cash_radio_1 = 2131558536;

  public static final int icon_cash_wx = 2131558537;

  public static final int icon_charge_success_laba = 2131558538;

  public static final int icon_chat_add = 2131558539;

  public static final int icon_chat_avatar_wrap = 2131558540;

  public static final int icon_chat_charge_pay_1 = 2131558541;

  public static final int icon_chat_face = 2131558542;

  public static final int icon_chat_follow_close = 2131558543;

  public static final int icon_chat_gift_arrow = 2131558544;

  public static final int icon_chat_gift_arrow_2 = 2131558545;

  public static final int icon_chat_gift_lian = 2131558546;

  public static final int icon_chat_keyboard = 2131558547;

  public static final int icon_chat_msg_warn = 2131558548;

  public static final int icon_chat_option_more = 2131558549;

  public static final int icon_chat_room_back = 2131558550;

  public static final int icon_chat_video_1 = 2131558551;

  public static final int icon_chat_video_2 = 2131558552;

  /**
   * icon_chat_voice (2131558553) comes before icon_chat_voice_1 and _2 (2131558554 and 2131558555)
   * because a name sorts ahead of any longer name that starts with it.
   */
  public static final int icon_chat_voice = 2131558553;

  public static final int icon_chat_voice_1 = 2131558554;

  public static final int icon_chat_voice_2 = 2131558555;

  public static final int icon_chat_words = 2131558556;

  public static final int icon_checked = 2131558557;

  public static final int icon_checked_none = 2131558558;

  public static final int icon_coin = 2131558559;

  public static final int icon_comment_collapsed = 2131558560;

  public static final int icon_comment_expand = 2131558561;

  public static final int icon_comment_voice_0 = 2131558562;

  public static final int icon_comment_voice_1 = 2131558563;

  public static final int icon_comment_voice_gif = 2131558564;

  public static final int icon_cup = 2131558565;

  public static final int icon_discount_close = 2131558566;

  public static final int icon_discount_dialog_close = 2131558567;

  public static final int icon_edit_edit = 2131558568;

  public static final int icon_face_delete = 2131558569;

  public static final int icon_goto = 2131558570;

  public static final int icon_live_close_2 = 2131558571;

  public static final int icon_live_danmu_0 = 2131558572;

  public static final int icon_live_danmu_1 = 2131558573;

  /**
   * icon_live_gift_3 (2131558574) comes before icon_live_gift_anim_3 because '3' sorts before 'a';
   * anim_3 to anim_5 then take 2131558575 to 2131558577, so anim number n is 2131558572 + n.
   */
  public static final int icon_live_gift_3 = 2131558574;

  public static final int icon_live_gift_anim_3 = 2131558575;

  public static final int icon_live_gift_anim_4 = 2131558576;

  public static final int icon_live_gift_anim_5 = 2131558577;

  /**
   * The ten digit images run from 2131558578 to 2131558587, so digit d has the value 2131558578 +
   * d; 7 gives 2131558585, the value of icon_live_gift_count_7. GiftIconTables builds its digit
   * table entry by entry by name instead of using this arithmetic.
   */
  public static final int icon_live_gift_count_0 = 2131558578;

  public static final int icon_live_gift_count_1 = 2131558579;

  public static final int icon_live_gift_count_2 = 2131558580;

  public static final int icon_live_gift_count_3 = 2131558581;

  public static final int icon_live_gift_count_4 = 2131558582;

  public static final int icon_live_gift_count_5 = 2131558583;

  public static final int icon_live_gift_count_6 = 2131558584;

  public static final int icon_live_gift_count_7 = 2131558585;

  public static final int icon_live_gift_count_8 = 2131558586;

  public static final int icon_live_gift_count_9 = 2131558587;

  public static final int icon_live_icon_bg_loading = 2131558588;

  public static final int icon_live_send_0 = 2131558589;

  public static final int icon_live_send_1 = 2131558590;

  public static final int icon_live_star = 2131558591;

  public static final int icon_location = 2131558592;

  public static final int icon_location_marker = 2131558593;

  public static final int icon_login_down = 2131558594;

  public static final int icon_main_filter_sex_all_0 = 2131558595;

  public static final int icon_main_filter_sex_all_1 = 2131558596;

  public static final int icon_main_filter_sex_famale_0 = 2131558597;

  public static final int icon_main_filter_sex_famale_1 = 2131558598;

  public static final int icon_main_filter_sex_male_0 = 2131558599;

  public static final int icon_main_filter_sex_male_1 = 2131558600;

  public static final int icon_main_list_no_data = 2131558601;

  public static final int icon_main_near_location = 2131558602;

  public static final int icon_main_search = 2131558603;

  public static final int icon_main_start_close = 2131558604;

  public static final int icon_main_start_live = 2131558605;

  public static final int icon_main_start_video = 2131558606;

  public static final int icon_main_video_num = 2131558607;

  public static final int icon_match_2 = 2131558608;

  public static final int icon_no_data = 2131558609;

  public static final int icon_price_close = 2131558610;

  public static final int icon_price_tip = 2131558611;

  public static final int icon_profit_1 = 2131558612;

  public static final int icon_search_clear = 2131558613;

  public static final int icon_sex_female_1 = 2131558614;

  public static final int icon_sex_male_1 = 2131558615;

  public static final int icon_subcribe = 2131558616;

  public static final int icon_translate_close = 2131558617;

  public static final int icon_translate_open = 2131558618;

  public static final int icon_user_home_video = 2131558619;

  public static final int icon_user_home_voice = 2131558620;

  public static final int icon_video_at = 2131558621;

  public static final int icon_video_chat_0 = 2131558622;

  public static final int icon_video_chat_1 = 2131558623;

  public static final int icon_video_chat_2 = 2131558624;

  public static final int icon_video_comment_close = 2131558625;

  public static final int icon_video_comment_like_1 = 2131558626;

  public static final int icon_video_comment_voice_0 = 2131558627;

  public static final int icon_video_comment_voice_1 = 2131558628;

  public static final int icon_video_follow_2_0 = 2131558629;

  public static final int icon_video_follow_2_1 = 2131558630;

  public static final int icon_video_gift = 2131558631;

  public static final int icon_video_home_bottom = 2131558632;

  public static final int icon_video_music_back = 2131558633;

  public static final int icon_video_music_close = 2131558634;

  public static final int icon_video_music_collect_0 = 2131558635;

  public static final int icon_video_music_collect_1 = 2131558636;

  public static final int icon_video_music_pause = 2131558637;

  public static final int icon_video_music_play = 2131558638;

  public static final int icon_video_music_use = 2131558639;

  public static final int icon_video_music_wave = 2131558640;

  public static final int icon_video_play = 2131558641;

  public static final int icon_video_process_close = 2131558642;

  public static final int icon_video_report_checked = 2131558643;

  public static final int icon_video_search = 2131558644;

  public static final int icon_video_share = 2131558645;

  public static final int icon_video_voice = 2131558646;

  public static final int icon_video_watch = 2131558647;

  /**
   * icon_video_zan_01 to _15 take 2131558648 to 2131558662, so image n is 2131558647 + n, and the
   * zero padding keeps _10 to _15 after _09 in name order. n = 16 would give 2131558663, which is
   * icon_voice_comment.
   */
  public static final int icon_video_zan_01 = 2131558648;

  public static final int icon_video_zan_02 = 2131558649;

  public static final int icon_video_zan_03 = 2131558650;

  public static final int icon_video_zan_04 = 2131558651;

  public static final int icon_video_zan_05 = 2131558652;

  public static final int icon_video_zan_06 = 2131558653;

  public static final int icon_video_zan_07 = 2131558654;

  public static final int icon_video_zan_08 = 2131558655;

  public static final int icon_video_zan_09 = 2131558656;

  public static final int icon_video_zan_10 = 2131558657;

  public static final int icon_video_zan_11 = 2131558658;

  public static final int icon_video_zan_12 = 2131558659;

  public static final int icon_video_zan_13 = 2131558660;

  public static final int icon_video_zan_14 = 2131558661;

  public static final int icon_video_zan_15 = 2131558662;

  public static final int icon_voice_comment = 2131558663;

  public static final int icon_voice_del = 2131558664;

  /**
   * The left, play and right sets each hold three consecutive values numbered from 1, so image n
   * of a set is its _1 value plus n - 1; for play, n = 3 gives 2131558668 + 2 = 2131558670.
   */
  public static final int icon_voice_left_1 = 2131558665;

  public static final int icon_voice_left_2 = 2131558666;

  public static final int icon_voice_left_3 = 2131558667;

  public static final int icon_voice_play_1 = 2131558668;

  public static final int icon_voice_play_2 = 2131558669;

  public static final int icon_voice_play_3 = 2131558670;

  public static final int icon_voice_right_1 = 2131558671;

  public static final int icon_voice_right_2 = 2131558672;

  public static final int icon_voice_right_3 = 2131558673;

  public static final int icon_voice_s = 2131558674;

  public static final int icon_wallet_bg = 2131558675;

  public static final int icon_wallet_charge = 2131558676;

  public static final int icon_wallet_detail = 2131558677;

  public static final int icon_wallet_profit = 2131558678;

  public static final int im_face_icon = 2131558679;

  public static final int loading = 2131558680;

  public static final int login_with_facebook_icon = 2131558681;

  public static final int o_chat_beauty = 2131558682;

  public static final int o_chat_camera = 2131558683;

  public static final int o_chat_camera_0 = 2131558684;

  public static final int o_chat_camera_1 = 2131558685;

  public static final int o_chat_camera_switch = 2131558686;

  public static final int o_chat_charge = 2131558687;

  public static final int o_chat_chat = 2131558688;

  public static final int o_chat_gift = 2131558689;

  public static final int o_chat_gift_2 = 2131558690;

  public static final int o_chat_hang_up = 2131558691;

  public static final int o_chat_img = 2131558692;

  public static final int o_chat_mute_0 = 2131558693;

  public static final int o_chat_mute_1 = 2131558694;

  public static final int o_chat_video = 2131558695;

  public static final int o_chat_voice = 2131558696;

  public static final int o_checked_0 = 2131558697;

  public static final int o_checked_1 = 2131558698;

  public static final int o_find_match_1 = 2131558699;

  public static final int o_find_match_2 = 2131558700;

  /**
   * These four take 2131558701 to 2131558704 in the alphabetical order chat_ing, not_disturb, off,
   * on, so off is 2131558703 rather than the lowest of the group.
   */
  public static final int o_main_line_chat_ing = 2131558701;

  public static final int o_main_line_not_disturb = 2131558702;

  public static final int o_main_line_off = 2131558703;

  public static final int o_main_line_on = 2131558704;

  public static final int o_main_price_video = 2131558705;

  public static final int o_main_price_voice = 2131558706;

  public static final int o_main_use_video = 2131558707;

  public static final int o_main_use_voice = 2131558708;

  public static final int o_my_video_add = 2131558709;

  /**
   * The four names that GiftIconTables.userLineIcons reads from DrawableResources also appear
   * here, at 2131558710 to 2131558713 in the order chat, disturb, off, on. That table's keys 0, 1,
   * 2, 3 pick off, disturb, chat, on, which here sit at offsets 2, 1, 0, 3 from this field, so
   * adding a key to 2131558710 gives the wrong image.
   */
  public static final int o_user_line_chat = 2131558710;

  public static final int o_user_line_disturb = 2131558711;

  public static final int o_user_line_off = 2131558712;

  public static final int o_user_line_on = 2131558713;

  public static final int o_vip_icon = 2131558714;

  public static final int o_wall_play = 2131558715;

  public static final int progress_white = 2131558716;

  public static final int three_point_icon = 2131558717;

  public static final int type_img = 2131558718;

  public static final int type_video = 2131558719;

  public static final int type_voice = 2131558720;

  public static final int voice_cancel = 2131558721;

  public static final int voice_confirm = 2131558722;

  public static final int voice_del = 2131558723;

  public static final int voice_pause = 2131558724;

  /**
   * The highest value; counting from 2131558400 to 2131558725 gives 326 values, and with the one
   * skip that leaves 325 fields.
   */
  public static final int voice_play = 2131558725;
}
