package androidx.appcompat.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds the view with the id among the root's children and below, as view binding does (R8-synthesized
 * helper of the app).
 */
public final class ChildViewFinder {
    private ChildViewFinder() {
    }

    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
