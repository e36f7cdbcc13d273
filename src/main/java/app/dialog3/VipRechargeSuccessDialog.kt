/*
 * Shows a full-screen payment-success dialog that back presses cannot close. onCreate sets a
 * fullscreen theme. onCreateView configures the dialog that already exists, inflates the layout
 * and keeps the light image in a field. It then posts a TaskDispatcher built with this fragment,
 * which runs once the root is attached. onStart stretches the window to fill the screen.
 */
package app.dialog3

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import callbacks.TaskDispatcher
import app.res3.ColorIds
import app.res3.LayoutIds
import app.res3.ResIds

/**
 * 支付成功弹窗
 *
 */
class VipRechargeSuccessDialog : DialogFragment() {
    lateinit var mRoot: View
    lateinit var lightView: ImageView

    companion object {
        /**
         * This shadows DialogFragment.STYLE_NORMAL with the same value, 0.
         */
        const val STYLE_NORMAL = 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener(RechargeBackKeyListener())
        setCancelable(true)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(ColorIds.color_80000000)))
        mRoot = inflater.inflate(LayoutIds.dialog_vip_recharge_success, null)
        lightView = mRoot.findViewById(ResIds.vip_recharge_success_dialog_spread_light)
        // post queues the task until the root view is attached, so the task runs after
        // onCreateView returns. That is when mRoot and lightView are both set.
        mRoot.post(TaskDispatcher(this))
        return mRoot
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must be called before the dialog is created, which is why it is in onCreate.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onStart() {
        super.onStart()
        // After super.onStart the dialog is showing, so this full-screen size applies to its
        // window.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * 监听返回按钮的点击事件
     */
    class RechargeBackKeyListener : DialogInterface.OnKeyListener {
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // Consumes back so it cannot close the dialog. Every other key is passed on.
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }
}
