/*
 * Four string resource ids copied from the app's R class, each constant under the same name as the
 * R field it holds.
 */
package videores;

import com.galnovo.flipmatch.R;

/** String ids, aliasing R. */
public final class StringIds {
    public static final int report = R.string.report;
    public static final int video_cover_img_failed = R.string.video_cover_img_failed;
    public static final int video_local = R.string.video_local;
    public static final int video_pub_ing = R.string.video_pub_ing;
}
