package app.res;

import com.galnovo.flipmatch.R;

/** Mipmap ids, aliasing R. */
public final class DrawableIds {
    public static final int icon_video_report_checked = R.mipmap.icon_video_report_checked;
}
