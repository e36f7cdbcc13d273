/*
 * Shows a recorded host verification video so the user can preview it, then confirm it or go back
 * and record another. The video path and verification status come from the launching intent, or
 * from onNewIntent, and the path is used for both the preview image and playback through an
 * AliPlayer. Confirming grabs the video's first frame, saves it as a JPEG and hands it to a
 * Compressor. From there, callbacks that receive this activity take over, and uploadVideo can
 * later send the video together with a cover file. The player is created in main and released in
 * onDestroy, and EventBus registration is paired the same way.
 */
package com.galnovo.main.activity

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import callbacks.CoverUploadCallback
import app.callback2.HostVerifySurfaceCallback
import callbacks.HostVideoLoadingListener
import app.callback2.HostVerifyPlayerListener
import app.callback2.UploadCallback
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.CacheConfig
import com.galnovo.common.arch.AbsActivity
import com.galnovo.common.bean.ConfigBean
import com.galnovo.common.utils.DialogUitl
import com.galnovo.main.guide.RefuseRetakeVideoEvent
import com.galnovo.main.guide.SuccessRetakeVideoEvent
import app.res3.AppSession
import app.image.ImageLoader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import app.callback.ResultCallback
import mainres.AppResources
import app.enums.CallbackDispatcher
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.uploadresult.UploadRequest
import app.event.EventBusHelper
import compress.Compressor
import upload.UploadTask
import upload.Uploader
import app.common.DebouncedClickListener
import app.common.StringResolver
import app.common.ToastUtil
import videores.StringIds

class HostVerifyActivity : AbsActivity() {
    /**
     * Created in main and set to null in onDestroy; the tap handlers use safe calls, so a tap
     * after release does nothing.
     */
    var player: AliPlayer? = null
    /**
     * Changed only by the two tap handlers below, and it decides whether the play icon is shown.
     */
    var isPlaying = false
    var loadingDialog: Dialog? = null
    /**
     * Set by uploadVideo to the task it starts.
     */
    var videoUploader: Uploader? = null
    var isPrepared = false
    var videoPath: String? = null
    var lastPositionMs: Long = 0
    /**
     * Stays 0 unless the intent carries "1" or "2", or one of the retake events arrives.
     */
    var verifyStatus: Int = DEFAULT_VERIFY_STATUS
    /**
     * Stays null until fetchConfig answers, and until then the confirm button returns early.
     */
    var configBean: ConfigBean? = null
    var autoPlayEnabled = true

    override fun getLayoutId(): Int = AppResources.LayoutRes.activity_host_verify

    override fun isStatusBarWhite(): Boolean = true

    override fun main() {
        // The path stays null if the extra is missing, and then no preview image is loaded.
        videoPath = intent.getStringExtra("isHostVideoPath")
        intent.extras?.let {
            // Any value other than "1" or "2", including a missing one, leaves the default in
            // place.
            when (it.getString("verifyStatus")) {
                "1" -> verifyStatus = 1
                "2" -> verifyStatus = 2
            }
        }
        videoPath?.let {
            ImageLoader.loadLocalFile(this@HostVerifyActivity, it, findViewById(AppResources.IdRes.siv))
        }
        findViewById<ImageView>(AppResources.IdRes.iv_video).visibility = View.VISIBLE
        player = AliPlayerFactory.createAliPlayer(mContext)
        // With autoplay off, playback starts only when the user taps, which matches the play icon
        // being shown first.
        player?.setAutoPlay(false)
        player?.volume = 1.0f
        player?.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL)
        // Caches up to 100 seconds or 200 MB of media in the app's cache directory.
        val cacheConfig = CacheConfig().apply {
            mEnable = true
            mMaxDurationS = 100L
            mDir = mContext.cacheDir.absolutePath
            mMaxSizeMB = 200
        }
        player?.setCacheConfig(cacheConfig)
        val playerConfig = player!!.config.apply {
            mNetworkTimeout = 5000
            mNetworkRetryCount = 2
            mMaxDelayTime = 5000
            mMaxBufferDuration = 50000
            mHighBufferDuration = 3000
            mStartBufferDuration = 500
        }
        player?.config = playerConfig
        player!!.setOnLoadingStatusListener(HostVideoLoadingListener(this))
        // Each listener instance gets its own integer, which keeps apart the state, error, info,
        // rendering-start and completion events it is registered for.
        player!!.setOnStateChangedListener(HostVerifyPlayerListener(this, 0))
        player!!.setOnErrorListener(HostVerifyPlayerListener(this, 1))
        player!!.setOnInfoListener(HostVerifyPlayerListener(this, 2))
        player?.setOnRenderingStartListener(HostVerifyPlayerListener(this, 3))
        player?.setOnCompletionListener(HostVerifyPlayerListener(this, 4))
        // The surface callback receives this activity, so it can reach the player when the surface
        // changes.
        findViewById<SurfaceView>(AppResources.IdRes.txc_video).holder.addCallback(
            HostVerifySurfaceCallback(this))
        // Paired with unregister in onDestroy, so the retake events are received only while the
        // activity exists.
        EventBusHelper.getInstance().register(this)
        AppSession.getInstance().fetchConfig(object : ResultCallback<ConfigBean>() {
            override fun onResult(result: ConfigBean?) {
                configBean = result
            }
        })
        // Tapping the root pauses or resumes playback, and hides the play icon while the video
        // plays.
        findViewById<FrameLayout>(AppResources.IdRes.fl_root).setOnClickListener { v: View? ->
            if (player == null) {
                return@setOnClickListener
            }
            if (isPlaying) {
                player?.pause()
                isPlaying = false
                findViewById<ImageView>(AppResources.IdRes.iv_video).visibility = View.VISIBLE
            } else {
                player?.start()
                isPlaying = true
                findViewById<ImageView>(AppResources.IdRes.iv_video).visibility = View.GONE
            }
        }
        // The icon only starts playback, because it is hidden while playing and cannot be tapped
        // then.
        findViewById<ImageView>(AppResources.IdRes.iv_video).setOnClickListener { v: View? ->
            if (!isPlaying) {
                player?.start()
                isPlaying = true
                findViewById<ImageView>(AppResources.IdRes.iv_video).visibility = View.GONE
            }
        }
        findViewById<Button>(AppResources.IdRes.btn_confirm_video).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                // TextUtils.isEmpty also catches a null path, so the path is non-null from here
                // on.
                if (configBean == null || TextUtils.isEmpty(videoPath)) {
                    return
                }
                loadingDialog = DialogUitl.createLoadingDialogWithMessage(
                    mContext, StringResolver.getString(StringIds.video_pub_ing))
                loadingDialog!!.show()
                // The first frame of the video becomes the cover image
                var retriever: MediaMetadataRetriever? = null
                var bitmap: Bitmap? = null
                // If the path cannot be read or has no frame, bitmap stays null and the failure
                // toast below is shown.
                try {
                    retriever = MediaMetadataRetriever()
                    retriever.setDataSource(videoPath)
                    bitmap = retriever.frameAtTime
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    retriever?.release()
                }
                var coverFile: File? = null
                if (bitmap != null) {
                    // Example: for "/sdcard/DCIM/clip.mp4", idx is 12 and idx1 is 17, so the cover
                    // becomes "clip.jpg" in the external cache. A dot before the last slash is
                    // ignored and the whole name is kept.
                    val idx = videoPath?.lastIndexOf("/") ?: 0
                    val idx1 = videoPath?.lastIndexOf(".")?.takeIf { it > idx } ?: videoPath!!.length
                    val jpgPath = AppSession.externalCacheDir + File.separator + videoPath?.subSequence(idx + 1, idx1) + ".jpg"
                    val tempFile = File(jpgPath)
                    // FileOutputStream overwrites the file, so an older cover with the same name
                    // is replaced.
                    if (!tempFile.exists()) {
                        tempFile.createNewFile()
                    }
                    var fout: FileOutputStream? = null
                    try {
                        fout = FileOutputStream(tempFile)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout)
                        fout.flush()
                        fout.close()
                        coverFile = tempFile
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        try {
                            fout?.close()
                        } catch (e1: IOException) {
                            e1.printStackTrace()
                        }
                    }
                    // The bitmap is no longer needed after being written, so its memory is freed
                    // on both the success and failure paths.
                    bitmap.recycle()
                    if (coverFile != null) {
                        // Compresses the cover (files over 8 KB) into the video cache. CoverUploadCallback
                        // takes over, so the loading dialog is left open on this path.
                        val taskBuilder = Compressor.Builder(this@HostVerifyActivity)
                        taskBuilder.setFile(coverFile)
                        taskBuilder.sizeThreshold = 8
                        taskBuilder.targetDir = AppSession.videoCacheDir
                        taskBuilder.namer = CallbackDispatcher.variant0
                        taskBuilder.callback = CoverUploadCallback(coverFile, this@HostVerifyActivity)
                        taskBuilder.start()
                        return
                    }
                }
                // Reached when no frame could be taken or the JPEG could not be written; the
                // dialog is closed here because no callback will close it.
                ToastUtil.showToast(StringIds.video_cover_img_failed)
                dismissLoadingDialog()
            }
        })
        findViewById<Button>(AppResources.IdRes.btn_retake_video).setOnClickListener(object :
            DebouncedClickListener() {
            override fun onNoDoubleClick(v: View?) {
                startActivity(
                    Intent(mContext, HostLocalVideoActivity::class.java))
            }
        })
        findViewById<ImageView>(AppResources.IdRes.iv_videos_back).setOnClickListener { v: View? ->
            finish()
        }
    }

    /**
     * Pauses without changing isPlaying, so the icon state is kept as it was.
     */
    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onStop() {
        super.onStop()
        player?.stop()
    }

    override fun onDestroy() {
        // The player is released before super and set to null, so the tap handlers stop using it.
        player?.stop()
        player?.release()
        player = null
        super.onDestroy()
        EventBusHelper.getInstance().unregister(this)
    }

    fun dismissLoadingDialog() {
        // Skipped while finishing, so the dialog is not dismissed during teardown.
        if (!isFinishing) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only the path and preview are refreshed here; verifyStatus keeps its current value.
        videoPath = intent?.getStringExtra("isHostVideoPath")
        videoPath?.let {
            ImageLoader.loadLocalFile(this@HostVerifyActivity, it, findViewById(AppResources.IdRes.siv))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuccessRetakeVideoEvent(event: SuccessRetakeVideoEvent?) {
        // Success sets status 2, and the refuse event below sets 1, the same values the intent
        // extra maps to.
        verifyStatus = 2
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefuseRetakeVideoEvent(event: RefuseRetakeVideoEvent?) {
        verifyStatus = 1
    }

    companion object {
        const val DEFAULT_VERIFY_STATUS = 0

        @JvmStatic
        fun uploadVideo(activity: HostVerifyActivity, file: File?) {
            val uploadTask = UploadTask()
            activity.videoUploader = uploadTask
            uploadTask.upload(
                UploadRequest(File(activity.videoPath), file),
                UploadCallback(activity)
            )
        }
    }
}
