package app.res2;

import com.galnovo.flipmatch.R;

/** Drawable ids, aliasing R. */
public final class DrawableRes {
    public static final int bg_pop_cash = R.drawable.bg_pop_cash;
}
