package pickerclick;

import android.view.View;

import picker.StringWheelPicker;

/** The picker's cancel button: closes it without a pick. */
public class CancelClickListener implements View.OnClickListener {
    private final StringWheelPicker picker;

    public CancelClickListener(StringWheelPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.dismiss();
    }
}
