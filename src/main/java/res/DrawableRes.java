package res;

import com.galnovo.flipmatch.R;

/** Drawable ids, aliasing R. */
public final class DrawableRes {
    public static final int image_place_holder_big = R.drawable.image_place_holder_big;
}
