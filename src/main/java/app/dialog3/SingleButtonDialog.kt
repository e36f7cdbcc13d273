/*
 * Fills in the hooks of BaseDialogFragment: style, layout, cancelability and window attributes
 * come from overrides. onActivityCreated looks up the three views after the base setup has run.
 * The single button dismisses the dialog and enqueues a click event. Title, content and button
 * label come from arguments: a missing or empty title hides the title view, while missing content
 * or label keeps the layout's text.
 */
package app.dialog3

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import app.common.DebouncedClickListener
import app.common.ScreenInfo
import app.stats.event.ClickEvent
import app.res3.LayoutIds
import app.res3.ResIds
import app.res3.StyleRes
import app.stats.EventTracker
import callbacks.BundleBuilder

class SingleButtonDialog : BaseDialogFragment() {

    lateinit var btnAction: Button

    lateinit var tvContent: TextView

    lateinit var tvTitle: TextView

    override fun canCancel(): Boolean {
        return true
    }

    override fun getDialogStyle(): Int {
        return StyleRes.dialog
    }

    override fun getLayoutId(): Int {
        return LayoutIds.dialog_common_single_button
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The lateinit fields are assigned only here, so reading them earlier throws
        // UninitializedPropertyAccessException.
        btnAction = findViewById(ResIds.btn_action) as Button
        tvContent = findViewById(ResIds.tv_content) as TextView
        tvTitle = findViewById(ResIds.tv_title) as TextView
        btnAction.setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                // Dismiss comes first, and the event is still enqueued afterwards.
                dismiss()
                EventTracker.buildAndEnqueue(ClickEvent("01010130301", 18))
            }
        })
        val title = arguments?.getString("title", null)
        val content = arguments?.getString("content", null)
        val btnContent = arguments?.getString("btnContent", null)
        if (title != null && title.isNotEmpty()) {
            tvTitle.text = title
        } else {
            tvTitle.visibility = View.GONE // 0x8
        }
        if (content != null && content.isNotEmpty()) {
            tvContent.text = content
        }
        if (btnContent != null && btnContent.isNotEmpty()) {
            btnAction.text = btnContent
        }
    }

    override fun setWindowAttributes(window: Window?) {
        if (window == null) return
        window.setWindowAnimations(StyleRes.bottomToTopAnim)
        val params = window.attributes
        // Width is 88 percent of the screen, truncated. For example, 1080 * 0.88 = 950.4, which
        // becomes 950.
        params.width = (ScreenInfo.getInstance().screenWidth * 0.88).toInt()
        params.height = -2
        params.gravity = 17
        window.attributes = params
    }

    companion object {

        fun newInstance( title: String?,  content: String?,  btnContent: String?): SingleButtonDialog {
            val dialog = SingleButtonDialog()
            val args = BundleBuilder.create("title", title, "content", content)
            args.putString("btnContent", btnContent)
            dialog.setArguments(args)
            return dialog
        }
    }
}
