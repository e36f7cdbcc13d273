/*
 * Three string resource ids copied from the app's R class, each constant under the name of the R
 * field it holds.
 */
package res;

import com.galnovo.flipmatch.R;

/** String ids, aliasing R. */
public final class StringRes {
    public static final int im_msg_send_failed = R.string.im_msg_send_failed;
    public static final int match_v3_match_user_exit_tips = R.string.match_v3_match_user_exit_tips;
    public static final int tip_match_live_free = R.string.tip_match_live_free;
}
