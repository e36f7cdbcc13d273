/*
 * Four layout resource ids copied from the app's R class, each constant named after the R field it
 * holds.
 */
package videores;

import com.galnovo.flipmatch.R;

/** Layout ids, aliasing R. */
public final class LayoutIds {
    public static final int activity_video_choose = R.layout.activity_video_choose;
    public static final int activity_video_report = R.layout.activity_video_report;
    public static final int item_music = R.layout.item_music;
    public static final int item_music_head = R.layout.item_music_head;
}
