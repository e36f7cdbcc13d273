package callback;

import com.galnovo.common.utils.DialogUitl;
import com.galnovo.main.activity.AuthActivity;

/** AuthActivity: the picked birthday is shown; the submit check reads it from the view. */
public class BirthdaySelectCallback implements DialogUitl.DateSelectListener {
    public final AuthActivity activity;

    public BirthdaySelectCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        activity.birthdayView.setText(date);
    }
}
