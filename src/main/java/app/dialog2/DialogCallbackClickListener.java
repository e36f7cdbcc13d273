/*
 * Debounced click handler for the confirm action of a VipStartDialog. It dismisses the dialog,
 * allowing state loss, and only then invokes the confirm callback with the dialog as its argument.
 * A null callback means the click only dismisses.
 */
package app.dialog2;

import android.view.View;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

import app.common.DebouncedClickListener;

public final class DialogCallbackClickListener extends DebouncedClickListener {
    public final VipStartDialog dialog;

    @Override
    public void onNoDoubleClick(@Nullable View v) {
        dialog.dismissAllowingStateLoss();
        Function1 confirmCallback = dialog.confirmCallback;
        if (confirmCallback != null) {
            confirmCallback.invoke(dialog);
        }
    }

    public DialogCallbackClickListener(VipStartDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
