/*
 * Edits the current user's display name, read from the session user captured when the activity
 * object is created. main fills the field and puts the cursor at the end. A text watcher caps the
 * length at 15 characters and shows or hides the clear icon. Both the on-screen back button and
 * system back go through saveName. saveName sends the trimmed name only when it is non-empty and
 * differs from the stored one, and it closes the screen without waiting for the server's reply.
 */
package com.galnovo.main.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import app.api.UserApi
import app.callback2.NiceNameUpdateCallback
import app.common.DebouncedClickListener
import app.res3.AppSession
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.bean.UserBean
import com.galnovo.main.R

class NameEditActivity : CommonBaseActivity() {
    /**
     * Read once at construction, so a session user that changes while this screen is open is not
     * seen here; saveName allows it to be null.
     */
    private val user: UserBean?

    init {
        user = AppSession.getInstance().user
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_name_edit
    }

    override fun initContentViews() {
        super.initContentViews()
        // The back button saves before closing rather than only closing; the debounced listener
        // keeps a quick double tap from sending two updates.
        findViewById<View>(R.id.name_edit_activity_back_button)
            .setOnClickListener(object : DebouncedClickListener() {
                override fun onNoDoubleClick(v: View?) {
                    saveName()
                }
            })
        findViewById<EditText>(R.id.name_edit_activity_name_editText).requestFocus()
        findViewById<EditText>(R.id.name_edit_activity_name_editText)
            .addTextChangedListener(object : TextWatcher {
                var selectionStart = 0
                var selectionEnd = 0

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    /*获取光标位置*/
                    selectionStart =
                        (findViewById<View>(R.id.name_edit_activity_name_editText) as EditText).selectionStart
                    selectionEnd =
                        (findViewById<View>(R.id.name_edit_activity_name_editText) as EditText).selectionEnd

                    // Past 15 characters, the character before the cursor (plus any selected
                    // range) is removed. For example, typing a 16th character at the end leaves
                    // the cursor at 16, delete(15, 16) trims the text back to 15 and the cursor
                    // moves to the end. With the cursor at 0 nothing is removed.
                    if (s.length > 15) {
                        if (selectionStart > 0) {
                            s.delete(selectionStart - 1, selectionEnd)
                            (findViewById<View>(R.id.name_edit_activity_name_editText) as EditText).setText(
                                s
                            )
                            (findViewById<View>(R.id.name_edit_activity_name_editText) as EditText).setSelection(
                                s.length
                            )
                        }
                    }
                    // The clear icon follows the trimmed text, so a field holding only spaces
                    // hides it; INVISIBLE keeps the icon's layout space.
                    val sTrim = s.toString().trim()
                    findViewById<View>(R.id.ivClean).visibility =
                        if (sTrim.length > 0) View.VISIBLE else View.INVISIBLE
                }
            })
        findViewById<View>(R.id.ivClean).setOnClickListener(ClickDispatcher(this))
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun main() {
        super.main()
        (findViewById<View>(R.id.name_edit_activity_name_editText) as EditText).setText(user!!.userNiceName)
        (findViewById<View>(R.id.name_edit_activity_name_editText) as EditText).setSelection(user.userNiceName.length)
    }

    /**
     * Has three outcomes. If the name is empty after trimming, the screen closes and the old name
     * stays. If it equals the current name, the screen closes with no request. Otherwise
     * setUserInfo is sent with first argument 1 and a NiceNameUpdateCallback holding the new name,
     * and finish runs at once, so the reply reaches only that callback.
     */
    private fun saveName() {
        var name =
            (findViewById<View>(R.id.name_edit_activity_name_editText) as EditText).text.toString()
        name = name.trim()
        if (TextUtils.isEmpty(name)) {
            finish()
            return
        }
        if (user != null && name == user.userNiceName) {
            finish()
            return
        }
        UserApi.setUserInfo(1, name, NiceNameUpdateCallback(name))
        finish()
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // System back is routed through saveName, and since every path of saveName calls finish,
        // super is not needed to close the screen.
        saveName()
    }
}
