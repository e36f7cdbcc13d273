/*
 * Gesture-check screen that previews the "imgPath" photo and lets the user retake it. A debounced
 * tap uploads the current file through a lazily built GuidePhotoImpl while a progress dialog
 * shows, with results going to listeners built on this activity. The activity is on the event bus
 * from main until onDestroy. While it is registered, a SkipAuthEvent sends the user to the host
 * auth status screen.
 */
package com.galnovo.main.activity

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.stats.event.AnalyticsEvent2
import app.event.EventBusHelper
import callbacks.ActionDispatcher
import camera.FileCallback
import com.bumptech.glide.Glide
import com.galnovo.common.arch.AbsActivity
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.event.AuthGuideEvent
import com.galnovo.main.guide.GestureTipDialog
import com.galnovo.main.guide.GuidePhotoImpl
import com.galnovo.main.guide.SkipAuthEvent
import com.galnovo.main.guide.UploadFemaleEvent
import com.galnovo.main.guide.UploadProgressDialog
import app.common.DebouncedClickListener
import app.common.ImagePicker
import listener.GestureListener
import listener.UploadPhotoListener
import model.UploadItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import res.R
import app.stats.EventTracker
import java.io.File
import java.util.Arrays

class AIGestureActivity : AbsActivity() {
    var imagePath: String? = null
    var photoHelper: ImagePicker? = null
    /**
     * Counts taps on the upload button, including taps with no file. showGestureTip passes whether
     * it is at least 1 to the tip dialog.
     */
    var uploadCount = 0

    /**
     * Built on the first upload and then reused, so its listener is attached only once.
     */
    var guidePhoto: GuidePhotoImpl? = null
    /**
     * Progress dialog for the latest upload tap; each tap replaces it with a new instance.
     */
    var vProgreesDialog: UploadProgressDialog? = null
    var uploadItem: UploadItem? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ai_gesture
    }

    override fun main() {
        imagePath = intent.getStringExtra("imgPath")
        EventBusHelper.getInstance().register(this)
        // A tip re-created with this screen answers to it again.
        (supportFragmentManager.findFragmentByTag("GestureTipDialog") as? GestureTipDialog)?.setGestureListener(GestureListener(this))

        photoHelper = ImagePicker(this).also {
            it.fileCallback = object : FileCallback {
                override fun onSuccess(file: File?) {
                    val imgPath = file?.absolutePath ?: let { return }
                    // Replacing the path makes the next upload use the retaken photo.
                    imagePath = imgPath
                    Glide.with(this@AIGestureActivity).load(imagePath)
                        .into(findViewById<ImageView>(R.id.iv_pre_upload))
                }

                override fun beforeCamera() {
                }
            }
        }

        // A missing extra leaves the preview empty until a photo is retaken.
        if (imagePath != null) {
            Glide.with(this).load(imagePath).into(findViewById<ImageView>(R.id.iv_pre_upload))
        }

        findViewById<Button>(R.id.btn_ai_sdk).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                uploadCount++
                vProgreesDialog = UploadProgressDialog()
                vProgreesDialog?.show(supportFragmentManager, "progressDialog")
                // A null path, or a file that no longer exists, dismisses the dialog at once and
                // nothing is uploaded.
                val file = imagePath?.let { File(it) }
                if (file != null && file.exists()) {
                    uploadItem = UploadItem()
                    uploadItem?.file = file
                    if (guidePhoto == null) {
                        guidePhoto = GuidePhotoImpl(mContext)
                        guidePhoto!!.setOnUploadPhotoListener(UploadPhotoListener(this@AIGestureActivity))
                    }
                    guidePhoto?.upload(Arrays.asList(uploadItem), true, ActionDispatcher(this@AIGestureActivity))
                } else {
                    vProgreesDialog?.dismiss()
                }
            }
        })

        findViewById<Button>(R.id.btn_retake_photo).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                photoHelper?.takePhoto(false)
            }
        })

        findViewById<ImageView>(R.id.iv_gesture_back).setOnClickListener(ClickDispatcher(this))
    }

    /**
     * Posts an UploadFemaleEvent with isUploadFemale set to true to subscribers on the shared bus.
     */
    fun postUploadFemaleEvent() {
        val event = UploadFemaleEvent()
        event.isUploadFemale = true
        EventBusHelper.getInstance().post(event)
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in main, so the bus stops delivering events to a destroyed
        // screen.
        EventBusHelper.getInstance().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSkipAuthEvent(e: SkipAuthEvent?) {
        EventTracker.buildAndEnqueue(AnalyticsEvent2("01010000000", 22))
        val intent = Intent(mContext, HostAuthStatusActivity::class.java)
        intent.putExtra("status", "0")
        startActivity(intent)
        // Other subscribers are told of the auth guide step through this event before the screen
        // closes.
        EventBusHelper.getInstance().post(AuthGuideEvent())
        finish()
    }

    companion object {
        @JvmField
        val DEFAULT_TYPE = 0

        /**
         * Shows the tip under the same tag that main looks up, so a tip re-created with the screen
         * gets its listener back.
         */
        @JvmStatic
        fun showGestureTip(activity: AIGestureActivity, urlPath: String?) {
            val dialog = GestureTipDialog(urlPath,activity.uploadCount>=1)
            dialog.show(activity.supportFragmentManager, "GestureTipDialog")
            dialog.setGestureListener(GestureListener(activity))
        }
    }
}
