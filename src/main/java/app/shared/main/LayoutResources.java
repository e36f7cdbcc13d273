/*
 * Gives layout resource ids named constants, each equal to its R.layout entry.
 */
package app.shared.main;

import com.galnovo.flipmatch.R;

/** Layout ids, aliasing R. */
public final class LayoutResources {
    public static final int item_main_home_page_layout = R.layout.item_main_home_page_layout;
    public static final int item_record_report = R.layout.item_record_report;
}
