/*
 * Debounced click handler for the close action of a VipStartDialog. It dismisses the dialog with
 * dismissAllowingStateLoss and then runs the close callback. When no close callback is set, the
 * click only dismisses.
 */
package app.dialog2;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.Nullable;

import app.common.DebouncedClickListener;

public final class DialogDismissCallbackClickListener extends DebouncedClickListener {
    public final VipStartDialog dialog;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        dialog.dismissAllowingStateLoss();
        Function0<Unit> closeCallback = dialog.closeCallback;
        if (closeCallback != null) {
            closeCallback.invoke();
        }
    }

    public DialogDismissCallbackClickListener(VipStartDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
