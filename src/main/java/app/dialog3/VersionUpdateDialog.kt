/*
 * Shows an update prompt whose close button, text and closing behavior come from the "CANCELABLE"
 * and "DESC" arguments. The dialog itself can never be cancelled. UpdateBackKeyListener swallows
 * back presses and outside touches are ignored, so it closes only through the close button or the
 * update button, and each of those closes it only when CANCELABLE is true. When CANCELABLE is
 * false, pressing update runs updateCallback and the dialog stays open.
 */
package app.dialog3

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.DebouncedClickListener
import app.common.DensityUtils
import app.common.ScreenInfo
import app.res3.LayoutIds
import app.res3.ResIds
import app.res3.StyleRes

/**
 * 版本更新弹框
 *
 * @property updateCallback 点击更新按钮后回调
 */
class VersionUpdateDialog : DialogFragment() {

    lateinit var mCloseButton: ImageView
    lateinit var mDesc: TextView
    lateinit var mUpdateButton: TextView

    /**
     * This is a plain field, so a fragment recreated by the system loses it. Pressing update then
     * only dismisses, and only when cancelable.
     */
    var updateCallback: (() -> Unit)? = null

    ///////////////////////////////////////////////////////////////////////////
    // 生命周期方法
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // 1. 创建弹窗View
        val contentView = LayoutInflater.from(activity).inflate(LayoutIds.dialog_version_update_v2, null)
        mCloseButton = contentView.findViewById(ResIds.version_update_dialog_v2_close_button)
        mDesc = contentView.findViewById(ResIds.version_update_dialog_v2_desc)
        mUpdateButton = contentView.findViewById(ResIds.version_update_dialog_v2_update_button)

        // 2. 初始化弹窗
        val dialog = Dialog(activity!!, StyleRes.dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(contentView)
        dialog.setOnKeyListener(UpdateBackKeyListener())
        val window = dialog.window

        // 3. 设置弹窗尺寸
        val layoutParams = window?.attributes
        layoutParams?.width = ScreenInfo.getInstance().screenWidth - DensityUtils.dp2px(activity, 44)
        window?.attributes = layoutParams

        // 4. 初始化界面控件
        arguments?.also {
            // A missing key counts as false. With no arguments at all, this whole block is
            // skipped. Neither button then gets a listener, and the close button keeps its layout
            // visibility.
            val cancelable = it.getBoolean("CANCELABLE", false)

            // 4.1 根据参数决定要不要显示关闭按钮
            if (!cancelable) {
                mCloseButton.visibility = View.GONE
            } else {
                mCloseButton.visibility = View.VISIBLE
                mCloseButton.setOnClickListener(object : DebouncedClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        dismissAllowingStateLoss()
                    }
                })
            }

            // 4.2 设置更新按钮点击事件
            mUpdateButton.setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    // The callback runs before dismissAllowingStateLoss. That call does not throw
                    // when the activity has already saved its state.
                    if (cancelable) {
                        updateCallback?.invoke()
                        dismissAllowingStateLoss()
                    } else {
                        // The dialog is not dismissed here, so the prompt stays on screen after
                        // the callback.
                        updateCallback?.invoke()
                    }
                }
            })

            // 4.3 设置描述文案
            val desc = it.getString("DESC", "")
            // An empty or missing DESC keeps the text set in the layout.
            if (!TextUtils.isEmpty(desc)) {
                mDesc.text = desc
            }
        }
        
        return dialog
    }

    /**
     * 监听返回按钮的点击事件
     */
    class UpdateBackKeyListener : DialogInterface.OnKeyListener {
        /**
         * Returning true for back consumes both its down and up events, so back never cancels the
         * dialog. Other keys return false and keep their default handling.
         */
        override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
            // 返回键直接返回true，消费掉这个事件
            return keyCode == KeyEvent.KEYCODE_BACK
        }
    }
}
