/*
 * Copies R.string ids under their R names, for getString or a text view's setText; each field is
 * an id, not the text. The fields are sorted alphabetically, so related keys such as the
 * burn_after_reading and user_home_online_state ones sit together.
 */
package app.res3;

import com.galnovo.flipmatch.R;

/** String ids, aliasing R. */
public final class StringIds {
    public static final int burn_after_reading_photo_burned = R.string.burn_after_reading_photo_burned;
    public static final int burn_after_reading_price_tips = R.string.burn_after_reading_price_tips;
    public static final int burn_after_reading_tips = R.string.burn_after_reading_tips;
    public static final int burn_after_reading_video_burned = R.string.burn_after_reading_video_burned;
    /**
     * camera, microphone and mobile_storage are separate string keys that sit side by side only
     * through the alphabetical order.
     */
    public static final int camera = R.string.camera;
    public static final int cancel = R.string.cancel;
    public static final int confirm = R.string.confirm;
    public static final int copy_success = R.string.copy_success;
    public static final int edit_profile_right_date = R.string.edit_profile_right_date;
    public static final int live_send_gift_3 = R.string.live_send_gift_3;
    public static final int load_failure = R.string.load_failure;
    /**
     * Two separate keys that share the match_deep_chat prefix.
     */
    public static final int match_deep_chat_anchor = R.string.match_deep_chat_anchor;
    public static final int match_deep_chat_audience = R.string.match_deep_chat_audience;
    public static final int microphone = R.string.microphone;
    public static final int mobile_storage = R.string.mobile_storage;
    public static final int open_vip_ispending = R.string.open_vip_ispending;
    public static final int photo_privte_tip = R.string.photo_privte_tip;
    public static final int unfollow_tip = R.string.unfollow_tip;
    /**
     * The three online-state strings sit together: offline, online and talking.
     */
    public static final int user_home_online_state_offline = R.string.user_home_online_state_offline;
    public static final int user_home_online_state_online = R.string.user_home_online_state_online;
    public static final int user_home_online_state_talking = R.string.user_home_online_state_talking;
    public static final int version_download_url_error = R.string.version_download_url_error;
    public static final int video_privte_tip = R.string.video_privte_tip;
}
