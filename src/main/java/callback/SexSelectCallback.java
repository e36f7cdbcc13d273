package callback;

import com.galnovo.common.utils.DialogUitl;
import com.galnovo.main.activity.AuthActivity;

import app.res2.StringRes;

/** AuthActivity: the picked sex (1 male, 2 female; the dialog hands back the item's string id) is kept and shown. */
public class SexSelectCallback implements DialogUitl.DialogItemClickListener {
    public final AuthActivity activity;

    public SexSelectCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String value, int pos) {
        activity.sex = pos == StringRes.sex_male ? 1 : 2;
        activity.sexView.setText(value);
    }
}
