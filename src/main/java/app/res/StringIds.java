package app.res;

import com.galnovo.flipmatch.R;

/** String ids, aliasing R. */
public final class StringIds {
    public static final int video_report_tip_3 = R.string.video_report_tip_3;
}
