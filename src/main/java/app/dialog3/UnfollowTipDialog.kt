/*
 * Builds a confirmation dialog asking whether to unfollow the user named in the "name" argument.
 * The quit button goes through DismissAndNotifyListener, which closes the dialog and then calls
 * the listener given to setListener. The cancel button only closes it. The listener is read at
 * click time, so it may be set any time before the click. If it is still null, quit only closes
 * the dialog. setListener returns the dialog so it can be chained after newInstance.
 */
package app.dialog3

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import callbacks.BundleUtils
import app.common.DebouncedClickListener
import app.common.DensityUtils
import app.common.ScreenInfo
import app.res3.LayoutIds
import app.res3.ResIds
import app.res3.StringIds
import app.res3.StyleRes

class UnfollowTipDialog : DialogFragment() {
    companion object {
        @JvmStatic
        fun newInstance(name: String): UnfollowTipDialog {
            val unfollowTipDialog = UnfollowTipDialog()
            val bundle = BundleUtils.createBundle("name", name)
            unfollowTipDialog.arguments = bundle
            return unfollowTipDialog
        }
    }

    @JvmField
    var listener: DebouncedClickListener? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val root = LayoutInflater.from(activity).inflate(LayoutIds.dialog_unfollow_tip, null)
        val args = arguments
        if (args != null) {
            val name = args.getString("name", "")
            val tvTipContent: TextView = root.findViewById(ResIds.tv_tip_content)
            // The name fills the string's format argument. A null context leaves the text null.
            tvTipContent.text = this.context?.getString(StringIds.unfollow_tip, name)
        }
        val btnQuit = root.findViewById<TextView>(ResIds.btnQuit)
        btnQuit.setOnClickListener(DismissAndNotifyListener(this))
        val btnCancel = root.findViewById<TextView>(ResIds.btnCancel)
        btnCancel.setOnClickListener(DismissListener(this))
        // Throws if the fragment has no activity when the dialog is created.
        val dialog = Dialog(activity!!, StyleRes.dialog)
        dialog.setContentView(root)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        val layoutParams = window?.attributes
        // The width is the screen width minus 44dp. For example, a 1080px screen at density 3
        // gives 1080 - 132 = 948px.
        layoutParams?.width = ScreenInfo.getInstance().screenWidth - DensityUtils.dp2px(activity, 44)
        window?.attributes = layoutParams
        return dialog
    }

    fun setListener(listener: DebouncedClickListener) : UnfollowTipDialog{
        this.listener = listener
        return this
    }
}
