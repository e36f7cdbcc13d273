/*
 * Forwards a click from a gesture tip dialog button to that dialog's skip or retake handler,
 * chosen by the action code fixed at construction.
 */
package com.galnovo.main.guide;

import android.view.View;

/**
 * <pre>
 * @desc    手势提示对话框按钮点击监听器
 * </pre>
 */
public final class GestureTipClickListener implements View.OnClickListener {
    
    public final int action;
    public final GestureTipDialog dialog;

    public GestureTipClickListener(GestureTipDialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 means skip; any other value runs the retake handler.
        switch (action) {
            case 0:
                GestureTipDialog.handleSkipClick(dialog, view);
                break;
            default:
                GestureTipDialog.handleRetakeClick(dialog, view);
                break;
        }
    }
}
