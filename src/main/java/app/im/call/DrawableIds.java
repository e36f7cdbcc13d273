/*
 * Holds named int constants that other classes read by field name; the class has no methods and no
 * state beyond these fixed values. Most fields get their value inline, so they are compile-time
 * constants that javac copies into every class that reads them, and a changed value here only
 * reaches those classes once they are recompiled. Eleven fields are declared blank and set in the
 * static block at the end. They are not compile-time constants, so callers read them at run time,
 * which first triggers this class's initialization.
 */
package app.im.call;

/**
 * Declared final, so no subclass can add or shadow constants.
 */
public final class DrawableIds {
    /**
     * The values do not form one unbroken run. For example, bg_load_failure and btn_to_publish
     * differ by 7. Neighbouring names need not hold neighbouring values, so code must not step
     * from one field to the next by adding one.
     */
    public static final int bg_load_failure = 2131558402;
    public static final int btn_to_publish = 2131558409;
    /**
     * face_001 through face_103 hold consecutive values, so face_n equals face_001 + n − 1. For
     * example, face_010 = 2131558414 + 9 = 2131558423. A new face inserted in the middle would
     * break that arithmetic for every later name.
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
    /**
     * face_103 = 2131558414 + 102 = 2131558516 closes the consecutive face run.
     */
    public static final int face_103 = 2131558516;
    /**
     * This value is one past face_103, so code that counts up through the face values must stop at
     * face_103 or it reaches this field's value.
     */
    public static final int face_pressed_icon = 2131558517;
    public static final int ic_launcher_sys_msg = 2131558522;
    public static final int icon_arrow_right = 2131558523;
    public static final int icon_avatar_placeholder = 2131558526;
    public static final int icon_back = 2131558527;
    public static final int icon_back_w = 2131558528;
    public static final int icon_bg_gift = 2131558529;
    public static final int icon_chat_add = 2131558539;
    public static final int icon_chat_face = 2131558542;
    public static final int icon_chat_follow_close = 2131558543;
    public static final int icon_chat_gift_arrow = 2131558544;
    /**
     * One above icon_chat_gift_arrow, as the _2 suffix would suggest; icon_chat_gift_lian follows
     * directly after.
     */
    public static final int icon_chat_gift_arrow_2 = 2131558545;
    public static final int icon_chat_gift_lian = 2131558546;
    public static final int icon_chat_keyboard = 2131558547;
    public static final int icon_chat_msg_warn = 2131558548;
    public static final int icon_chat_option_more = 2131558549;
    public static final int icon_chat_room_back = 2131558550;
    /**
     * This and icon_chat_video_2 are blank finals set in the static block to 2131558551 and
     * 2131558552. Those values fall between icon_chat_room_back (2131558550) and icon_chat_voice
     * (2131558553), so the ordering by value is unbroken even though they are not initialized
     * inline.
     */
    public static final int icon_chat_video_1;
    public static final int icon_chat_video_2;
    public static final int icon_chat_voice = 2131558553;
    public static final int icon_chat_voice_1 = 2131558554;
    /**
     * Blank final set in the static block to 2131558555, between icon_chat_voice_1 (2131558554)
     * and icon_chat_words (2131558556). Unlike its _1 sibling, it is not a compile-time constant.
     */
    public static final int icon_chat_voice_2;
    public static final int icon_chat_words = 2131558556;
    /**
     * icon_checked gets 2131558557 and icon_checked_none gets 2131558558 in the static block. Both
     * fall between icon_chat_words and icon_coin. Readers of either field load the value at run
     * time instead of having it inlined.
     */
    public static final int icon_checked;
    public static final int icon_checked_none;
    public static final int icon_coin = 2131558559;
    public static final int icon_edit_edit = 2131558568;
    public static final int icon_face_delete = 2131558569;
    public static final int icon_goto = 2131558570;
    public static final int icon_live_gift_3 = 2131558574;
    public static final int icon_live_gift_anim_3 = 2131558575;
    public static final int icon_live_gift_anim_4 = 2131558576;
    public static final int icon_live_gift_anim_5 = 2131558577;
    /**
     * The ten count fields run consecutively, so digit d maps to icon_live_gift_count_0 + d. For
     * example, d = 7 gives 2131558578 + 7 = 2131558585, which is icon_live_gift_count_7.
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
    public static final int icon_location_marker = 2131558593;
    public static final int icon_main_search = 2131558603;
    public static final int icon_no_data = 2131558609;
    public static final int icon_price_close = 2131558610;
    public static final int icon_price_tip = 2131558611;
    public static final int icon_search_clear = 2131558613;
    public static final int icon_sex_female_1 = 2131558614;
    public static final int icon_sex_male_1 = 2131558615;
    public static final int icon_translate_close = 2131558617;
    public static final int icon_translate_open = 2131558618;
    public static final int icon_user_home_video = 2131558619;
    public static final int icon_user_home_voice = 2131558620;
    /**
     * All six voice fields are blank finals set in the static block. The left ones are 2131558665
     * to 2131558667 and the right ones are 2131558671 to 2131558673, so within each side the value
     * rises by one per suffix, but a gap of 4 separates left_3 from right_1.
     */
    public static final int icon_voice_left_1;
    public static final int icon_voice_left_2;
    public static final int icon_voice_left_3;
    public static final int icon_voice_right_1;
    public static final int icon_voice_right_2;
    public static final int icon_voice_right_3;
    public static final int im_face_icon = 2131558679;
    public static final int loading = 2131558680;
    public static final int o_chat_camera = 2131558683;
    public static final int o_chat_gift_2 = 2131558690;
    public static final int o_chat_img = 2131558692;
    public static final int o_chat_video = 2131558695;
    public static final int o_chat_voice = 2131558696;
    public static final int o_user_line_chat = 2131558710;
    public static final int o_user_line_disturb = 2131558711;
    public static final int o_user_line_off = 2131558712;
    public static final int o_user_line_on = 2131558713;
    public static final int o_vip_icon = 2131558714;
    /**
     * Holds the highest value in this class, 2131558717.
     */
    public static final int three_point_icon = 2131558717;

    static {
        // Each of the eleven blank finals above must be assigned exactly once in this block. The
        // compiler rejects a missing or repeated assignment. Statement order does not matter,
        // because no assignment reads another field.
        icon_checked_none = 2131558558;
        icon_checked = 2131558557;
        icon_voice_left_1 = 2131558665;
        icon_voice_left_2 = 2131558666;
        icon_voice_left_3 = 2131558667;
        icon_voice_right_1 = 2131558671;
        icon_voice_right_2 = 2131558672;
        icon_voice_right_3 = 2131558673;
        icon_chat_video_1 = 2131558551;
        icon_chat_video_2 = 2131558552;
        icon_chat_voice_2 = 2131558555;
    }
}
