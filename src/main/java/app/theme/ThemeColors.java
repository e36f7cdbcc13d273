package app.theme;

import com.galnovo.flipmatch.R;

/** Colour ids, aliasing R. */
public final class ThemeColors {
    public static final int global = R.color.global;
}
