/*
 * Shows a modal dialog with a rounded, bordered panel and a rounded button that dismisses it.
 * onCreateDialog builds the content and its backgrounds. onStart then clears the window background
 * and sizes the window to a share of the screen.
 */
package com.galnovo.main.guide;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.galnovo.common.CommonAppContext;

import app.common.AppHelper;
import app.common.DebouncedClickListener;
import app.common.DensityUtil;

import app.res2.ColorRes;
import app.res2.IdRes;
import app.res2.LayoutRes;

public class GuideUploadPicDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog settingsDialog = new Dialog(getActivity());
        // The no-title feature has to be requested before setContentView, or the window rejects
        // it.
        settingsDialog.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        settingsDialog.setContentView(LayoutRes.guide_upload_pic_dialog_layout);
        ConstraintLayout layout = settingsDialog.findViewById(IdRes.dialog_root_layout);
        AppHelper.setRoundedBorderBackground(layout, DensityUtil.dp(15), getActivity().getColor(ColorRes.color_313234),
                DensityUtil.dp(1), getActivity().getColor(ColorRes.color_feed_nick));

        TextView tw = settingsDialog.findViewById(IdRes.go_it_tv);
        AppHelper.setRoundedBackground(tw, DensityUtil.dp(24), getActivity().getColor(ColorRes.color_FE3052));

        tw.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        // Touches outside the panel do not close the dialog, so the button is the intended way
        // out.
        settingsDialog.setCanceledOnTouchOutside(false);

        return settingsDialog;
    }

    /**
     * Runs on each start, after the dialog exists, because the window attributes can only be
     * changed once getDialog returns a shown dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        //为了处理圆角
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Takes 88% of the smaller screen side, so the width is the same in portrait and
        // landscape. For example, on a 1080 by 2340 screen: 1080 times 0.88 is 950.4, which is
        // cast to 950 pixels.
        layoutParams.width = (int) (Math.min(CommonAppContext.instance.getResources().getDisplayMetrics().widthPixels, CommonAppContext.instance.getResources().getDisplayMetrics().heightPixels) * 0.88);

        getDialog().getWindow().setAttributes(layoutParams);
    }

    /**
     * Static factory that returns a new instance with no arguments set.
     */
    public static GuideUploadPicDialogFragment createDialog () {
        return new GuideUploadPicDialogFragment();
    }
}
