package callback

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * The confirm button of the payment-error sheet ("contact customer service"): closes the sheet.
 */
class DialogButtonListener(
    private val activity: FragmentActivity,
    private val dialog: DialogFragment,
) : () -> Unit {
    override fun invoke() {
        if (!activity.isFinishing && dialog.isAdded) {
            dialog.dismissAllowingStateLoss()
        }
    }
}
