/*
 * Copies string resource ids from R under unchanged names, so code can refer to them here rather
 * than through R.string. Each constant equals its R field, and the entries are sorted
 * alphabetically by name; keep that order when adding one.
 */
package drawable;

import com.galnovo.flipmatch.R;

/** String ids, aliasing R. */
public final class StringResIds {
    public static final int call_poor_signal = R.string.call_poor_signal;
    public static final int cancel = R.string.cancel;
    public static final int chat_coin_not_enough = R.string.chat_coin_not_enough;
    public static final int chat_hang_up_tip_video = R.string.chat_hang_up_tip_video;
    public static final int chat_invite_tip_1 = R.string.chat_invite_tip_1;
    public static final int chat_invite_tip_2 = R.string.chat_invite_tip_2;
    /**
     * The R field on the right must match the resource name exactly as it is defined, spelling
     * included, or this line won't compile.
     */
    public static final int chat_not_respone = R.string.chat_not_respone;
    public static final int chat_to_cancel = R.string.chat_to_cancel;
    public static final int chat_to_refuse = R.string.chat_to_refuse;
    public static final int connection_failed = R.string.connection_failed;
    /**
     * The five star ids are separate constants listed from 1 to 5, so a caller choosing one by
     * star count has to map each number to its own constant.
     */
    public static final int evaluate_star_1 = R.string.evaluate_star_1;
    public static final int evaluate_star_2 = R.string.evaluate_star_2;
    public static final int evaluate_star_3 = R.string.evaluate_star_3;
    public static final int evaluate_star_4 = R.string.evaluate_star_4;
    public static final int evaluate_star_5 = R.string.evaluate_star_5;
    public static final int evaluation_success_tips = R.string.evaluation_success_tips;
    public static final int free_call_will_end_in_s = R.string.free_call_will_end_in_s;
    public static final int free_trial_anchor_tip = R.string.free_trial_anchor_tip;
    public static final int get_coin_after_evaluation = R.string.get_coin_after_evaluation;
    public static final int im_msg_send_failed = R.string.im_msg_send_failed;
    public static final int main_me_v2_item_title_setting = R.string.main_me_v2_item_title_setting;
    public static final int permission_camera_refused = R.string.permission_camera_refused;
    public static final int permission_setting_tip = R.string.permission_setting_tip;
    /**
     * Long names are kept whole rather than shortened, so searching for the resource name also
     * finds it here.
     */
    public static final int recharge_is_confirming_please_try_later = R.string.recharge_is_confirming_please_try_later;
    public static final int report_success_tips = R.string.report_success_tips;
    public static final int translation_has_been_turned_off = R.string.translation_has_been_turned_off;
    public static final int video_poor_quality_reconnect = R.string.video_poor_quality_reconnect;
}
