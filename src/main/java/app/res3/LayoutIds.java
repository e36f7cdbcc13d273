/*
 * Copies R.layout ids into static fields under their R names, for passing to an inflater or to
 * setContentView. The fields fall into groups by prefix (activity_, dialog_, item_, lib_, text_
 * and view_) and are sorted alphabetically.
 */
package app.res3;

import com.galnovo.flipmatch.R;

/** Layout ids, aliasing R. */
public final class LayoutIds {
    /**
     * The two burn_after_reading layouts share a name prefix with the burn_after_reading strings
     * in app.res3.StringIds.
     */
    public static final int activity_burn_after_reading_photo = R.layout.activity_burn_after_reading_photo;
    public static final int activity_burn_after_reading_video = R.layout.activity_burn_after_reading_video;
    public static final int activity_free_video = R.layout.activity_free_video;
    /**
     * The dialog_ ids begin here and run through dialog_vip_recharge_success.
     */
    public static final int dialog_anchor_call_too_much = R.layout.dialog_anchor_call_too_much;
    public static final int dialog_common_confirm = R.layout.dialog_common_confirm;
    public static final int dialog_common_share = R.layout.dialog_common_share;
    public static final int dialog_common_sheet = R.layout.dialog_common_sheet;
    public static final int dialog_common_single_button = R.layout.dialog_common_single_button;
    public static final int dialog_date_picker = R.layout.dialog_date_picker;
    public static final int dialog_deep_chat = R.layout.dialog_deep_chat;
    public static final int dialog_hastitle_string_array = R.layout.dialog_hastitle_string_array;
    public static final int dialog_loading = R.layout.dialog_loading;
    public static final int dialog_progress_before_paying = R.layout.dialog_progress_before_paying;
    public static final int dialog_report_v3 = R.layout.dialog_report_v3;
    public static final int dialog_simple = R.layout.dialog_simple;
    /**
     * dialog_simple, dialog_simple3 and dialog_simple_tip are three separate layouts; the suffixes
     * are part of their R names.
     */
    public static final int dialog_simple3 = R.layout.dialog_simple3;
    public static final int dialog_simple_tip = R.layout.dialog_simple_tip;
    public static final int dialog_string_array = R.layout.dialog_string_array;
    public static final int dialog_unfollow_tip = R.layout.dialog_unfollow_tip;
    public static final int dialog_version_update_v2 = R.layout.dialog_version_update_v2;
    public static final int dialog_vip_recharge_success = R.layout.dialog_vip_recharge_success;
    public static final int item_common_load_more = R.layout.item_common_load_more;
    public static final int item_list_face = R.layout.item_list_face;
    public static final int item_price_tip = R.layout.item_price_tip;
    public static final int item_report_option_v3 = R.layout.item_report_option_v3;
    public static final int lib_activity_base = R.layout.lib_activity_base;
    public static final int lib_default_title_bar = R.layout.lib_default_title_bar;
    public static final int lib_view_network_error = R.layout.lib_view_network_error;
    public static final int text_tips_layout = R.layout.text_tips_layout;
    /**
     * view_chat_face_page and item_list_face are distinct ids despite the shared face wording.
     */
    public static final int view_chat_face_page = R.layout.view_chat_face_page;
    public static final int view_common_gift = R.layout.view_common_gift;
}
