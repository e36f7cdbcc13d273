/*
 * Two view ids copied from the app's R class, each constant under the name of the R field it
 * holds.
 */
package shared.core.main;

import com.galnovo.flipmatch.R;

/** View ids, aliasing R. */
public final class IdResources {
    public static final int match_v3_loading_fragment_back_button = R.id.match_v3_loading_fragment_back_button;
    public static final int match_v3_loading_fragment_loading_animation_view = R.id.match_v3_loading_fragment_loading_animation_view;
}
