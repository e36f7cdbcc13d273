package app.text;

import android.widget.TextView;

/** Shows a number with the text around it, building the text in the given builder. */
public class TextFormatUtil {

    /** prefix + count + suffix, e.g. "Add photos (" + 3 + "/5)". */
    public static void setCountText(StringBuilder prefix, int count, String suffix, TextView view) {
        view.setText(prefix.append(count).append(suffix).toString());
    }

    /** seconds + unit, e.g. 12 + "s". */
    public static void setSecondsText(StringBuilder builder, int seconds, String unit, TextView view) {
        setCountText(builder, seconds, unit, view);
    }
}
