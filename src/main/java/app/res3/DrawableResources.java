/*
 * Maps drawable resource names to int ids. Across the whole class, a name that sorts later always
 * has a larger id, whether it is set by an initializer or in the static block, so the two groups
 * interleave by value. Initialized fields are compile-time constants that javac copies into
 * callers. Static-block fields are read from this class at run time.
 */
package app.res3;

/**
 * Image resource IDs.
 * Constant names are tied to resource filenames.
 */
public final class DrawableResources {
    /**
     * Declared first, yet bg_load_failure at the end of this group has the smaller id 2131558402,
     * in line with its name sorting earlier.
     */
    public static final int btn_to_publish = 2131558409;

    /**
     * The two back icons take adjacent ids, directly after icon_avatar_placeholder's 2131558526
     * from the static block.
     */
    public static final int icon_back = 2131558527;
    public static final int icon_back_w = 2131558528;

    /**
     * icon_chat_face to icon_coin span 2131558542 to 2131558559, with gaps between some
     * neighbours.
     */
    public static final int icon_chat_face = 2131558542;
    public static final int icon_chat_keyboard = 2131558547;
    public static final int icon_chat_room_back = 2131558550;
    public static final int icon_checked = 2131558557;
    public static final int icon_checked_none = 2131558558;
    public static final int icon_coin = 2131558559;

    /**
     * icon_edit_edit (2131558568) and icon_goto (2131558570) sit on either side of
     * icon_face_delete, which the static block sets to 2131558569.
     */
    public static final int icon_edit_edit = 2131558568;

    public static final int icon_goto = 2131558570;

    /**
     * The gift drawables form one unbroken run: icon_live_gift_3 at 2131558574, the three anim
     * frames at 2131558575 to 2131558577, then icon_live_gift_count_0 to icon_live_gift_count_9
     * from 2131558578.
     */
    public static final int icon_live_gift_3 = 2131558574;
    public static final int icon_live_gift_anim_3 = 2131558575;
    public static final int icon_live_gift_anim_4 = 2131558576;
    public static final int icon_live_gift_anim_5 = 2131558577;

    /**
     * icon_no_data, icon_price_close and icon_price_tip take three consecutive ids, 2131558609 to
     * 2131558611.
     */
    public static final int icon_no_data = 2131558609;
    public static final int icon_price_close = 2131558610;
    public static final int icon_price_tip = 2131558611;

    /**
     * icon_search_clear, icon_sex_female_1 and icon_sex_male_1 are consecutive, 2131558613 to
     * 2131558615.
     */
    public static final int icon_search_clear = 2131558613;
    public static final int icon_sex_female_1 = 2131558614;
    public static final int icon_sex_male_1 = 2131558615;

    public static final int icon_user_home_video = 2131558619;
    public static final int icon_user_home_voice = 2131558620;
    /**
     * loading (2131558680) falls between the last icon_ id (2131558620) and the first o_ id
     * (2131558710).
     */
    public static final int loading = 2131558680;

    /**
     * Directly follows o_user_line_on's 2131558713, which the static block assigns.
     */
    public static final int o_vip_icon = 2131558714;
    /**
     * The lowest id in the class, matching its name sorting before btn_to_publish.
     */
    public static final int bg_load_failure = 2131558402;


    /**
     * From here down to o_user_line_on, every field is a blank final. The static block must assign
     * each exactly once or the class does not compile, and none of them can be a switch case
     * label.
     */
    public static final int face_001;
    public static final int face_002;
    public static final int face_003;
    public static final int face_004;
    public static final int face_005;
    public static final int face_006;
    public static final int face_007;
    public static final int face_008;
    public static final int face_009;
    public static final int face_010;
    public static final int face_011;
    public static final int face_012;
    public static final int face_013;
    public static final int face_014;
    public static final int face_015;
    public static final int face_016;
    public static final int face_017;
    public static final int face_018;
    public static final int face_019;
    public static final int face_020;
    public static final int face_021;
    public static final int face_022;
    public static final int face_023;
    public static final int face_024;
    public static final int face_025;
    public static final int face_026;
    public static final int face_027;
    public static final int face_028;
    public static final int face_029;
    public static final int face_030;
    public static final int face_031;
    public static final int face_032;
    public static final int face_033;
    public static final int face_034;
    public static final int face_035;
    public static final int face_036;
    public static final int face_037;
    public static final int face_038;
    public static final int face_039;
    public static final int face_040;
    public static final int face_041;
    public static final int face_042;
    public static final int face_043;
    public static final int face_044;
    public static final int face_045;
    public static final int face_046;
    public static final int face_047;
    public static final int face_048;
    public static final int face_049;
    public static final int face_050;
    public static final int face_051;
    public static final int face_052;
    public static final int face_053;
    public static final int face_054;
    public static final int face_055;
    public static final int face_056;
    public static final int face_057;
    public static final int face_058;
    public static final int face_059;
    public static final int face_060;
    public static final int face_061;
    public static final int face_062;
    public static final int face_063;
    public static final int face_064;
    public static final int face_065;
    public static final int face_066;
    public static final int face_067;
    public static final int face_068;
    public static final int face_069;
    public static final int face_070;
    public static final int face_071;
    public static final int face_072;
    public static final int face_073;
    public static final int face_074;
    public static final int face_075;
    public static final int face_076;
    public static final int face_077;
    public static final int face_078;
    public static final int face_079;
    public static final int face_080;
    public static final int face_081;
    public static final int face_082;
    public static final int face_083;
    public static final int face_084;
    public static final int face_085;
    public static final int face_086;
    public static final int face_087;
    public static final int face_088;
    public static final int face_089;
    public static final int face_090;
    public static final int face_091;
    public static final int face_092;
    public static final int face_093;
    public static final int face_094;
    public static final int face_095;
    public static final int face_096;
    public static final int face_097;
    public static final int face_098;
    public static final int face_099;
    public static final int face_100;
    public static final int face_101;
    public static final int face_102;
    public static final int face_103;

    /**
     * Set below to 2131558526 and 2131558569, values that fall between their initialized
     * neighbours by both name and value.
     */
    public static final int icon_avatar_placeholder;
    public static final int icon_face_delete;

    /**
     * Each id is 2131558578 plus the digit in the name; for example, icon_live_gift_count_7 is
     * 2131558585.
     */
    public static final int icon_live_gift_count_0;
    public static final int icon_live_gift_count_1;
    public static final int icon_live_gift_count_2;
    public static final int icon_live_gift_count_3;
    public static final int icon_live_gift_count_4;
    public static final int icon_live_gift_count_5;
    public static final int icon_live_gift_count_6;
    public static final int icon_live_gift_count_7;
    public static final int icon_live_gift_count_8;
    public static final int icon_live_gift_count_9;

    /**
     * Four states in name order (chat, disturb, off, on), set below to 2131558710 through
     * 2131558713.
     */
    public static final int o_user_line_chat;
    public static final int o_user_line_disturb;
    public static final int o_user_line_off;
    public static final int o_user_line_on;

    static {
        // Each face_NNN gets 2131558413 plus NNN: face_001 is 2131558414, face_050 is 2131558463
        // and face_103 is 2131558516, giving 103 ids with no gaps.
        face_001 = 2131558414;
        face_002 = 2131558415;
        face_003 = 2131558416;
        face_004 = 2131558417;
        face_005 = 2131558418;
        face_006 = 2131558419;
        face_007 = 2131558420;
        face_008 = 2131558421;
        face_009 = 2131558422;
        face_010 = 2131558423;
        face_011 = 2131558424;
        face_012 = 2131558425;
        face_013 = 2131558426;
        face_014 = 2131558427;
        face_015 = 2131558428;
        face_016 = 2131558429;
        face_017 = 2131558430;
        face_018 = 2131558431;
        face_019 = 2131558432;
        face_020 = 2131558433;
        face_021 = 2131558434;
        face_022 = 2131558435;
        face_023 = 2131558436;
        face_024 = 2131558437;
        face_025 = 2131558438;
        face_026 = 2131558439;
        face_027 = 2131558440;
        face_028 = 2131558441;
        face_029 = 2131558442;
        face_030 = 2131558443;
        face_031 = 2131558444;
        face_032 = 2131558445;
        face_033 = 2131558446;
        face_034 = 2131558447;
        face_035 = 2131558448;
        face_036 = 2131558449;
        face_037 = 2131558450;
        face_038 = 2131558451;
        face_039 = 2131558452;
        face_040 = 2131558453;
        face_041 = 2131558454;
        face_042 = 2131558455;
        face_043 = 2131558456;
        face_044 = 2131558457;
        face_045 = 2131558458;
        face_046 = 2131558459;
        face_047 = 2131558460;
        face_048 = 2131558461;
        face_049 = 2131558462;
        face_050 = 2131558463;
        face_051 = 2131558464;
        face_052 = 2131558465;
        face_053 = 2131558466;
        face_054 = 2131558467;
        face_055 = 2131558468;
        face_056 = 2131558469;
        face_057 = 2131558470;
        face_058 = 2131558471;
        face_059 = 2131558472;
        face_060 = 2131558473;
        face_061 = 2131558474;
        face_062 = 2131558475;
        face_063 = 2131558476;
        face_064 = 2131558477;
        face_065 = 2131558478;
        face_066 = 2131558479;
        face_067 = 2131558480;
        face_068 = 2131558481;
        face_069 = 2131558482;
        face_070 = 2131558483;
        face_071 = 2131558484;
        face_072 = 2131558485;
        face_073 = 2131558486;
        face_074 = 2131558487;
        face_075 = 2131558488;
        face_076 = 2131558489;
        face_077 = 2131558490;
        face_078 = 2131558491;
        face_079 = 2131558492;
        face_080 = 2131558493;
        face_081 = 2131558494;
        face_082 = 2131558495;
        face_083 = 2131558496;
        face_084 = 2131558497;
        face_085 = 2131558498;
        face_086 = 2131558499;
        face_087 = 2131558500;
        face_088 = 2131558501;
        face_089 = 2131558502;
        face_090 = 2131558503;
        face_091 = 2131558504;
        face_092 = 2131558505;
        face_093 = 2131558506;
        face_094 = 2131558507;
        face_095 = 2131558508;
        face_096 = 2131558509;
        face_097 = 2131558510;
        face_098 = 2131558511;
        face_099 = 2131558512;
        face_100 = 2131558513;
        face_101 = 2131558514;
        face_102 = 2131558515;
        face_103 = 2131558516;

        // Jumps past face_103's 2131558516 to 2131558526, one below the initializer value of
        // icon_back.
        icon_avatar_placeholder = 2131558526;
        icon_face_delete = 2131558569;

        // Assigned in digit order, each value one more than the last, continuing straight on from
        // icon_live_gift_anim_5's 2131558577.
        icon_live_gift_count_0 = 2131558578;
        icon_live_gift_count_1 = 2131558579;
        icon_live_gift_count_2 = 2131558580;
        icon_live_gift_count_3 = 2131558581;
        icon_live_gift_count_4 = 2131558582;
        icon_live_gift_count_5 = 2131558583;
        icon_live_gift_count_6 = 2131558584;
        icon_live_gift_count_7 = 2131558585;
        icon_live_gift_count_8 = 2131558586;
        icon_live_gift_count_9 = 2131558587;

        // Consecutive, ending one below the initializer value of o_vip_icon.
        o_user_line_chat = 2131558710;
        o_user_line_disturb = 2131558711;
        o_user_line_off = 2131558712;
        o_user_line_on = 2131558713;
    }

}
