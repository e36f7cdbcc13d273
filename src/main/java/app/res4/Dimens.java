package app.res4;

import com.galnovo.flipmatch.R;

/** Dimension ids, aliasing R. */
public final class Dimens {
    public static final int album_item_height = R.dimen.album_item_height;
}
