package app.common;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Small view styling helpers. */
public class ViewUtil {

    /** Gives {@code view} a filled background of {@code color} with corners of {@code radius} px; a null view is skipped. */
    public static void setRoundBackground(View view, int radius, int color) {
        if (view == null) {
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(radius);
        view.setBackground(background);
    }
}
