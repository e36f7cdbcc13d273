/*
 * Shows a centred loading dialog whose style and layout are looked up by name in the app's
 * resources. Touches outside it don't cancel it. The back key closes both the dialog and the
 * activity held in ActivityHolder.
 */
package com.miraro.chatbot.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.miraro.chatbot.utils.ResourceUtil;

import app.analytics.store.ActivityHolder;

public class ABProgressDialog extends Dialog {

    public Context context;

    public ABProgressDialog(Context context) {
        super(context, context.getResources().getIdentifier("garrimex_WinDialog", "style",
                context.getPackageName()));
        this.context = context;
        View view = LayoutInflater.from(context)
                .inflate(ResourceUtil.getLayoutId(this.context, "garrimex_progress_loading_view"), null);
        if (null != getWindow()) {
            // Colour 0 is fully transparent, so only the inflated layout shows, not the window's
            // frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setGravity(Gravity.CENTER_VERTICAL);
        }
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back closes the dialog and the activity that opened it
                if (isShowing()) {
                    dismiss();
                    Activity curActivity = ActivityHolder.currentActivity;
                    if (null != curActivity) {
                        curActivity.finish();
                    }
                }
                break;
            default:
                break;
        }
        // The key still goes to the base class, so its default back handling runs after the
        // dismissal.
        return super.onKeyDown(keyCode, event);
    }
}
