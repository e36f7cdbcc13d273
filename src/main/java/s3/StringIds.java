/*
 * One string resource id copied from the app's R class under the same name.
 */
package s3;

import com.galnovo.flipmatch.R;

/** String ids, aliasing R. */
public final class StringIds {
    public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
}
