/*
 * Shows a full-screen dialog over a translucent dark backdrop and swallows the Back key. onCreate
 * sets a fullscreen, title-less theme before the dialog exists. onCreateView then configures that
 * dialog's window, inflates the success layout and schedules a TaskDispatcher, which is given this
 * fragment, to run one second later.
 */
package app.dialog2

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import app.res2.AppResources.ColorRes
import app.res2.AppResources.LayoutRes
import callbacks.TaskDispatcher

class ClaimVipSuccessDialog : DialogFragment() {
    lateinit var mRoot: View

    companion object {
        const val DEFAULT_FLAG = 0
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Back presses are consumed here, so the Back key never closes the dialog.
            setOnKeyListener(BackKeyListener())
        }
        isCancelable = true
        dialog?.run {
            window?.setBackgroundDrawable(
                ColorDrawable(
                    resources.getColor(
                        ColorRes
                            .color_80000000
                    )
                )
            )
        }
        mRoot = inflater.inflate(LayoutRes.dialog_claim_free_vip_success, null)
        // The task is posted through the root view one second after creation; it runs on the UI
        // thread.
        mRoot.postDelayed(TaskDispatcher(this), 1000)
        return mRoot
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    class BackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Returning true consumes every Back event, both key-down and key-up. Any other key
            // returns false and gets the default handling.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }


}
