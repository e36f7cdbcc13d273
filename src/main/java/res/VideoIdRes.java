/*
 * Seven view ids copied from the app's R class under the same names, for looking up views by id in
 * inflated layouts.
 */
package res;

import com.galnovo.flipmatch.R;

/** View ids, aliasing R. */
public final class VideoIdRes {
    public static final int btn_send = R.id.btn_send;
    public static final int container = R.id.container;
    public static final int no_data = R.id.no_data;
    public static final int radio_group = R.id.radio_group;
    public static final int recyclerView = R.id.recyclerView;
    public static final int root = R.id.root;
    public static final int viewPager = R.id.viewPager;
}
