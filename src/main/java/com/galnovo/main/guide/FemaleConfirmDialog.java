/*
 * Shows a modal confirmation of the chosen gender. The flag passed to newInstance is kept in the
 * fragment arguments, read back in onActivityCreated and formatted into the prompt text. Neither
 * the back key nor an outside touch can close the dialog. The cancel button dismisses it. The
 * confirm button only calls the registered OnFemaleListener, leaving any dismissal to that
 * listener.
 */
package com.galnovo.main.guide;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.common.DensityUtil;

import app.dialog3.BaseDialogFragment;

import app.res2.IdRes;
import app.res2.LayoutRes;
import app.res2.StringRes;
import app.res2.StyleRes;

public class FemaleConfirmDialog extends BaseDialogFragment {


    public static FemaleConfirmDialog newInstance(boolean isFemale) {
        FemaleConfirmDialog dialogFragment = new FemaleConfirmDialog();
        Bundle bundle = new Bundle();
        // Kept in the arguments Bundle, which Android restores when it recreates the fragment, so
        // the flag is still there after recreation.
        bundle.putBoolean("isFemale", isFemale);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    private Button btCancel, btNext;
    private OnFemaleListener listener;

    @Override
    public int getDialogStyle() {
        return StyleRes.dialog;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.dialog_guide_female_confirm;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean isFemale = true;
        if (getArguments() != null) {
            // Missing arguments or a missing key fall back to true, so the prompt shows the female
            // label by default.
            isFemale = getArguments().getBoolean("isFemale", true);
        }

        TextView textView = (TextView) findViewById(IdRes.selected_gender_tips);
        String label = getString(isFemale ? StringRes.sex_female : StringRes.sex_male);
        // The chosen gender label fills the placeholder in the format string.
        textView.setText(getString(StringRes.reg_auth_select_female,  label));

        btCancel = (Button) findViewById(IdRes.btn_female_cancel);
        btNext = (Button) findViewById(IdRes.btn_female_next);
        btCancel.setOnClickListener(view -> onCancelClick(this, view));
        btNext.setOnClickListener(view -> onSureClick(this, view));
    }

    /**
     * 不可通过对话框外部和返回键关闭
     */
    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Returning true consumes the back key, which backs up canCancel so back cannot close the
        // dialog.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width, a fixed 230dp height and centered on screen.
        params.height = DensityUtil.dp2px(230);
        params.gravity = Gravity.CENTER;

        window.setAttributes(params);
    }

    public static void onSureClick(FemaleConfirmDialog dialog, View view) {
        dialog.notifySureFemale(view);
    }

    public static void onCancelClick(FemaleConfirmDialog dialog, View view) {
        dialog.dismissOnCancel(view);
    }

    private void dismissOnCancel(View view) {
        dismiss();
    }

    /**
     * Does nothing when no listener has been set, and the dialog stays open in either case.
     */
    private void notifySureFemale(View view) {
        if (listener != null) {
            listener.clickSureFemale();
        }
    }

    public void setFemaleListener(OnFemaleListener listener) {
        this.listener = listener;
    }

    public interface OnFemaleListener {
        void clickSureFemale();
    }
}
