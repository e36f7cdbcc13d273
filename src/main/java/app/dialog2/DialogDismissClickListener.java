/*
 * Debounced click handler for a VipRechargeRewardDialog. It dismisses the dialog with
 * dismissAllowingStateLoss, so the dismiss does not throw after the host has saved its state. It
 * then runs the callback from getOnConfirm when that callback is non-null.
 */
package app.dialog2;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

import app.common.DebouncedClickListener;

public final class DialogDismissClickListener extends DebouncedClickListener {
    public final VipRechargeRewardDialog dialog;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        dialog.dismissAllowingStateLoss();
        Function0<Unit> onConfirm = dialog.getOnConfirm();
        if (onConfirm != null) {
            onConfirm.invoke();
        }
    }

    public DialogDismissClickListener(VipRechargeRewardDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
