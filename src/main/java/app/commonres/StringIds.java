package app.commonres;

import com.galnovo.flipmatch.R;

/** String ids, aliasing R. */
public final class StringIds {
    public static final int video_pub_failed = R.string.video_pub_failed;
}
