/*
 * The wheel's choice goes straight into AuthActivity's form state, field before label; the picked
 * index is ignored, so only the item text is kept.
 */
package callback;

import com.galnovo.main.activity.AuthActivity;

import picker.StringWheelPicker;

/** AuthActivity: the picked smoking habit is kept and shown. */
public class SmokeCallback implements StringWheelPicker.OnItemPickListener {
    public final AuthActivity activity;

    public SmokeCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPicked(int index, String item) {
        activity.smokingSituation = item;
        activity.smokeView.setText(item);
    }
}
