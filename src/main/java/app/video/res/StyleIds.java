package app.video.res;

import com.galnovo.flipmatch.R;

/** Style ids, aliasing R. */
public final class StyleIds {
    public static final int bottomToTopAnim = R.style.bottomToTopAnim;
}
