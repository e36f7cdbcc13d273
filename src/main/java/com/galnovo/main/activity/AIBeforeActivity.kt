/*
 * Screen shown before the gesture step. A debounced button asks the picker to take a photo, and
 * the picker's file callback passes the photo's absolute path to AIGestureActivity as the
 * "imgPath" extra, then closes this screen. The back icon is wired to a generic click dispatcher.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import camera.FileCallback
import com.galnovo.common.arch.AbsActivity
import com.galnovo.common.arch.ClickDispatcher
import app.common.DebouncedClickListener
import app.common.ImagePicker
import res.R
import java.io.File

class AIBeforeActivity : AbsActivity() {
    var photoHelper: ImagePicker? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ai_before
    }

    override fun main() {
        super.main()
        photoHelper = ImagePicker(this).also {
            it.fileCallback = object : FileCallback {
                override fun onSuccess(file: File?) {
                    // A null file ends the callback here, so this screen stays open and no new
                    // screen starts.
                    val imgPath = file?.absolutePath ?: let { return }
                    val intent = Intent(this@AIBeforeActivity, AIGestureActivity::class.java)
                    intent.putExtra("imgPath", imgPath)
                    startActivity(intent)
                    // Finishing removes this screen, so going back from the gesture screen skips
                    // it.
                    finish()
                }

                override fun beforeCamera() {
                }
            }
        }

        findViewById<Button>(R.id.btn_check_permission).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                photoHelper?.takePhoto(false)
            }
        })

        findViewById<ImageView>(R.id.iv_before_back).setOnClickListener(ClickDispatcher(this))
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    companion object {
        @JvmField
        val DEFAULT_TYPE = 0
    }
}
