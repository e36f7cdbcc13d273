/*
 * Each pick overwrites drinkingSituation with the item's text and shows the same text in
 * drinkView.
 */
package callback;

import com.galnovo.main.activity.AuthActivity;

import picker.StringWheelPicker;

/** AuthActivity: the picked drinking habit is kept and shown. */
public class DrinkSelectCallback implements StringWheelPicker.OnItemPickListener {
    public final AuthActivity activity;

    public DrinkSelectCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemPicked(int index, String item) {
        // The field holds the value apart from the view, unlike BirthdaySelectCallback and
        // ConstellationCallback, which set only their view's text.
        activity.drinkingSituation = item;
        activity.drinkView.setText(item);
    }
}
