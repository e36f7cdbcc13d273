/*
 * Shows the details of one appeal, named by the "appeal_id" intent extra, and offers a button that
 * opens GenderVerifyActivity with the same id. initContentViews binds the child views by hand and
 * wires both click handlers. onResume then posts a detail request on each resume and fills the
 * title, content and button state from the JSON reply. appealId and binding are both set in
 * initContentViews, and onResume and the click handler read them, so initContentViews must finish
 * first.
 */
package com.galnovo.im.activity

import android.content.Intent
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.common.DebouncedClickListener
import app.common.ToastUtil
import app.im.call.ColorRes
import app.im.call.IdRes
import app.im.call.LayoutRes
import app.im.call.StringRes
import app.res3.AppSession
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.http.HttpClient
import com.galnovo.common.http.NoArrayDataHttpCallback
import com.galnovo.common.widget.roundwidget.OhRoundLinearLayout
import com.galnovo.common.widget.roundwidget.OhRoundTextView
import com.galnovo.common.widget.roundwidget.OhRoundViewDrawable
import databinding.GenderChangeAppealBinding

@Route(path = "/im/GenderChangeAppealActivity")
class GenderChangeAppealActivity : CommonBaseActivity() {
    /**
     * Holds "" when the extra is absent; that value is still sent in the request and forwarded to
     * GenderVerifyActivity.
     */
    lateinit var appealId: String
    /**
     * Assigned only after all six child views are found; the reply handler in onResume writes
     * through it.
     */
    lateinit var binding: GenderChangeAppealBinding

    override fun getLayoutId(): Int = LayoutRes.activity_gender_change_appeal

    override fun initContentViews() {
        super.initContentViews()
        // A null intent and a missing extra both end up as "".
        appealId = intent?.getStringExtra("appeal_id") ?: ""
        val rootView = mRootLayout
        // Look up every required child view; the first missing one is reported by its id
        var viewId = IdRes.back_button
        val backButton = androidx.appcompat.widget.ChildViewFinder.findChildViewById(rootView, viewId) as ImageView?
        if (backButton != null) {
            viewId = IdRes.button
            val button = androidx.appcompat.widget.ChildViewFinder.findChildViewById(rootView, viewId) as OhRoundTextView?
            if (button != null) {
                viewId = IdRes.container
                val container = androidx.appcompat.widget.ChildViewFinder.findChildViewById(rootView, viewId) as OhRoundLinearLayout?
                if (container != null) {
                    viewId = IdRes.content
                    val content = androidx.appcompat.widget.ChildViewFinder.findChildViewById(rootView, viewId) as TextView?
                    if (content != null) {
                        viewId = IdRes.time
                        val time = androidx.appcompat.widget.ChildViewFinder.findChildViewById(rootView, viewId) as TextView?
                        if (time != null) {
                            viewId = IdRes.title
                            val title = androidx.appcompat.widget.ChildViewFinder.findChildViewById(rootView, viewId) as TextView?
                            if (title != null) {
                                // The root cast throws ClassCastException if the root layout is
                                // not a RelativeLayout.
                                binding = GenderChangeAppealBinding(rootView as RelativeLayout, backButton, button,
                                        container, content, time, title)
                                backButton.setOnClickListener(object : DebouncedClickListener() {
                                    override fun onNoDoubleClick(v: View?) {
                                        finish()
                                    }
                                })

                                binding.button.setOnClickListener(object : DebouncedClickListener() {
                                    override fun onNoDoubleClick(v: View?) {
                                        // Passes the appeal id on under the same "appeal_id" key
                                        // used to read it.
                                        val intent = Intent(mContext, GenderVerifyActivity::class.java)
                                        intent.putExtra("appeal_id", appealId)
                                        startActivity(intent)
                                    }
                                })
                                // Returning here is the only way past the throw below, so reaching
                                // it means some lookup returned null.
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onResume() {
        super.onResume()
        // Reads the id into a local when the request is built, so the request carries the value
        // current at that resume.
        val aid = appealId
        // Runs on every resume, so coming back from GenderVerifyActivity re-fetches the details
        // and refreshes the button.
        HttpClient.getInstance().noArrayDataPost("appeal.appealDetails", "getAppealDetail")
                .params("uid", AppSession.getInstance().uid)
                .params("token", AppSession.getInstance().token)
                .params("appealid", aid)
                .params("type", "gender")
                .execute(object : NoArrayDataHttpCallback(this) {
                    override fun onSuccess(code: Int, msg: String?, data: String?) {
                        // The reply can arrive after the activity starts finishing; the views are
                        // then left untouched.
                        if (this@GenderChangeAppealActivity.isFinishing) {
                            return
                        }
                        // Only code 0 with non-empty data fills the screen. Any other reply only
                        // shows msg as a toast, when msg is not empty.
                        if (code == 0 && !TextUtils.isEmpty(data)) {
                            binding.container.visibility = View.VISIBLE
                            val j = JSON.parseObject(data)
                            binding.title.text = j.getString("title")
                            binding.content.text = j.getString("content")

                            // fastjson's getIntValue returns 0 for a missing key, so a reply
                            // without "status" takes the enabled, status-0 branch.
                            val status = j.getIntValue("status")
                            val btn = binding.button
                            var bgColor: ColorStateList?
                            var strId = 0
                            // Status 0 enables the button with accent background and white text.
                            // Statuses 1, 2 and 3 disable it with grey colors and differ only in
                            // the label. For example, status 2 gives a disabled grey button
                            // reading appeal_successful.
                            when (status) {
                                0 -> {
                                    btn.isEnabled = true
                                    bgColor = ColorStateList.valueOf(mContext.getColor(ColorRes.color_8456FC))
                                    btn.setTextColor(mContext.getColor(ColorRes.white))
                                    strId = StringRes.go_Appeal
                                }

                                1 -> {
                                    btn.isEnabled = false
                                    bgColor = ColorStateList.valueOf(mContext.getColor(ColorRes.vip_dialog_item_bottom_line_color))
                                    btn.setTextColor(mContext.getColor(ColorRes.color_A0A0A0))
                                    strId = StringRes.appealing
                                }

                                2 -> {
                                    btn.isEnabled = false
                                    bgColor = ColorStateList.valueOf(mContext.getColor(ColorRes.vip_dialog_item_bottom_line_color))
                                    btn.setTextColor(mContext.getColor(ColorRes.color_A0A0A0))
                                    strId = StringRes.appeal_successful
                                }

                                3 -> {
                                    btn.isEnabled = false
                                    bgColor = ColorStateList.valueOf(mContext.getColor(ColorRes.vip_dialog_item_bottom_line_color))
                                    btn.setTextColor(mContext.getColor(ColorRes.color_A0A0A0))
                                    strId = StringRes.appeal_failed
                                }

                                else -> {
                                    // An unknown status returns after the container, title and
                                    // content are already set, but the button keeps its earlier
                                    // look and text.
                                    return
                                }
                            }
                            // The cast requires the button's background to be an
                            // OhRoundViewDrawable, or it throws ClassCastException. The chosen
                            // color is then applied through setBgData rather than by replacing the
                            // background.
                            val shape = btn.background as OhRoundViewDrawable
                            shape.setBgData(bgColor)
                            btn.text = getString(strId)
                            return
                        }

                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.show(msg)
                        }
                    }
                })
    }

    override fun isStatusBarWhite(): Boolean = true

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
