package callbacks

import android.animation.Animator
import app.dialog3.VipRechargeSuccessDialog

/** Ends the VIP recharge success dialog shown by TaskDispatcher: stops the halo's endless turn and closes the dialog. */
class VipSuccessDialogDismissTask(private val animator: Animator, private val dialog: VipRechargeSuccessDialog) : Runnable {
    override fun run() {
        animator.cancel()
        if (dialog.isAdded) dialog.dismissAllowingStateLoss()
    }
}
