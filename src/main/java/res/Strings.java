package res;

import com.galnovo.flipmatch.R;

/** String ids, aliasing R. */
public final class Strings {
    public static final int delete = R.string.delete;
    public static final int report = R.string.report;
}
