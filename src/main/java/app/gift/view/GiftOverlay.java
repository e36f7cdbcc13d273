/*
 * Constructing it resets the shared FloatingLightView.sOffsetY to zero; the class keeps no fields
 * of its own.
 */
package app.gift.view;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.galnovo.common.custom.FloatingLightView;

import java.util.ArrayList;

public class GiftOverlay {

    public GiftOverlay(Context context, ViewGroup content) {
        FloatingLightView.sOffsetY = 0;
        new ArrayList<>();
        new AccelerateDecelerateInterpolator();
    }

}
