/*
 * Handles the reply to the free-trial activation request; onSuccess ignores the reply.
 */
package app.chat3

import com.galnovo.common.http.NoArrayDataHttpCallback

class ActivateFreeTrialCallback : NoArrayDataHttpCallback() {
    override fun onSuccess(code: Int, msg: String?, info: String?) {

    }
}
