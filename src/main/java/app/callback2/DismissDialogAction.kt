/*
 * Dismisses the activity's progress dialog when invoked and returns null if there is none.
 */
package app.callback2

import com.galnovo.main.activity.MyInfoEditActivity

class DismissDialogAction(
    val activity: MyInfoEditActivity
) : Function0<Unit?> {

    override fun invoke(): Unit? {
        return activity.progressDialog?.dismiss()
    }
}
