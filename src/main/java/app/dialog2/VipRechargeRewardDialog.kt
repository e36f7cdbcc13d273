/*
 * Shows a fixed-size, non-cancelable dialog about a reward, with an optional tips line formatted
 * into a string resource. newInstance stores tips; onSaveInstanceState writes it under "tips", and
 * onCreateDialog reads it back from there before it builds the view. The confirm button closes the
 * dialog through DialogDismissClickListener.
 */
package app.dialog2

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.DensityUtils
import app.res2.AppResources.LayoutRes
import app.res2.AppResources.StringRes
import app.res2.AppResources.StyleRes
import app.res3.ResIds

class VipRechargeRewardDialog : DialogFragment() {

    /**
     * Read only in onCreateDialog, so it must be set before the dialog is created. A dialog
     * re-created with its screen gets it back from its saved state.
     */
    var tips: String? = null
    var onConfirm: (() -> Unit)? = null

    companion object {
        @JvmStatic
        fun newInstance(tips: String?): VipRechargeRewardDialog {
            val dialog = VipRechargeRewardDialog()
            dialog.tips = tips
            return dialog
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("tips", tips)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only a re-created dialog restores tips here; a fresh one keeps the value set by
        // newInstance.
        if (savedInstanceState != null) tips = savedInstanceState.getString("tips")
        val rootView = LayoutInflater.from(activity)
            .inflate(LayoutRes.dialog_vip_recharge_reward_coin, null, false)
        val desc: TextView = rootView.findViewById(ResIds.desc)
        // Null and empty tips both hide the description. Any other value is passed as the argument
        // of received_coin_tips.
        if (tips == null) {
            desc.visibility = View.GONE
        } else if (TextUtils.isEmpty(tips)) {
            desc.visibility = View.GONE
        } else {
            desc.text = getString(StringRes.received_coin_tips, tips)
        }
        // Back and outside touches are disabled below, so this button is the way the user closes
        // the dialog.
        rootView.findViewById<TextView>(ResIds.confirm_button).setOnClickListener(DialogDismissClickListener(this))
        // Requires an attached activity; the !! throws otherwise.
        val dialog = Dialog(activity!!, StyleRes.dialog)
        dialog.setContentView(rootView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        val layoutParams = window?.attributes
        // The 275 × 284 dp size is converted to pixels; at density 2 that gives 550 × 568 px.
        layoutParams?.width = DensityUtils.dpToPx(activity, 275)
        layoutParams?.height = DensityUtils.dpToPx(activity,284)
        window?.attributes = layoutParams
        return dialog
    }

}
