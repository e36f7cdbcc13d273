package commonres;

import com.galnovo.flipmatch.R;

/** String ids, aliasing R. */
public final class StringRes {
    public static final int content_empty = R.string.content_empty;
}
