/*
 * Shows a non-cancelable dialog, centered at 88% of the screen width, whose text holds a countdown
 * in whole minutes. The countdown is chosen by the session user's auth value: 2 uses the anchor
 * value from config, and anything else uses the audience value. The value is read as seconds, and
 * a zero or missing value becomes 20 minutes. The debounced button calls
 * ImOnlineManager.scheduleOfflineTips() and then dismisses. Every dismissal runs dismissCallback.
 */
package app.gift

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import app.common.DebouncedClickListener
import app.common.ScreenInfo
import app.dialog3.BaseDialogFragment
import app.im.call.IdRes
import app.im.call.ImOnlineManager
import app.im.call.LayoutRes
import app.im.call.StringRes
import app.res3.StyleRes
import app.res3.AppSession

class OfflineTipsDialog : BaseDialogFragment() {

    override fun getDialogStyle(): Int {
        return StyleRes.dialog
    }

    override fun getLayoutId(): Int {
        return LayoutRes.dialog_im_offline_tips
    }

    override fun canCancel(): Boolean {
        return false
    }

    override fun setWindowAttributes(window: Window?) {
        val w = window ?: return
        w.setWindowAnimations(app.res3.StyleRes.bottomToTopAnim)
        val layoutParams = w.attributes
        // toInt() truncates, so a 1080 px wide screen gives 1080 * 0.88 = 950.4, which becomes 950
        // px.
        layoutParams.width = (ScreenInfo.getInstance().screenWidth * 0.88).toInt()
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.gravity = Gravity.CENTER
        w.attributes = layoutParams
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val auth = AppSession.getInstance().user?.auth
        // A null user or auth takes the audience branch, and a null config yields 0 in both
        // branches.
        val offlineCountDownTimeValue = if (auth != null && 2 == auth) {
            AppSession.getInstance().config?.anchorOfflineCountDownTime ?: 0L
        } else {
            AppSession.getInstance().config?.audienceOfflineCountDownTime ?: 0L
        }
        // a zero value falls back to 20 minutes
        val offlineCountDownMillis = offlineCountDownTimeValue * 1000
        val offlineCountDownTime = if (offlineCountDownMillis != 0L) {
            offlineCountDownMillis
        } else 20 * 60 * 1000L


        val tvContent = findViewById(IdRes.im_offline_tips_dialog_content) as TextView
        // Integer division drops partial minutes: 90 s gives 90000 / 60000, which is 1, and 300 s
        // gives 5.
        tvContent.text = getString(StringRes.im_offline_tips, (offlineCountDownTime / (60 * 1000)).toString())

        findViewById(IdRes.im_offline_tips_dialog_go_online_button)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    ImOnlineManager.getInstance().scheduleOfflineTips()
                    dismiss()
                }
            })
    }

    /**
     * Plain fragment field, not saved in state, so it is null again after the fragment is
     * recreated.
     */
    var dismissCallback: (() -> Unit)? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }
}
