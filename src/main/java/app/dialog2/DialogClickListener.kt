/*
 * Click handler for a FreeChatDialog keyed by code: 0 and 1 just dismiss it, and any other code
 * requests a free trial through UserApi with a FreeChatDataCallback bound to the dialog.
 */
package app.dialog2

import android.view.View
import app.api.UserApi

class DialogClickListener(val dialog: FreeChatDialog, val code: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (code) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            else -> {
                UserApi.getFreeTrial(FreeChatDataCallback(dialog))
            }
        }
    }
}
