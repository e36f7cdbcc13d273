/*
 * Eleven view ids copied from the app's R class, each constant named after the R field whose value
 * it holds.
 */
package res;

import com.galnovo.flipmatch.R;

/** View ids, aliasing R. */
public final class ViewIds {
    public static final int ivClose = R.id.ivClose;
    /**
     * llUserStatus, tvName and viewCall each come as a One/Two pair; each member of a pair is a
     * separate R id, so using the wrong suffix finds a different view.
     */
    public static final int llUserStatusOne = R.id.llUserStatusOne;
    public static final int llUserStatusTwo = R.id.llUserStatusTwo;
    public static final int single_check_box_item_checkBox = R.id.single_check_box_item_checkBox;
    public static final int single_check_box_item_title = R.id.single_check_box_item_title;
    public static final int tvNameOne = R.id.tvNameOne;
    public static final int tvNameTwo = R.id.tvNameTwo;
    public static final int view = R.id.view;
    public static final int viewCallOne = R.id.viewCallOne;
    public static final int viewCallTwo = R.id.viewCallTwo;
    public static final int viewpager2 = R.id.viewpager2;
}
