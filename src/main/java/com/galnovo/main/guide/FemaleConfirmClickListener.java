/*
 * Forwards a click from a female confirmation dialog button to one of two static handlers on
 * FemaleConfirmDialog, chosen by the action code fixed at construction.
 */
package com.galnovo.main.guide;

import android.view.View;

/**
 * <pre>
 * @desc    女性确认弹窗按钮点击监听器
 * </pre>
 */
public final class FemaleConfirmClickListener implements View.OnClickListener {

    public final int action;
    public final FemaleConfirmDialog dialog;

    public FemaleConfirmClickListener(FemaleConfirmDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 means cancel; any other value, not just 1, runs the confirm handler.
        switch (action) {
            case 0:
                FemaleConfirmDialog.onCancelClick(dialog, view);
                break;
            default:
                FemaleConfirmDialog.onSureClick(dialog, view);
                break;
        }
    }
}
