/*
 * Gives style resource ids named constants, each equal to its R.style entry.
 */
package app.resource;

import com.galnovo.flipmatch.R;

/** Style ids, aliasing R. */
public final class ResStyles {
    public static final int bottomToTopAnim = R.style.bottomToTopAnim;
    public static final int dialog = R.style.dialog;
    public static final int dialog2 = R.style.dialog2;
}
