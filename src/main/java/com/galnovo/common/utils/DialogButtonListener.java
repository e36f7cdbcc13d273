/*
 * Handles clicks for both buttons of the dialog built by DialogUitl.showConfirmDialog. It reads
 * the listener from the Builder at click time and branches on the clicked view's id.
 */
package com.galnovo.common.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.res3.ResIds;

public class DialogButtonListener implements View.OnClickListener {
    public final DialogUitl.Builder builder;
    public final Dialog dialog;

    public DialogButtonListener(DialogUitl.Builder builder, Dialog dialog, TextView messageView) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm id leads to onConfirm, with an empty string. Any other view counts as
        // cancel, and onCancel fires only for listeners of the cancelable subtype. The dialog is
        // dismissed before any callback runs.
        if (v.getId() == ResIds.btn_confirm) {
            if (builder.confirmListener != null) {
                dialog.dismiss();
                builder.confirmListener.onConfirm(dialog, "");
            } else {
                dialog.dismiss();
            }
        } else {
            dialog.dismiss();
            if (builder.confirmListener instanceof DialogUitl.CancelableConfirmListener) {
                ((DialogUitl.CancelableConfirmListener) builder.confirmListener).onCancel();
            }
        }
    }
}
