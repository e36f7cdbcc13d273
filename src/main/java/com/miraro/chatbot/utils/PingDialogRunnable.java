/*
 * Shows a yes/no dialog for a probe result on the UI thread, at most one at a time, through
 * NetworkDiagnostics.pingDialogShowing. Yes hands over to PingConfirmListener with this runnable's
 * message and mode; No only dismisses. The dismiss listener clears the flag so a later result can
 * open a new dialog.
 */
package com.miraro.chatbot.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class PingDialogRunnable implements Runnable {
    public final Activity activity;
    public final String message;
    public final int mode;

    public PingDialogRunnable(Activity activity, String message, int mode) {
        this.activity = activity;
        this.message = message;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Showing a dialog on a finishing activity can fail, so the result is dropped instead.
        if (activity.isFinishing()) {
            return;
        }
        if (!NetworkDiagnostics.pingDialogShowing) {
            // The flag is set before the dialog is built, so any other runnable posted meanwhile
            // sees it and returns.
            NetworkDiagnostics.pingDialogShowing = true;
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            // The shown text is a string resource looked up by name; the probe result in message
            // is used only when the user confirms.
            dialogBuilder.setMessage(activity.getString(ResourceUtil.getResourceId(activity, "string", "garrimex_network_ping")));

            dialogBuilder.setPositiveButton(activity.getString(ResourceUtil.getResourceId(activity, "string", "garrimex_mark_yes")),
                    new PingConfirmListener(this)
            );

            dialogBuilder.setNegativeButton(activity.getString(ResourceUtil.getResourceId(activity, "string", "garrimex_mark_no")),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            final AlertDialog dialog = dialogBuilder.create();
            dialog.show();
            // Attached after show, but dismissal comes later from a button click on the same UI
            // thread, so the flag is still cleared.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    NetworkDiagnostics.pingDialogShowing = false;
                }
            });
        }
    }


}
