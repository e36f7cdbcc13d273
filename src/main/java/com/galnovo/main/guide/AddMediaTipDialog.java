/*
 * Shows a cancelable, centered dialog, full width and 376 dp tall, whose button dismisses it and
 * then calls an optional callback. The button is looked up and wired in onActivityCreated. The
 * callback lives in a field that is read only at click time, so setSureListener works any time
 * before the tap.
 */
package com.galnovo.main.guide;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import app.common.DensityUtil;
import app.dialog3.BaseDialogFragment;
import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StyleRes;

/**
 * Tip dialog of the guide about adding media; its button dismisses it and notifies the listener.
 */
public class AddMediaTipDialog extends BaseDialogFragment {

    private Button btnGotIt;

    @Override
    public int getLayoutId() {
        return LayoutRes.dialog_guide_add_media_preview;
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public int getDialogStyle() {
        return StyleRes.dialog;
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height is a fixed 376 dp converted by DensityUtil.dp2px, while the width follows the
        // window.
        params.height = DensityUtil.dp2px(376);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        btnGotIt = (Button) findViewById(IdRes.btn_add_media);
        btnGotIt.setOnClickListener(v -> AddMediaTipDialog.this.onGotItClicked(v));
    }

    public void onGotItClicked(View v) {
        // Dismisses before notifying, so the listener runs with the dialog already going away;
        // with no listener set, the tap only dismisses.
        dismiss();
        if (listener != null) {
            listener.clickSure();
        }
    }

    private OnClickSureListener listener;

    public void setSureListener(OnClickSureListener listener) {
        this.listener = listener;
    }

    public interface OnClickSureListener {
        void clickSure();
    }
}
