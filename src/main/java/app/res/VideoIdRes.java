/*
 * Copies six R.id view ids into static fields, each under the same name as in R.
 */
package app.res;

import com.galnovo.flipmatch.R;

/** View ids, aliasing R. */
public final class VideoIdRes {
    public static final int btn_report = R.id.btn_report;
    public static final int cover = R.id.cover;
    public static final int duration = R.id.duration;
    public static final int edit = R.id.edit;
    public static final int img = R.id.img;
    public static final int text = R.id.text;
}
