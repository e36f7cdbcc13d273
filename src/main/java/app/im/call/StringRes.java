/*
 * Republishes string resource ids from the app's generated R class as static int constants. The
 * chat, appeal, verification, notification and message-type code in this package reads its text
 * through these names. Each constant holds the same int as the R field it copies.
 */
package app.im.call;

import com.galnovo.flipmatch.R;

/** String ids, aliasing R. */
public final class StringRes {
    /**
     * Renaming a constant here does not rename the string resource, and renaming a resource breaks
     * the matching line here at compile time.
     */
    public static final int appeal_failed = R.string.appeal_failed;
    public static final int appeal_successful = R.string.appeal_successful;
    public static final int appealing = R.string.appealing;
    public static final int ask_for_gift = R.string.ask_for_gift;
    public static final int ask_for_gift_wait_for_reaponse = R.string.ask_for_gift_wait_for_reaponse;
    public static final int black = R.string.black;
    public static final int black_ing = R.string.black_ing;
    public static final int cancel = R.string.cancel;
    public static final int chat_duration_2 = R.string.chat_duration_2;
    public static final int confirm = R.string.confirm;
    public static final int content_empty = R.string.content_empty;
    public static final int follow = R.string.follow;
    public static final int following = R.string.following;
    public static final int go_Appeal = R.string.go_Appeal;
    public static final int im_forward_ta_home = R.string.im_forward_ta_home;
    public static final int im_msg_send_failed = R.string.im_msg_send_failed;
    public static final int im_no_image = R.string.im_no_image;
    public static final int im_offline_tips = R.string.im_offline_tips;
    public static final int im_please_choose_image = R.string.im_please_choose_image;
    public static final int im_press_say = R.string.im_press_say;
    public static final int im_record_audio_too_short = R.string.im_record_audio_too_short;
    public static final int im_unpress_stop = R.string.im_unpress_stop;
    public static final int login_status_Invalid = R.string.login_status_Invalid;
    public static final int main_me_v2_item_title_setting = R.string.main_me_v2_item_title_setting;
    public static final int match_chat_warning = R.string.match_chat_warning;
    public static final int message_add_common_words_title = R.string.message_add_common_words_title;
    public static final int message_edit_common_words_title = R.string.message_edit_common_words_title;
    public static final int message_manage_common_words_title = R.string.message_manage_common_words_title;
    public static final int notification_normal_desc = R.string.notification_normal_desc;
    public static final int notification_normal_title = R.string.notification_normal_title;
    public static final int permission_setting_tip = R.string.permission_setting_tip;
    public static final int please_dont_repeat_your_action = R.string.please_dont_repeat_your_action;
    public static final int report = R.string.report;
    public static final int report_success_tips = R.string.report_success_tips;
    public static final int translation_has_been_turned_off = R.string.translation_has_been_turned_off;
    public static final int verify_failed = R.string.verify_failed;
    public static final int verify_successful = R.string.verify_successful;
    /**
     * The im_type_ entries and im_view_more follow the alphabetical block rather than sitting in
     * it. Position carries no meaning, since every constant is read by name.
     */
    public static final int im_type_chat_cancel_1 = R.string.im_type_chat_cancel_1;
    public static final int im_type_chat_cancel_2 = R.string.im_type_chat_cancel_2;
    public static final int im_type_chat_refuse_1 = R.string.im_type_chat_refuse_1;
    public static final int im_type_chat_refuse_2 = R.string.im_type_chat_refuse_2;
    public static final int im_type_image = R.string.im_type_image;
    public static final int im_type_voice = R.string.im_type_voice;
    public static final int im_type_gift = R.string.im_type_gift;
    public static final int im_type_video = R.string.im_type_video;
    public static final int im_view_more = R.string.im_view_more;
}
