/*
 * Shows a dialog that the user can leave only through its got-it button, which runs gotItCallback
 * and then dismisses. Back presses, outside touches and fragment cancellation are all turned off.
 * The window width is the screen width less 36 dp.
 */
package app.dialog2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import app.common.DensityUtils
import app.common.ScreenInfo
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StyleRes

class MatchForbiddenDialog : DialogFragment() {
    var gotItCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(activity)
        val view: View = inflater.inflate(LayoutRes.dialog_match_v3_forbidden_case, null)
        view.findViewById<View>(IdRes.btn_got_it).setOnClickListener {
            gotItCallback?.invoke()
            dismiss()
        }

        // Needs an attached activity; otherwise the !! throws.
        val dialog = Dialog(activity!!, StyleRes.dialog)
        dialog.setContentView(view)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        var lp: WindowManager.LayoutParams? = null
        if (null != window) {
            lp = window.attributes
        }
        if (null != lp) {
            lp.width = ScreenInfo.getInstance().screenWidth - DensityUtils.dp(activity, 36)
        }
        if (null != window) {
            window.attributes = lp
        }
        dialog.setOnKeyListener(BackKeyListener())
        // DialogFragment applies its own cancelable flag to the dialog, so this must also be false
        // or back and outside cancelling could return.
        this.isCancelable = false
        return dialog
    }

    private class BackKeyListener : DialogInterface.OnKeyListener {
        /**
         * Consumes every back key event, both down and up. Other keys are passed on.
         */
        override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            //拦截
            return (keyCode == KeyEvent.KEYCODE_BACK)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }
}
