/*
 * Builds a non-cancelable dialog showing the coins earned, sending the close button and back key
 * to onClose and the receive button to onReceive.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import drawable.StyleIds
import drawable.LayoutIds
import drawable.ResourceIds
import drawable.StringResIds

/**
 * Kotlin callers that omit themeResId must pass coinCount, onReceive and onClose by name, since
 * they come after it.
 */
class EvaluationRewardDialog @JvmOverloads constructor(
    context: Context?,
    themeResId: Int = StyleIds.dialog,
    coinCount: Int,
    onReceive: (View?) -> Unit,
    onClose: () -> Unit
) : AppCompatDialog(context, themeResId) {

    init {
        setContentView(LayoutIds.dialog_award_after_eva)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setOnKeyListener(BackKeyListener(onClose))
        // coinCount goes into the string resource as a text argument.
        findViewById<TextView>(ResourceIds.desc)?.text = this.context.getString(StringResIds.get_coin_after_evaluation, coinCount.toString())
        findViewById<ImageView>(ResourceIds.close_button)?.setOnClickListener(CloseClickListener(this, onClose))
        findViewById<TextView>(ResourceIds.receive_button)?.setOnClickListener(ReceiveClickListener(onReceive, this))
    }
}
