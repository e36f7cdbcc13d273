package shared.core.main;

import com.galnovo.flipmatch.R;

/** Layout ids, aliasing R. */
public final class LayoutResources {
    public static final int fragment_match_v3_loading = R.layout.fragment_match_v3_loading;
}
