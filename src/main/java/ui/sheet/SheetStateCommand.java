package ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

/**
 * Hands the state fixed at construction to the sheet's setState and always returns true, whatever
 * the view or args.
 */
public class SheetStateCommand implements AccessibilityViewCommand {

    public final BottomSheetBehavior sheet;
    public final int state;

    public SheetStateCommand(final BottomSheetBehavior sheet, final int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public boolean perform(final View view, final AccessibilityViewCommand.CommandArguments args) {
        sheet.setState(state);
        return true;
    }

}
