package drawable;

import com.galnovo.flipmatch.R;

/** Style ids of the call dialogs, aliasing R. */
public final class StyleIds {
    public static final int dialog = R.style.dialog;
}
