/*
 * Exposes the content text view for callers to fill and passes this dialog to a MultiClickListener
 * on the OK button.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import app.callback2.MultiClickListener
import drawable.StyleIds
import drawable.LayoutIds
import drawable.ResourceIds

class StartTimeChargeDialog @JvmOverloads constructor(
    context: Context,
    themeResId: Int = StyleIds.dialog
) : Dialog(context, themeResId) {

    companion object {
        const val INITIAL_VALUE = 0
    }

    @JvmField
    var contentView: TextView? = null

    init {
        setContentView(LayoutIds.dialog_start_time_charge)
        contentView = findViewById(ResourceIds.tv_content)
        // Unlike contentView, this lookup is not null-safe; a layout without btn_ok throws here.
        findViewById<View>(ResourceIds.btn_ok).setOnClickListener(MultiClickListener(this))
    }
}
