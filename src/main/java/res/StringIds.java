/*
 * Two string resource ids copied from the app's R class under the same names.
 */
package res;

import com.galnovo.flipmatch.R;

/** String ids, aliasing R. */
public final class StringIds {
    public static final int video_local = R.string.video_local;
    public static final int video_play_error = R.string.video_play_error;
}
