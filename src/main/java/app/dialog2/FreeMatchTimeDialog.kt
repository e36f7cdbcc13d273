/*
 * Shows a centered, fixed-size, cancellable dialog that reports a free match count from the
 * "FREE_COUNT" argument and closes from its tv_get button. The base class takes layout, style,
 * window setup and cancel behaviour from the overridden hooks. Views are looked up in
 * onActivityCreated, and closing the dialog forwards to dismissListener.
 */
package app.dialog2

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.widget.TextView
import app.common.DensityUtil
import app.dialog3.BaseDialogFragment
import app.res2.IdRes
import app.res2.LayoutRes
import app.res2.StringRes
import app.res2.StyleRes

class FreeMatchTimeDialog : BaseDialogFragment() {
    /** Told when the dialog has closed; its Dialog exists only once shown, so it is set here. */
    var dismissListener: DialogInterface.OnDismissListener? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }

    override fun getLayoutId(): Int {
        return LayoutRes.dialog_get_free_match_time
    }

    override fun getDialogStyle(): Int {
        return StyleRes.dialog
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A bundle without the key gives DEFAULT_VALUE, 0.
        val freeCount = arguments?.getInt("FREE_COUNT", DEFAULT_VALUE)
        val tvTip = findViewById(IdRes.tv_tip) as TextView
        // If filling the string fails, the trace is printed and tv_tip keeps the text from its
        // layout.
        try {
            tvTip.text = getString(StringRes.free_match_count_String, freeCount.toString())
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        findViewById(IdRes.tv_get).setOnClickListener { dismiss() }
    }

    override fun setWindowAttributes(window: Window?) {
        if (window != null) {
            // 设置动画
            window.setWindowAnimations(StyleRes.bottomToTopAnim)
            val lp = window.attributes
            lp.gravity = Gravity.CENTER
            // 设置宽高
            lp.width = DensityUtil.dp(291)
            // The dialog is a fixed 291 by 349 dp, whatever the screen size.
            lp.height = DensityUtil.dp(349)
            // 设置属性
            window.attributes = lp
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * 是否可以取消
     */
    override fun canCancel(): Boolean {
        return true
    }
}
