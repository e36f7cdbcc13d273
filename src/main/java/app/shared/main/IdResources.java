/*
 * Gives view ids named constants. Each field holds the same int as its R.id entry, so findViewById
 * can use these in place of R.id.
 */
package app.shared.main;

import com.galnovo.flipmatch.R;

/** View ids, aliasing R. */
public final class IdResources {
    /**
     * These ids only resolve to views in layouts that declare them.
     */
    public static final int age_tv = R.id.age_tv;
    public static final int character_tv = R.id.character_tv;
    public static final int group_coins = R.id.group_coins;
    public static final int like_num_tv = R.id.like_num_tv;
    public static final int name_tv = R.id.name_tv;
    public static final int rb_check = R.id.rb_check;
    public static final int self_introduce_tv = R.id.self_introduce_tv;
    public static final int tv_coins = R.id.tv_coins;
    public static final int tv_report_text = R.id.tv_report_text;
    /**
     * The user_ fields follow the same R.id rule as the rest.
     */
    public static final int user_cover_img = R.id.user_cover_img;
    public static final int user_flag_img = R.id.user_flag_img;
    public static final int user_status_circle_view = R.id.user_status_circle_view;
    public static final int user_status_layout = R.id.user_status_layout;
    public static final int user_status_tv = R.id.user_status_tv;
}
