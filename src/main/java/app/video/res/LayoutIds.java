/*
 * Two layout ids, each equal to the R.layout field of the same name.
 */
package app.video.res;

import com.galnovo.flipmatch.R;

/** Layout ids, aliasing R. */
public final class LayoutIds {
    public static final int view_user_home_choose_call = R.layout.view_user_home_choose_call;
    public static final int view_video_play_wrap = R.layout.view_video_play_wrap;
}
