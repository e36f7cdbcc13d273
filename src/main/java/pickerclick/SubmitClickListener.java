package pickerclick;

import android.view.View;

import picker.StringWheelPicker;

/** The picker's confirm button: closes it and reports the selected item. */
public class SubmitClickListener implements View.OnClickListener {
    private final StringWheelPicker picker;

    public SubmitClickListener(StringWheelPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.submit();
    }
}
