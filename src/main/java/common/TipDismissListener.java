package common;

import android.app.Dialog;
import android.view.View;

/** Closes the tip dialog when its button is clicked. */
public class TipDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    public TipDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
