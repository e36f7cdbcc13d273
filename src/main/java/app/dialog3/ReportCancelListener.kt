package app.dialog3

import android.view.View

/** The report sheet's cancel button closes it. */
class ReportCancelListener(private val dialog: ReportDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
