/*
 * Gives a drawable resource id a named constant, equal to its R.drawable entry.
 */
package app.shared.main;

import com.galnovo.flipmatch.R;

/** Drawable ids, aliasing R. */
public final class DrawableResources {
    public static final int common_big_portrait_place_holder = R.drawable.common_big_portrait_place_holder;
}
