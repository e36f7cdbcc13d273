/*
 * Non-cancelable dialog fragment showing an upload progress bar in a full-width, 82dp-tall window
 * pinned to the top of the screen. Callers push percent values through updateProgress. Values that
 * arrive before the view is set up are dropped.
 */
package com.galnovo.main.guide;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import app.common.DensityUtil;

import app.dialog3.BaseDialogFragment;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StyleRes;

public class UploadProgressDialog extends BaseDialogFragment {
    private ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return LayoutRes.dialog_upload_progress;
    }

    @Override
    public boolean canCancel() {
        // Returning false keeps back presses and outside taps from closing the dialog, so it stays
        // until the code that shows it closes it.
        return false;
    }

    @Override
    public int getDialogStyle() {
        return StyleRes.dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The bar is looked up only here. Until then progressBar is null and updates are ignored.
        progressBar = (ProgressBar) findViewById(IdRes.progress_upload);
        // A max of 100 makes values read as percents. ProgressBar clamps values outside 0 to 100.
        progressBar.setMax(100);
    }

    @Override
    public void setWindowAttributes(Window window) {
        // The window takes the full width, a fixed 82dp height and top gravity, so it shows as a
        // strip along the top.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtil.dp2px(82);
        layoutParams.gravity = Gravity.TOP;
        window.setAttributes(layoutParams);
    }
    public void updateProgress(int progress){
        // Updates sent before onActivityCreated find no bar and are dropped, not queued.
        if(progressBar!=null){
            progressBar.setProgress(progress);
        }
    }
}
