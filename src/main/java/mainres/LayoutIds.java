package mainres;

import com.galnovo.flipmatch.R;

/** Layout ids, aliasing R. */
public final class LayoutIds {
    public static final int activity_edit_profile = R.layout.activity_edit_profile;
}
