/*
 * Screen for entering a common word. The back icon goes to a click dispatcher and the confirm icon
 * to one shared WordConfirmListener. A text watcher keeps a counter label in step with the input's
 * length after every edit.
 */
package com.galnovo.main.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import listener.WordConfirmListener
import res.R

class AddCommonWordActivity : CommonBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_add_common_word
    }

    override fun main() {
        super.main()
        findViewById<ImageView>(R.id.iv_add_word_back).setOnClickListener(
            ClickDispatcher(this)
        )

        // One shared instance handles confirm, and it receives the clicked view rather than this
        // activity.
        findViewById<ImageView>(R.id.iv_add_word_sure).setOnClickListener(
            WordConfirmListener.INSTANCE
        )

        findViewById<EditText>(R.id.et_add_word_input).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Length counts UTF-16 chars, so an emoji made of a surrogate pair adds 2. A null
                // Editable would print "null".
                val size = s?.length
                findViewById<TextView>(R.id.tv_add_word_length).setText("$size")
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val content = findViewById<EditText>(R.id.et_add_word_input).text.toString()
        TextUtils.isEmpty(content)
    }

    companion object {
        @JvmField
        val DEFAULT_TYPE = 0
    }
}
