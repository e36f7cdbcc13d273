/*
 * Seven string ids are copied from R.string under unchanged names; each constant holds the value R
 * has for that name when this class is initialised.
 */
package app.video.res;

import com.galnovo.flipmatch.R;

/** String ids, aliasing R. */
public final class StringIds {
    public static final int delete = R.string.delete;
    public static final int report = R.string.report;
    public static final int user_home_close_all = R.string.user_home_close_all;
    public static final int user_home_price_video = R.string.user_home_price_video;
    public static final int user_home_price_voice = R.string.user_home_price_voice;
    public static final int video_public_tip = R.string.video_public_tip;
    public static final int video_set_public = R.string.video_set_public;
}
