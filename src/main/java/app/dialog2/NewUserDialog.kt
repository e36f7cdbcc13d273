/*
 * Full-screen, title-less dialog whose back key is swallowed. claim_button forwards clicks to a
 * ClaimClickListener built with this fragment, and onClaim is a slot a caller can fill. onCreate
 * sets the full-screen theme before the dialog exists; onCreateView then configures that dialog
 * and inflates the layout.
 */
package app.dialog2

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import app.res2.R

/**
 * 免费 vip 领取
 */
class NewUserDialog : DialogFragment() {
    
    var onClaim: ((DialogFragment) -> Unit)? = null
    lateinit var rootView: View
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(STYLE_NO_TITLE)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener(BackKeyListener())
        setCancelable(true)
        // The colour resource becomes the window background behind the inflated layout.
        dialog?.window?.setBackgroundDrawable(resources.getColor(R.color.color_80000000).let { ColorDrawable(it) })
        rootView = inflater.inflate(R.layout.dialog_new_user_free_vip, null)
        rootView.findViewById<View>(R.id.claim_button).setOnClickListener(ClaimClickListener(this))
        return rootView
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }
    
    class BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // 禁止后退键
                return true
            }
            // Any key other than back returns false, so the dialog handles it as usual.
            return false
        }
    }
}
