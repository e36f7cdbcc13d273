/*
 * Republishes layout resource ids from the app's generated R class as static int constants.
 * Screens and lists in this package inflate their layouts through these names, and each constant
 * holds the same int as the R field it copies.
 */
package app.im.call;

import com.galnovo.flipmatch.R;

/** Layout ids, aliasing R. */
public final class LayoutRes {
    /**
     * A new layout needs both its resource file and a matching line here before code in this
     * package can use it under this class.
     */
    public static final int activity_chat_add_common_words = R.layout.activity_chat_add_common_words;
    public static final int activity_chat_choose_img = R.layout.activity_chat_choose_img;
    public static final int activity_chat_manage_common_words = R.layout.activity_chat_manage_common_words;
    public static final int activity_chat_room = R.layout.activity_chat_room;
    public static final int activity_gender_change_appeal = R.layout.activity_gender_change_appeal;
    public static final int activity_gender_verify = R.layout.activity_gender_verify;
    public static final int activity_sys_msg = R.layout.activity_sys_msg;
    public static final int dialog_chat_gift = R.layout.dialog_chat_gift;
    public static final int dialog_im_offline_tips = R.layout.dialog_im_offline_tips;
    public static final int item_chat_gift = R.layout.item_chat_gift;
    public static final int item_chat_gift_count = R.layout.item_chat_gift_count;
    public static final int item_chat_manage_words = R.layout.item_chat_manage_words;
    public static final int item_chat_words = R.layout.item_chat_words;
    public static final int item_location = R.layout.item_location;
    public static final int item_match_chat = R.layout.item_match_chat;
    public static final int item_sys_msg = R.layout.item_sys_msg;
    public static final int notification_foreground_service = R.layout.notification_foreground_service;
    public static final int view_chat_face = R.layout.view_chat_face;
    public static final int view_chat_image = R.layout.view_chat_image;
    public static final int view_chat_indicator = R.layout.view_chat_indicator;
    public static final int view_chat_room1 = R.layout.view_chat_room1;
    public static final int view_chat_words = R.layout.view_chat_words;
    public static final int view_gift_count = R.layout.view_gift_count;
    /**
     * The last two entries break the alphabetical order of the rest. Order has no effect, since
     * each constant is read by name.
     */
    public static final int item_chat_msg = R.layout.item_chat_msg;
    public static final int item_chat_choose_img = R.layout.item_chat_choose_img;
}
