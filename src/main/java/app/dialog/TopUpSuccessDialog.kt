/*
 * Shows a full-screen, non-cancelable top-up success dialog that pops in at once and closes itself
 * after two seconds, both steps run by DialogAction posted to its root view.
 */
package app.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import drawable.CommonColorRes
import drawable.LayoutIds
import drawable.ResourceIds

class TopUpSuccessDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = android.R.style.Theme_Black_NoTitleBar_Fullscreen
) : AppCompatDialog(context, themeResId) {


    @JvmField
    val rootView: View?

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(
            ColorDrawable(
                context.getColor(
                    CommonColorRes.color_8018191A
                )
            )
        )
        setContentView(LayoutIds.dialog_in_chatting_top_up_success)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        rootView = findViewById(ResourceIds.in_chatting_top_up_success_dialog_root)
        // post defers the pop-in until the view is attached; with a null rootView neither step is
        // scheduled, so the dialog never dismisses itself.
        rootView?.post(DialogAction(this, 0))
        rootView?.postDelayed(DialogAction(this, 1), 2000)
    }
}
