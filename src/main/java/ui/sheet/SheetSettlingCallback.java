/*
 * On each do__5 call, copies new__4 from result.do__5.case__4() into sheet.break__3, then calls
 * sheet.return__3(false). It returns result unchanged and ignores view and context.
 */
package ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import o5.final__2;

import t.finally__2;

public class SheetSettlingCallback implements final__2.if__2 {

    public final BottomSheetBehavior sheet;

    public SheetSettlingCallback(final BottomSheetBehavior sheet) {
        this.sheet = sheet;
    }

    @Override
    public finally__2 do__5(final View view, final finally__2 result, final final__2.for__2 context) {
        sheet.break__3 = result.do__5.case__4().new__4;
        // Runs after the assignment, so return__3 sees the updated break__3.
        sheet.return__3(false);
        return result;
    }

}
