/*
 * Debounced click listener that routes to the appeal screen by path, passing the possibly null
 * uid.
 */
package com.galnovo.main.activity

import android.view.View
import app.common.DebouncedClickListener
import app.router.ArouterBuilder

class AppealClickListener(private val uid: String?) : DebouncedClickListener() {
    override fun onNoDoubleClick(v: View?) {
        ArouterBuilder.getInstance().build("/main/AppealActivity")
            .withString("uid", uid).navigation()
    }
}
