/*
 * Provides a screen for writing a common phrase: with no commonWordsBean extra it adds a new
 * phrase, and with one it edits that phrase's content. initContentViews binds the layout, fills in
 * the title and text, and wires up a commit button and a live character count. The commit button
 * stays disabled until the text changes to something non-empty. Commit sends the text through
 * CommonHttpUtil with a callback that receives this activity, while system back hides the keyboard
 * and finishes.
 */
package com.galnovo.im.activity

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.ChildViewFinder
import androidx.constraintlayout.widget.ConstraintLayout

import app.click.CommonWordsAddCallback
import app.click.CommonWordsEditCallback

import databinding.AddCommonWordsBinding

import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.bean.CommonWordsBean
import com.galnovo.common.http.CommonHttpUtil

import app.common.DebouncedClickListener

import app.im.call.IdRes
import app.im.call.LayoutRes
import app.im.call.StringRes

public class ChatAddCommonWordsActivity : CommonBaseActivity() {
    /**
     * Set in initContentViews; hideKeyboard uses it, so calling that earlier throws.
     */
    public lateinit var imm: InputMethodManager

    @JvmField
    public var commonWordsBean: CommonWordsBean? = null
    public lateinit var binding: AddCommonWordsBinding

    public override fun getLayoutId(): Int {
        return LayoutRes.activity_chat_add_common_words
    }

    public override fun initContentViews() {
        super.initContentViews()
        // Binds the layout's views; the id of the first missing view is reported.
        val root = this.mRootLayout
        // missingId is updated before each lookup, so when a lookup returns null it already holds
        // that view's id; for example, if ivCommit is absent the message names ivCommit's resource
        // and no later view is searched.
        var missingId = IdRes.cl_bar
        var bound: AddCommonWordsBinding? = null
        val clBar = ChildViewFinder.findChildViewById(root, missingId) as ConstraintLayout?
        if (clBar != null) {
            missingId = IdRes.etCommonWords
            val etCommonWords = ChildViewFinder.findChildViewById(root, missingId) as EditText?
            if (etCommonWords != null) {
                missingId = IdRes.ivBack
                val ivBack = ChildViewFinder.findChildViewById(root, missingId) as ImageView?
                if (ivBack != null) {
                    missingId = IdRes.ivCommit
                    val ivCommit = ChildViewFinder.findChildViewById(root, missingId) as ImageView?
                    if (ivCommit != null) {
                        missingId = IdRes.tvCurrentCount
                        val tvCurrentCount = ChildViewFinder.findChildViewById(root, missingId) as TextView?
                        if (tvCurrentCount != null) {
                            missingId = IdRes.tvTitle
                            val tvTitle = ChildViewFinder.findChildViewById(root, missingId) as TextView?
                            if (tvTitle != null) {
                                missingId = IdRes.tv_total_count
                                val tvTotalCount = ChildViewFinder.findChildViewById(root, missingId) as TextView?
                                if (tvTotalCount != null) {
                                    missingId = IdRes.view_line
                                    val viewLine = ChildViewFinder.findChildViewById(root, missingId)
                                    if (viewLine != null) {
                                        bound = AddCommonWordsBinding(root as ConstraintLayout, clBar, etCommonWords,
                                                ivBack, ivCommit, tvCurrentCount, tvTitle, tvTotalCount, viewLine)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (bound == null) {
            val resourceName = root.getResources().getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        this.binding = bound
        this.imm =
                this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A bean extra switches to edit mode: the edit title, its content prefilled, the caret
        // placed after the last character, and the count set to the content length.
        this.commonWordsBean = this.getIntent().getParcelableExtra<CommonWordsBean>("commonWordsBean")
        if (this.commonWordsBean != null) {
            this.binding.titleView.setText(StringRes.message_edit_common_words_title)
            this.binding.editText.setText(this.commonWordsBean?.content)
            val content = this.commonWordsBean?.content
            if (content != null) {
                this.findViewById<EditText>(IdRes.etCommonWords).setSelection(content.length)
                this.binding.countView.setText(content.length.toString())
            }
        } else {
            this.binding.titleView.setText(StringRes.message_add_common_words_title)
        }
        // The text is prefilled before the watcher is added, so editing starts disabled and
        // becomes enabled only after the first change that leaves text.
        this.binding.commitView.setEnabled(false)
        this.binding.commitView
                .setOnClickListener(object : DebouncedClickListener() {
                    // Without a bean the text is added as new; with one, the bean's id and the new
                    // content are sent, and the content is also handed to the edit callback.
                    public override fun onNoDoubleClick(v: View?) {
                        this@ChatAddCommonWordsActivity.hideKeyboard()
                        if (this@ChatAddCommonWordsActivity.commonWordsBean == null) {
                            CommonHttpUtil.addCommonWords(
                                    this@ChatAddCommonWordsActivity.binding.editText.text.toString(),
                                    CommonWordsAddCallback(this@ChatAddCommonWordsActivity)
                            )
                        } else {
                            val content =
                                    this@ChatAddCommonWordsActivity.binding.editText.text.toString()
                            CommonHttpUtil.editCommonWords(
                                    this@ChatAddCommonWordsActivity.commonWordsBean?.id,
                                    content,
                                    CommonWordsEditCallback(this@ChatAddCommonWordsActivity, content)
                            )
                        }
                    }
                })
        this.binding.editText.requestFocus()
        this.binding.editText
                .addTextChangedListener(object : TextWatcher {
                    // Recomputes both states from the whole text on each change; for example,
                    // typing "hi" enables commit and shows 2, and clearing it disables commit and
                    // shows 0.
                    public override fun afterTextChanged(s: Editable?) {
                        val value = s.toString()
                        this@ChatAddCommonWordsActivity.binding.commitView
                                .setEnabled(value.length > 0)
                        this@ChatAddCommonWordsActivity.binding.countView
                                .setText(value.length.toString())
                    }

                    public override fun beforeTextChanged(
                            s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    public override fun onTextChanged(
                            s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                })
        this.binding.backView.setOnClickListener(ClickDispatcher(this))
    }

    public override fun canSwipeBack(): Boolean {
        return false
    }

    public override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    public override fun isStatusBarWhite(): Boolean {
        return true
    }

    public override fun onBackPressed() {
        this.exitPage()
    }

    /**
     * Hides the keyboard and then finishes, whether or not the text differs from the saved
     * content.
     */
    public fun exitPage() {
        hideKeyboard()
        val inputContent = this.binding.editText.text.toString()
        if (this.commonWordsBean != null) {
            val content = this.commonWordsBean?.content
            if (content == inputContent) {
                this.finish()
                return
            }
        }
        this.finish()
    }

    /**
     * Uses the window token of the etCommonWords view; the flag value 0 requests no extra hide
     * options.
     */
    public fun hideKeyboard() {
        this.imm
                .hideSoftInputFromWindow(this.findViewById<EditText>(IdRes.etCommonWords).getWindowToken(), 0)
    }
}
