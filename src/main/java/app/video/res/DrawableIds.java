/*
 * Three mipmap ids, each holding the value of the R.mipmap field whose name it shares.
 */
package app.video.res;

import com.galnovo.flipmatch.R;

/** Mipmap ids, aliasing R. */
public final class DrawableIds {
    public static final int icon_video_follow_2_0 = R.mipmap.icon_video_follow_2_0;
    public static final int icon_video_follow_2_1 = R.mipmap.icon_video_follow_2_1;
    public static final int icon_video_zan_01 = R.mipmap.icon_video_zan_01;
}
