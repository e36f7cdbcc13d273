/*
 * Copies five R.layout ids into static fields, each under its R name.
 */
package app.res;

import com.galnovo.flipmatch.R;

/** Layout ids, aliasing R. */
public final class LayoutIds {
    public static final int item_video_choose_local = R.layout.item_video_choose_local;
    /**
     * The report layouts come in plain, _2, head and foot forms, each a separate id.
     */
    public static final int item_video_report = R.layout.item_video_report;
    public static final int item_video_report_2 = R.layout.item_video_report_2;
    public static final int item_video_report_foot = R.layout.item_video_report_foot;
    public static final int item_video_report_head = R.layout.item_video_report_head;
}
