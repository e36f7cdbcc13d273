/*
 * Modal VIP prompt whose layout, sign-up or recharge, is chosen by the IS_SIGN_UP argument. The
 * close and ok buttons get listeners built with this fragment, while confirmCallback and
 * closeCallback hold actions set by callers. Outside taps, cancel and the back key cannot close
 * it.
 */
package app.dialog2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.common.DensityUtils
import app.common.ScreenInfo
import app.res2.R as AppR

class VipStartDialog : DialogFragment() {
    var isSignUp = false
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing bundle or flag means the recharge layout.
        isSignUp = this.arguments?.getBoolean("IS_SIGN_UP", false) ?: false
        val factory = LayoutInflater.from(activity)
        val view = factory.inflate(
            if (isSignUp) AppR.layout.dialog_vip_v2_start_sign_up else AppR.layout.dialog_vip_v2_start_vip_recharge,
            null
        )
        view.findViewById<View>(AppR.id.close_button).setOnClickListener(DialogDismissCallbackClickListener(this))
        view.findViewById<Button>(AppR.id.ok_button).setOnClickListener(DialogCallbackClickListener(this))
        val finalDialog = Dialog(requireActivity(), AppR.style.dialog)
        finalDialog.setContentView(view)
        // Together with BackKeyListener this blocks cancel, outside touches and the back key.
        finalDialog.setCancelable(false)
        finalDialog.setCanceledOnTouchOutside(false)
        val dialogWindow = finalDialog.window
        val lp = dialogWindow?.attributes
        // The width is the screen width minus 46 dp, and the height is a fixed 241 dp.
        lp?.width = ScreenInfo.getInstance().screenWidth - DensityUtils.dp2px(requireActivity(), 46)
        lp?.height = DensityUtils.dp2px(requireActivity(), 241)
        dialogWindow?.setAttributes(lp)
        finalDialog.setOnKeyListener(BackKeyListener())
        return finalDialog
    }

    // Swallows the back key so the dialog can only be left through its buttons
    class BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(
            dialog: DialogInterface?,
            keyCode: Int,
            event: KeyEvent?
        ): Boolean {
            // Returns true for both press and release of back, consuming each, while other keys
            // pass through.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }

    @JvmField var confirmCallback: ((DialogFragment) -> Unit)? = null
    @JvmField var closeCallback: (() -> Unit)? = null
}
