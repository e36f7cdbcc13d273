/*
 * Records a short front-facing verification clip and shows whether it passed, as a full-screen
 * activity built on CommonBaseActivity. initContentViews binds the layout's views and wires the
 * back and start buttons. Pressing start asks for the camera, audio and storage permissions, then
 * disables the button, starts writing an .mp4 to the video cache and runs a ProgressTimer. The
 * timer fills the progress bar in milliseconds and stops the recording when maxDurationSeconds
 * have passed. showResult then sets the status icon and text, and re-enables the button only on
 * failure so the user can retry.
 */
package com.galnovo.im.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ChildViewFinder
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import app.click.VideoCaptureCallback
import app.common.DebouncedClickListener
import app.common.MainThreadExecutor
import app.common.PermissionDescriptionFormatter
import app.dialog3.ConfirmDialog
import app.enums.CameraPreview
import app.enums.VideoRecorder
import androidx.camera.core.Camera
import androidx.camera.lifecycle.ProcessCameraProvider
import app.im.call.ColorRes
import app.im.call.DrawableRes
import app.im.call.IdRes
import app.im.call.LayoutRes
import app.im.call.StringRes
import app.res3.AppSession
import callbacks.TaskDispatcher
import com.google.android.material.datepicker.SharedObjectHolder
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.custom.EdithProgressBar
import com.galnovo.common.widget.roundwidget.OhRoundLinearLayout
import com.galnovo.common.widget.roundwidget.OhRoundTextView
import com.galnovo.common.widget.roundwidget.OhRoundViewDrawable
import model.Uploader
import app.util.ProcessResultUtil
import result.ResultCallback
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.Executor

class GenderVerifyActivity : CommonBaseActivity() {
    companion object {
        const val requestCode: Int = 0
    }
    var videoCapture: VideoRecorder? = null
    var recorder: CameraPreview? = null
    var cameraProvider: ProcessCameraProvider? = null
    var cameraSelector: Camera? = null
    var uploader: Uploader? = null
    lateinit var appealId: String
    lateinit var binding: SharedObjectHolder
    var countDownTimer: ProgressTimer? = null
    var dialog: Dialog? = null
    /**
     * Recording length in seconds. Both the progress bar's maximum and the ProgressTimer's total
     * are derived from it in initContentViews, so changing it after that call leaves the two out
     * of step.
     */
    var maxDurationSeconds = 5

    lateinit var mProcessResultUtil: ProcessResultUtil

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }
    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun initContentViews() {
        super.initContentViews()
        mProcessResultUtil = ProcessResultUtil(this)
        // A missing extra becomes an empty string, so later reads of this lateinit field never
        // throw.
        appealId = intent?.getStringExtra("appeal_id") ?: ""
        val rootView = mRootLayout

        // Looks up a bound view, failing on the first one missing from the layout
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findRequiredView(id: Int): T {
            // Any absent id stops setup here with the resource name in the message, rather than
            // failing later at a cast. The cast to T is unchecked, so this helper does not verify
            // the view's type.
            val view: View? = ChildViewFinder.findChildViewById(rootView, id)
            return view as T?
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }

        val backButton = findRequiredView<ImageView>(IdRes.back_button)
        val progressBar = findRequiredView<EdithProgressBar>(IdRes.progressBar)
        val startButton = findRequiredView<OhRoundTextView>(IdRes.startButton)
        val statusArea = findRequiredView<OhRoundLinearLayout>(IdRes.statusArea)
        val statusIcon = findRequiredView<ImageView>(IdRes.statusIcon)
        val statusTips = findRequiredView<TextView>(IdRes.statusTips)
        val viewFinder = findRequiredView<PreviewView>(IdRes.viewFinder)
        // From here on, views are reached only through binding's fields, so those fields must keep
        // the view types that the casts below expect.
        binding = SharedObjectHolder(
            rootView as ConstraintLayout,
            backButton,
            progressBar,
            startButton,
            statusArea,
            statusIcon,
            statusTips,
            viewFinder
        )
        (binding.if__4 as View).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                finish()
            }
        })
        (binding.new__4 as View).setOnClickListener(object : DebouncedClickListener() {
            override fun onNoDoubleClick(view: View?) {
                // Everything below runs only once every entry in permissions has been granted. A
                // refusal shows the settings dialog instead and leaves the button enabled.
                requestPermissionsThen {
                    // The button stays disabled while recording, and the view held as try__4 is
                    // hidden. showResult reverses both.
                    updateButtonState(false)
                    (binding.try__4 as View).visibility = View.GONE
                    val genderVerifyActivity = this@GenderVerifyActivity
                    // videoCapture must be assigned before the user can press start, or this click
                    // throws and recording never begins.
                    val videoCapture = genderVerifyActivity.videoCapture
                        ?:throw IllegalStateException("Camera initialization failed.")

                    // The video goes to a file in the app's cache on every version: videoCacheDir
                    // is an absolute path (MediaStore refuses it as a RELATIVE_PATH) and the upload
                    // reads a File, which a MediaStore entry's content: URI is not.
                    val dir =  AppSession.videoCacheDir
                    File(dir).mkdirs()
                    // The current epoch millisecond names the file, so each attempt writes a new
                    // file and never overwrites an earlier clip.
                    val path = "$dir/${System.currentTimeMillis()}.mp4"
                    val outputOptionsBuilder = VideoRecorder.OutputFileOptions.Builder(File(path))
                    val mediaStoreOutput = VideoRecorder.OutputFileOptions(
                        outputOptionsBuilder.file,
                        null,
                        outputOptionsBuilder.contentResolver,
                        outputOptionsBuilder.uri,
                        outputOptionsBuilder.contentValues,
                        null
                    )

                    // Context.getMainExecutor exists only from API 28, so older versions use
                    // MainThreadExecutor, and the recording callback is delivered on the main
                    // thread in both cases.
                    val executor: Executor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        genderVerifyActivity.mainExecutor
                    } else {
                        MainThreadExecutor()
                    }
                    videoCapture.startRecording(
                        mediaStoreOutput,
                        executor,
                        VideoCaptureCallback(genderVerifyActivity)
                    )
                    // With the default 5 seconds, this is 5000 ms. At 20 ms per tick, the bar gets
                    // about 250 updates before onFinish.
                    val totalDuration = maxDurationSeconds * 1000L
                    val progressBar = binding.progressBar as EdithProgressBar

                    // Cancelling first ensures an earlier timer cannot keep ticking or call
                    // stopRecording alongside the new one.
                    countDownTimer?.cancel()
                    countDownTimer = ProgressTimer(totalDuration, 20L, progressBar = progressBar, activity = genderVerifyActivity).apply {
                        start()
                    }
                }
            }
        })
        (binding.previewView as View).post(TaskDispatcher(this))
        (binding.progressBar as EdithProgressBar).setMaxValue(maxDurationSeconds * 1000)
    }

    /**
     * This toggles the start button's clickability, background tint and text colour together, so
     * its look always matches whether it can be pressed.
     */
    fun updateButtonState(enabled: Boolean) {
        (binding.new__4 as View).isEnabled = enabled
        // This assumes the button's background is an OhRoundViewDrawable and the view is an
        // OhRoundTextView; any other type makes these casts throw.
        val drawable = (binding.new__4 as View).background as OhRoundViewDrawable
        drawable.setBgData(
            ColorStateList.valueOf(
                mContext.getColor(
                    if (enabled) {
                        ColorRes.color_8456FC
                    } else {
                        ColorRes.vip_dialog_item_bottom_line_color
                    }
                )
            )
        )
        (binding.new__4 as OhRoundTextView).setTextColor(
            mContext.getColor(
                if (enabled) {
                    ColorRes.white
                } else {
                    ColorRes.color_A0A0A0
                }
            )
        )
    }


    /**
     * The callback runs only when the request reports true. A denial never calls it, and a
     * permanently blocked permission leads to a dialog that opens the app's system settings.
     */
    fun requestPermissionsThen(callback:()->Unit) {
        mProcessResultUtil.requestPermissions(permissions, object : ResultCallback<Boolean>() {
            override fun onSuccess(result: Boolean?) {
                if(result == true) {
                    callback()
                }
            }
            override fun onFailure(result: Boolean, list: MutableList<List<String>>) {
                // The dialog appears only for a denial whose first list of permission names is
                // non-empty. Other failures are dropped silently.
                if(!result&&list[0].isNotEmpty()){
                    ConfirmDialog.newInstance(
                        getString(StringRes.permission_setting_tip),
                        PermissionDescriptionFormatter.describePermissions(list),
                        getString(StringRes.cancel),
                        getString(StringRes.main_me_v2_item_title_setting),
                        {
                            it.dismissAllowingStateLoss()
                        },
                        {
                            val localIntent = Intent()
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                            // The package: URI selects this app's details page in system settings,
                            // where the user can grant the blocked permissions.
                            localIntent.setData(Uri.parse("package:$packageName"))
                            startActivity(localIntent)
                            it.dismissAllowingStateLoss()
                        }
                    ).show(supportFragmentManager,"toSetting")
                }
            }
        })
    }
    /**
     * Turns CountDownTimer's remaining time into elapsed progress, then stops the activity's
     * recording when the full duration has passed.
     */
    class ProgressTimer(
        val totalDuration: Long,
        interval: Long,
        activity: GenderVerifyActivity,
        progressBar: EdithProgressBar
    ) : CountDownTimer(totalDuration, interval) {

        /**
         * Weak references keep a running timer from holding a destroyed activity or its progress
         * bar in memory.
         */
        val activityRef = WeakReference(activity)
        val progressBarRef = WeakReference(progressBar)

        override fun onTick(millisUntilFinished: Long) {
            // Elapsed time is the total minus what remains. For example, 5000 − 3200 = 1800, so
            // the bar shows 1.8 s of 5 s.
            val progressSoFar = totalDuration - millisUntilFinished

            progressBarRef.get()?.let { pb ->
                pb.setProgress(progressSoFar.toInt(), false)
            }
        }

        override fun onFinish() {
            val activity = activityRef.get()
            val progressBar = progressBarRef.get()
            // The last tick can land short of the total, so the bar is set to full here whether or
            // not the activity still exists.
            progressBar?.setProgress(totalDuration.toInt(), false)

            // A collected or finishing activity skips stopRecording and returns early.
            if (activity == null || activity.isFinishing()) return
            val videoCapture = activity.videoCapture
                ?:throw IllegalStateException("Camera initialization failed.")
            videoCapture.stopRecording()
        }
    }

    override fun onDestroy() {
        // Cancelling the timer here stops further ticks and the onFinish call once the activity is
        // gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    /**
     * This is evaluated when the activity instance is created. On Android 10 and later,
     * ACCESS_MEDIA_LOCATION is added to the same three permissions.
     */
    val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        arrayOf(
            Manifest.permission.ACCESS_MEDIA_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    } else {
        arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Both outcomes show the status area again. Only a failure re-enables the start button, so
     * after a success the user cannot record another clip.
     */
    fun showResult(success:Boolean){
        if(success){
            (binding.case__4 as ImageView).setImageResource(DrawableRes.icon_circle_success)
            (binding.else__4 as TextView).text = getString(StringRes.verify_successful)
        }else{
            (binding.case__4 as ImageView).setImageResource(DrawableRes.icon_circle_close)
            (binding.else__4 as TextView).text = getString(StringRes.verify_failed)
            updateButtonState(true)
        }
        (binding.try__4 as View).visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return LayoutRes.activity_gender_verify
    }
}
