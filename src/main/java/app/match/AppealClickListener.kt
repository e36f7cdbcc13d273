/*
 * Submits an appeal on a debounced click. The current text of the fragment's edit field is posted
 * to Report.Appeal together with the fragment's userId, and AppealSubmitCallback handles the
 * reply.
 */
package app.match

import android.view.View
import app.common.DebouncedClickListener
import com.lzy.okgo.request.PostRequest
import com.galnovo.common.http.HttpClient

class AppealClickListener(val fragment: AppealFragment) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        // Both null and false block the request; only an exact true lets it through.
        if (fragment.enabled != true) {
            return
        }

        // Despite its name, uid holds the trimmed edit text and is sent as content, while the uid
        // parameter comes from fragment.userId.
        val uid = fragment.editText.text.trim().toString()
        HttpClient.getInstance()
            .noArrayDataPost("Report.Appeal", "appeal")
            .params("uid", fragment.userId)
            .params("content", uid)
            .execute(AppealSubmitCallback(fragment, fragment.activity))
    }
}
