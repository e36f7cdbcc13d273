/*
 * Two style resource ids copied from the app's R class under the same names.
 */
package res;

import com.galnovo.flipmatch.R;

/** Style ids, aliasing R. */
public final class StyleRes {
    public static final int bottomToTopAnim = R.style.bottomToTopAnim;
    public static final int dialog2 = R.style.dialog2;
}
