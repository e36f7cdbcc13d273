/*
 * Four mipmap resource ids copied from the app's R class, each constant named after the R field it
 * holds.
 */
package videores;

import com.galnovo.flipmatch.R;

/** Mipmap ids, aliasing R. */
public final class DrawableIds {
    public static final int icon_video_music_collect_0 = R.mipmap.icon_video_music_collect_0;
    public static final int icon_video_music_collect_1 = R.mipmap.icon_video_music_collect_1;
    public static final int icon_video_music_pause = R.mipmap.icon_video_music_pause;
    public static final int icon_video_music_play = R.mipmap.icon_video_music_play;
}
