package ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import u.new__2;

/**
 * Hands the state fixed at construction to the sheet's class__3 and always returns true, whatever
 * the view or args.
 */
public class SheetStateClickListener implements new__2 {

    public final BottomSheetBehavior sheet;
    public final int state;

    public SheetStateClickListener(final BottomSheetBehavior sheet, final int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public boolean perform(final View view, final new__2.do__2 args) {
        sheet.class__3(state);
        return true;
    }

}
