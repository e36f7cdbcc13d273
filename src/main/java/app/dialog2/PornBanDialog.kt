/*
 * Builds a dialog that does not close on outside touches and warns about a matching rule. The
 * matching_guideline text inside the tip sentence becomes a coloured, underlined GuideLineSpan.
 * onCreateDialog inflates dialog_p_ban, wires tv_got to GotItClickListener, styles the tip, then
 * sets the window width to screen width minus 72dp. show is wrapped so an exception from showing
 * the fragment is printed instead of propagating.
 */
package app.dialog2

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.common.DensityUtils
import app.common.ScreenInfo
import app.res2.R

class PornBanDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val mInflater = LayoutInflater.from(requireActivity())
        val view: View = mInflater.inflate(R.layout.dialog_p_ban, null)
        view.findViewById<TextView>(R.id.tv_got).setOnClickListener(GotItClickListener(this))
        val tvTip = view.findViewById<TextView>(R.id.tv_tip)
        
        val contentStr = getString(R.string.all_pornographic_actions_are_forbidden_in_matching)
        val srcStr = getString(R.string.matching_guideline)
        
        // LinkMovementMethod is what lets clickable spans in tvTip receive taps.
        tvTip.movementMethod = LinkMovementMethod.getInstance()
        val start = contentStr.indexOf(srcStr)
        val ssbContent = SpannableStringBuilder(contentStr)
        // All three spans cover the same range, from start up to start + srcStr.length with the
        // end excluded. For example, a 10-character link at index 40 covers characters 40 to 49.
        ssbContent.setSpan(GuideLineSpan(), start, start + srcStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val colorNormal = Color.parseColor("#03DAC5")
        ssbContent.setSpan(ForegroundColorSpan(colorNormal), start, start + srcStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ssbContent.setSpan(UnderlineSpan(), start, start + srcStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvTip.text = ssbContent
        
        val dialog = Dialog(requireActivity(), R.style.dialog)
        dialog.setContentView(view)
        val dialogWindow = dialog.window
        var lp: WindowManager.LayoutParams? = null
        if (dialogWindow != null) {
            lp = dialogWindow.attributes
        }
        if (lp != null) {
            // For example, if dp(activity, 72) returns 216 and screenWidth is 1080, the window
            // width becomes 864.
            lp.width = (ScreenInfo.getInstance().screenWidth - DensityUtils.dp(
                activity,72))
        }
        if (dialogWindow != null) {
            dialogWindow.attributes = lp
        }
        dialog.setCanceledOnTouchOutside(false)
        
        return dialog
    }
    
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
