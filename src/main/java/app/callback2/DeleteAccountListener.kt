/*
 * Runs when the user confirms deleting a cash-out account. The delete request goes out with the
 * session uid, token and the account id. On a zero code, the account's row leaves CashActivity's
 * adapter, and the empty view appears once the last account is gone.
 */
package app.callback2

import android.app.Dialog
import android.view.View
import app.common.ToastUtil
import app.res3.AppSession
import com.galnovo.common.http.HttpCallback
import com.galnovo.common.http.HttpClient
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.activity.CashActivity
import com.galnovo.main.bean.CashAccountBean

/** The confirmed delete of a cash-out account: the server drops it (Cash.DelUserAccount), then its row goes. */
class DeleteAccountListener(
    private val activity: CashActivity,
    private val account: CashAccountBean,
    private val position: Int
) : DialogUitl.ConfirmListener {
    /**
     * Neither the dialog nor inputMsg is used here, and the dialog is not dismissed by this
     * method.
     */
    override fun onConfirm(dialog: Dialog?, inputMsg: String?) {
        HttpClient.getInstance().get("Cash.DelUserAccount", "deleteCashAccount")
            .params("uid", AppSession.getInstance().uid)
            .params("token", AppSession.getInstance().token)
            .params("id", account.id)
            .execute(object : HttpCallback() {
                override fun onSuccess(code: Int, msg: String?, info: Array<String>?) {
                    if (code == 0 && !activity.isFinishing) {
                        val adapter = activity.accountAdapter
                        // The row is looked up by the account object, because the list can shift
                        // while the request runs. The original position is used only when the
                        // object is no longer found. Example: with [A, B, C], deleting B at 1
                        // after A was removed gives index 0.
                        val index = adapter.accounts.indexOf(account).takeIf { it >= 0 } ?: position
                        adapter.accounts.removeAt(index)
                        adapter.notifyItemRemoved(index)
                        if (adapter.accounts.isEmpty()) activity.emptyView.visibility = View.VISIBLE
                    }
                    // The server's message is shown for success and failure alike, even when the
                    // activity is finishing.
                    ToastUtil.show(msg)
                }
            })
    }
}
