package callback;

import com.galnovo.main.activity.AuthActivity;

import picker.StringWheelPicker;

/**
 * AuthActivity: the picked relationship status is kept and shown. (AuthActivity named it
 * PermissionCallback, the name of the photo slots' permission callback.)
 */
public class MarriageCallback implements StringWheelPicker.OnItemPickListener {
    public final AuthActivity activity;

    public MarriageCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPicked(int index, String item) {
        activity.marriageSituation = item;
        activity.merryView.setText(item);
    }
}
