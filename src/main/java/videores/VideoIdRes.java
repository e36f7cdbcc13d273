/*
 * Re-exposes nine view ids from the app's generated R class as constants in this package, so code
 * here can name them without importing R.
 */
package videores;

import com.galnovo.flipmatch.R;

/** View ids, aliasing R. */
public final class VideoIdRes {
    public static final int author = R.id.author;
    public static final int btn_collect = R.id.btn_collect;
    public static final int btn_play = R.id.btn_play;
    public static final int btn_use = R.id.btn_use;
    public static final int img = R.id.img;
    public static final int length = R.id.length;
    public static final int no_data = R.id.no_data;
    public static final int recyclerView = R.id.recyclerView;
    public static final int title = R.id.title;
}
