/*
 * Dismisses a dialog as a Kotlin Function1: invoke casts its argument to DialogFragment, calls
 * dismissAllowingStateLoss and returns null. The six shared instances differ only in $id, and both
 * switch branches run the same dismissal, so all of them behave alike. An argument that is not a
 * DialogFragment throws ClassCastException, and null throws NullPointerException.
 */
package app.common;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.functions.Function1;

public final class DismissDialogAction2 implements Function1 {
    public static final app.common.DismissDialogAction2 INSTANCE = new app.common.DismissDialogAction2(0);
    public static final app.common.DismissDialogAction2 INSTANCE$1 = new app.common.DismissDialogAction2(1);
    public static final app.common.DismissDialogAction2 INSTANCE$2 = new app.common.DismissDialogAction2(2);
    public static final app.common.DismissDialogAction2 INSTANCE$3 = new app.common.DismissDialogAction2(3);
    public static final app.common.DismissDialogAction2 INSTANCE$4 = new app.common.DismissDialogAction2(4);
    public static final app.common.DismissDialogAction2 INSTANCE$5 = new app.common.DismissDialogAction2(5);
    public final int $id;

    public DismissDialogAction2(int i) {
        $id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch ($id) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                ((DialogFragment) obj).dismissAllowingStateLoss();
                return null;
            default:
                ((DialogFragment) obj).dismissAllowingStateLoss();
                return null;
        }
    }
}
