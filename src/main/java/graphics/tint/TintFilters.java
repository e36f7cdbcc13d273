/*
 * Turns a tint list and mode into a color filter for a drawable's current state.
 */
package graphics.tint;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public final class TintFilters {

    public static PorterDuffColorFilter createTintFilter(Drawable drawable, ColorStateList tintList, PorterDuff.Mode tintMode) {
        // Returns null when either the list or the mode is missing; a state with no matching color
        // gives a transparent filter.
        if (tintList != null && tintMode != null) {
            final int color = tintList.getColorForState(drawable.getState(), Color.TRANSPARENT);
            return new PorterDuffColorFilter(color, tintMode);
        }
        return null;
    }

}
