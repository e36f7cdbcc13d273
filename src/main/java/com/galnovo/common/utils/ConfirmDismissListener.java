/*
 * Dismisses its dialog on any click and then, if a callback was given, reports confirmation with
 * an empty input string; a null callback only dismisses.
 */
package com.galnovo.common.utils;

import android.app.Dialog;
import android.view.View;

public class ConfirmDismissListener implements View.OnClickListener {
    public final Dialog dialog;
    public final DialogUitl.ConfirmListener confirmCallback;

    public ConfirmDismissListener(Dialog dialog, DialogUitl.ConfirmListener callback) {
        this.dialog = dialog;
        this.confirmCallback = callback;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (confirmCallback != null) {
            confirmCallback.onConfirm(dialog, "");
        }
    }
}
