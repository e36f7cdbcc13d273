package transition;

import android.view.View;
import android.view.ViewGroup;

/** A stand-in view drawn in an overlay while a transition moves the real one. */
public interface ViewGhost {
    void setVisibility(int visibility);

    void removeView(ViewGroup parent, View child);
}
