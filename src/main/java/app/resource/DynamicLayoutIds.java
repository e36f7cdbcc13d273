/*
 * Gives the app's layout resource ids named constants under app.resource. Each field holds the
 * same int as its R.layout entry, so it can be passed wherever a layout id is expected, such as
 * when a view is inflated.
 */
package app.resource;

import com.galnovo.flipmatch.R;

/** Layout ids, aliasing R. */
public final class DynamicLayoutIds {
    /**
     * Renaming or deleting the layout file breaks this line at compile time, because R.layout then
     * no longer has the entry.
     */
    public static final int activity_dynamic_video_play = R.layout.activity_dynamic_video_play;
    public static final int activity_my_dynamic = R.layout.activity_my_dynamic;
    public static final int dialog_dynamic_input_light = R.layout.dialog_dynamic_input_light;
    public static final int dialog_voice_record = R.layout.dialog_voice_record;
    public static final int dynamic_videoplay_view = R.layout.dynamic_videoplay_view;
    public static final int item_chat_choose_img = R.layout.item_chat_choose_img;
    /**
     * The comment-row layouts come as four ids: a parent and a child row, each with a _voice
     * variant.
     */
    public static final int item_dynamic_comment_child = R.layout.item_dynamic_comment_child;
    public static final int item_dynamic_comment_child_voice = R.layout.item_dynamic_comment_child_voice;
    public static final int item_dynamic_comment_parent = R.layout.item_dynamic_comment_parent;
    public static final int item_dynamic_comment_parent_voice = R.layout.item_dynamic_comment_parent_voice;
    public static final int item_dynamic_img = R.layout.item_dynamic_img;
    public static final int item_dynamic_img2 = R.layout.item_dynamic_img2;
    /**
     * The report layouts are split into head, body (two ids), and foot.
     */
    public static final int item_dynamic_report = R.layout.item_dynamic_report;
    public static final int item_dynamic_report_2 = R.layout.item_dynamic_report_2;
    public static final int item_dynamic_report_foot = R.layout.item_dynamic_report_foot;
    public static final int item_dynamic_report_head = R.layout.item_dynamic_report_head;
    public static final int item_dynamic_text = R.layout.item_dynamic_text;
    public static final int item_dynamic_video = R.layout.item_dynamic_video;
    public static final int item_dynamic_voice = R.layout.item_dynamic_voice;
    public static final int view_chat_face = R.layout.view_chat_face;
    public static final int view_chat_indicator = R.layout.view_chat_indicator;
    public static final int view_dynamic_top = R.layout.view_dynamic_top;
    public static final int view_dynamic_voice = R.layout.view_dynamic_voice;
}
