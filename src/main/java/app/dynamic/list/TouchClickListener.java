/*
 * Turns the end of a touch on any view into a click on the stored target view.
 */
package app.dynamic.list;

import android.view.MotionEvent;
import android.view.View;

public class TouchClickListener implements View.OnTouchListener {
    public final View target;

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            target.performClick();
            // Returning false leaves the touch unconsumed, so the touched view still handles it as
            // usual.
            return false;
        }
        return false;
    }

    public TouchClickListener(DynamicListAdapter.ImagesViewHolder pThis, DynamicListAdapter f,
      View view) {

        this.target = view;
    }
}
