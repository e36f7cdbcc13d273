/*
 * Five layout resource ids copied from the app's R class, each constant named after the R field it
 * holds, usable wherever a layout id is expected.
 */
package res;

import com.galnovo.flipmatch.R;

/** Layout ids, aliasing R. */
public final class LayoutIds {
    public static final int activity_video_choose = R.layout.activity_video_choose;
    public static final int activity_video_play = R.layout.activity_video_play;
    public static final int item_single_check_box = R.layout.item_single_check_box;
    public static final int view_chat_face = R.layout.view_chat_face;
    public static final int view_chat_indicator = R.layout.view_chat_indicator;
}
