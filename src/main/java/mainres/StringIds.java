/*
 * Static final int copies of R.string entries under the same names, so code can name these strings
 * through StringIds. The values are ids, not the text itself.
 */
package mainres;

import com.galnovo.flipmatch.R;

/** String ids, aliasing R. */
public final class StringIds {
    public static final int alumb = R.string.alumb;
    public static final int camera = R.string.camera;
    public static final int edit_profile = R.string.edit_profile;
    public static final int edit_profile_name_empty = R.string.edit_profile_name_empty;
    public static final int edit_profile_not_update = R.string.edit_profile_not_update;
}
