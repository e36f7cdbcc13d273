/*
 * Supplies BaseDialogFragment with its layout, style and cancel setting. The window-attribute hook
 * is left empty, so the window keeps what the style gives it. The text is filled in
 * onActivityCreated.
 */
package app.dialog2

import android.os.Bundle
import android.view.Window
import android.widget.TextView
import app.callback2.MultiClickListener
import app.dialog3.BaseDialogFragment
import app.res2.R

/** A plain tip: the "title" and "content" arguments over one confirm button that closes it. */
class TipDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.dialog_simple_tip

    override fun getDialogStyle(): Int = R.style.dialog

    override fun canCancel(): Boolean = true

    override fun setWindowAttributes(window: Window?) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // A missing argument bundle, or a missing key in it, sets the text to null, which leaves
        // that view empty.
        super.onActivityCreated(savedInstanceState)
        (findViewById(R.id.title) as TextView).text = arguments?.getString("title")
        (findViewById(R.id.content) as TextView).text = arguments?.getString("content")
        findViewById(R.id.btn_confirm).setOnClickListener(MultiClickListener(this))
    }
}
