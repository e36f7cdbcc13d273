/*
 * The picker keeps its look in public fields that other code reads when it builds the content. It
 * also owns the untitled Dialog whose content view is rootLayout. WheelItemSelectListener writes
 * selectedItemIndex as the wheel turns. CancelClickListener and SubmitClickListener call dismiss
 * and submit.
 */
package picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A bottom popup with one wheel of strings and cancel/confirm buttons. DialogUitl builds its content
 * into rootLayout; the confirm button hands the selected item to onItemPickListener.
 */
public class StringWheelPicker {

    public interface OnItemPickListener {
        void onItemPicked(int index, String item);
    }

    public final Activity activity;
    public final Dialog popupDialog;
    public final FrameLayout rootLayout;
    public final List<String> items;
    /**
     * itemStrings is the same list object as items, not a copy; a change through one shows in the
     * other.
     */
    public final List<String> itemStrings;
    public OnItemPickListener onItemPickListener;
    public WheelView wheelView;
    public WheelView.DividerConfig dividerConfig;
    public TextView cancelButton;
    public TextView submitButton;
    public View titleView;
    public View centerView;
    public CharSequence cancelText;
    public CharSequence submitText;
    public CharSequence titleText;
    public String label;
    public Typeface typeface = Typeface.DEFAULT;
    public boolean contentInitialized;
    public boolean cycleDisable;
    public boolean topLineVisible = true;
    public boolean cancelVisible = true;
    public boolean useWeight;
    public boolean textSizeAutoFit = true;
    /**
     * Colours are ARGB ints; for example 0x80000000 is black at half alpha.
     */
    public int topBackgroundColor = 0xFFFFFFFF;
    public int backgroundColor = 0xFFFFFFFF;
    public int cancelTextColor = 0xFF000000;
    public int submitTextColor = 0xFF000000;
    public int pressedTextColor = 0x80000000;
    public int titleTextColor = 0xFF000000;
    public int labelTextColor = 0xFF000000;
    public int textColorNormal = 0xFF999999;
    public int textColorFocus = 0xFF000000;
    public int topLineColor = 0xFFDDDDDD;
    public int topLineHeight = 1;
    public int topHeight = 40;
    public int topPadding = 15;
    public int textSize = 16;
    public int textPadding = -1;
    public int offset = 3;
    public int wheelWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    public int itemWidth = -99;
    /**
     * Starts at 0, the first item, until the wheel reports a selection.
     */
    public int selectedItemIndex;
    public float lineSpaceMultiplier = 2.0f;

    public StringWheelPicker(Activity activity, String[] items) {
        this.activity = activity;
        // The array is copied into a new ArrayList, so later changes to the caller's array don't
        // reach the picker.
        this.items = new ArrayList<>(Arrays.asList(items));
        this.itemStrings = this.items;
        rootLayout = new FrameLayout(activity);
        popupDialog = new Dialog(activity);
        // Android requires window features to be requested before setContentView; in the other
        // order it throws.
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(rootLayout);
    }

    /** Width and height of the popup in pixels; 0 keeps the screen width. */
    public void setSize(int width, int height) {
        Window window = popupDialog.getWindow();
        if (window != null) {
            // For example, setSize(0, 600) gives full width and 600 px height. The height is
            // passed on unchanged, so a value such as WRAP_CONTENT also works.
            window.setLayout(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width, height);
        }
    }

    public void dismiss() {
        popupDialog.dismiss();
    }

    /** Confirms the wheel's current item. */
    public void submit() {
        // The dialog is closed before the listener runs, so the listener sees it already
        // dismissed.
        dismiss();
        // The bound check skips the callback when the index is past the end, for example an empty
        // item list with index 0.
        if (onItemPickListener != null && selectedItemIndex < items.size()) {
            onItemPickListener.onItemPicked(selectedItemIndex, items.get(selectedItemIndex));
        }
    }
}
