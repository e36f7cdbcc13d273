/*
 * Static final int copies of four R.id entries, kept under their R names, for looking views up
 * with findViewById.
 */
package mainres;

import com.galnovo.flipmatch.R;

/** View ids, aliasing R. */
public final class ViewIds {
    public static final int avatar = R.id.avatar;
    public static final int btn_avatar = R.id.btn_avatar;
    public static final int btn_save = R.id.btn_save;
    public static final int name = R.id.name;
}
