package callback;

import com.galnovo.main.activity.AuthActivity;

import picker.StringWheelPicker;

/** AuthActivity: the picked star sign is shown; the submit check reads it from the view. */
public class ConstellationCallback implements StringWheelPicker.OnItemPickListener {
    public final AuthActivity activity;

    public ConstellationCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPicked(int index, String item) {
        activity.starView.setText(item);
    }
}
