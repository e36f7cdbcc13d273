/*
 * Plays a certification video in a looping full-screen player and sets up the tips text and
 * top-right button according to the state extra passed in the intent. In the local state, tapping
 * the button shows a blocking dialog and reads the first frame on a worker thread. That frame is
 * written as a JPEG beside the video and handed to Compressor on the UI thread, with the result
 * going to CertificationVideoCallback. uploadFile then sends the video and a given cover file
 * through a lazily created uploader. publishDialog is shared by the completion flow and showError,
 * which turns it into a failure display and closes the screen. The player is created in
 * initContentViews, started and paused with onResume and onPause, and released in onDestroy.
 */
package com.galnovo.main.activity

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import app.callback2.CertificationVideoCallback
import app.callback2.CertificationVideoUploadCallback
import app.callback2.CertificationVideoSurfaceCallback
import app.common.DebouncedClickListener
import app.enums.CallbackDispatcher
import app.image.ImageLoader
import app.res2.AppResources
import app.res3.AppSession
import callbacks.ActionDispatcher
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.nativeclass.PlayerConfig
import com.aliyun.player.source.UrlSource
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity
import com.galnovo.common.event.CertificationVideoReselectEvent
import app.event.EventBusHelper
import app.uploadresult.UploadRequest
import compress.Compressor
import upload.UploadTask
import upload.Uploader
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class CertificationVideoPreviewActivity : CommonBaseActivity() {

    /**
     * Set from EXTRA_VIDEO_PATH, with backslashes removed, when the player source is built near
     * the end of initContentViews. It is read by the frame extraction and by uploadFile, which
     * requires it to be non-null.
     */
    var videoPath: String? = null
    lateinit var mThumb: ImageView
    lateinit var mLoadingView: ProgressBar
    lateinit var mTopRightButton: TextView
    /**
     * Created on the first uploadFile call and reused by later calls for this activity.
     */
    var uploader: Uploader? = null

    override fun getLayoutId(): Int =
        AppResources.LayoutRes.activity_certification_video_preview

    override fun initContentViews() {
        super.initContentViews()

        // 返回按钮点击事件
        findViewById<View>(AppResources.IdRes.close_button).setOnClickListener(ClickDispatcher(this))

        // 初始化视图
        mThumb = findViewById(AppResources.IdRes.video_thumb)
        mLoadingView = findViewById(AppResources.IdRes.loading)
        mTopRightButton = findViewById(AppResources.IdRes.top_right_button)
        val tipsText: TextView = findViewById(AppResources.IdRes.tips)

        // 根据状态设置 UI
        when (intent.getStringExtra("EXTRA_VIDEO_STATE")) {
            "VIDEO_STATE_LOCAL" -> {
                // 本地视频状态
                mThumb.visibility = View.GONE
                mLoadingView.visibility = View.GONE
                tipsText.text = getString(AppResources.StringRes.certification_video_upload_tips)
                mTopRightButton.text = getString(AppResources.StringRes.complete) // 这里显示完成按钮
                mTopRightButton.setOnClickListener(object : DebouncedClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // 显示加载动画
                        publishDialog = AppCompatDialog(this@CertificationVideoPreviewActivity, AppResources.StyleRes.dialog).apply {
                            setContentView(AppResources.LayoutRes.dialog_feed_publish_loading)
                            findViewById<TextView>(AppResources.IdRes.tips)?.text =
                                getString(AppResources.StringRes.feed_publishing_tips)
                            setCancelable(false)
                            setCanceledOnTouchOutside(false)
                        }
                        publishDialog?.show()

                        // Decoding the frame and writing the file happen off the main thread;
                        // every UI update goes back through runOnUiThread.
                        Thread {
                        var retriever: MediaMetadataRetriever? = null
                        var bitmap: Bitmap? = null
                        // Any exception from the retriever leaves bitmap null, which leads to the
                        // cover-failure message below.
                        try {
                            retriever = MediaMetadataRetriever()
                            retriever.setDataSource(videoPath)
                            // Time 0 with OPTION_CLOSEST asks for the frame nearest the very
                            // start, not just the nearest sync frame.
                            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        } finally {
                            // Released in finally so the retriever is freed whether or not
                            // extraction succeeded.
                            retriever?.release()
                        }
                        if(bitmap != null){
                            // For example, "/a/v.mp4" becomes "/a/v.jpg", while "/a/v.mov"
                            // contains no ".mp4", stays unchanged and so becomes "/a/v.mov.jpg".
                            // This keeps the cover from overwriting the video file.
                            val jpgPath = videoPath?.replace(".mp4",".jpg")?.let { if (it == videoPath) "$it.jpg" else it }
                            val filePhoto = File(jpgPath)
                            // 封面写入成功后才有值
                            var coverFile: File? = null
                            var fos: FileOutputStream? = null
                            try {
                                fos = FileOutputStream(filePhoto)
                                // The frame is written at full JPEG quality; shrinking is left to
                                // the Compressor step.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                                fos.flush()
                                fos.close()
                                coverFile = filePhoto
                            } catch (e: Exception) {
                                e.printStackTrace()
                            } finally {
                                try {
                                    fos?.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                            // The pixels are no longer needed once the write has been attempted,
                            // so the bitmap is recycled on both success and failure.
                            bitmap.recycle()
                            if(coverFile != null){
                                // The compressor is built and started on the UI thread with the
                                // written cover file.
                                runOnUiThread {
                                Compressor.Builder(this@CertificationVideoPreviewActivity)
                                    .apply {
                                        setFile(coverFile)
                                        sizeThreshold = 8
                                        targetDir = AppSession.videoCacheDir
                                        namer = CallbackDispatcher.variant3
                                        callback = CertificationVideoCallback(coverFile, this@CertificationVideoPreviewActivity)
                                    }.start()
                                }
                            } else{
                                runOnUiThread { showError(getString(AppResources.StringRes.video_cover_img_failed)) }
                            }
                        }else{
                            runOnUiThread { showError(getString(AppResources.StringRes.video_cover_img_failed)) }
                        }
                        }.start()
                    }

                })
            }

            "VIDEO_STATE_UNDER_REVIEW" -> {
                // 审核中状态
                tipsText.text = getString(AppResources.StringRes.certification_video_under_review)
                mTopRightButton.visibility = View.GONE
                loadCoverImage()
            }

            "VIDEO_STATE_PUBLISHED" -> {
                // 发布状态
                tipsText.visibility = View.GONE
                // In the published state the button offers replacement instead of completion.
                mTopRightButton.text = getString(AppResources.StringRes.replace)
                mTopRightButton.setOnClickListener(object : DebouncedClickListener() {
                    override fun onNoDoubleClick(v: View?) {
                        // 发送重新选择认证视频的事件
                        EventBusHelper.getInstance().post(CertificationVideoReselectEvent())
                        finish()
                    }
                })
                loadCoverImage()
            }
        }

        // 播放视频
        mSurfaceView = findViewById(AppResources.IdRes.surfaceView)
        // The player is created in every state, including unknown ones.
        player = AliPlayerFactory.createAliPlayer(this)
        player?.apply {
            // 是否自动播放
            setAutoPlay(true)
            // 音量
            setVolume(1.0f)
            // 视频画面拉伸方式。
            // SCALE_ASPECT_FIT (视频画面缩小，以适应AliRenderView的大小) SCALE_ASPECT_FILL (视频画面拉伸，以充满AliRenderView)
            setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL)
            // 设置是否循环播放 true 循环  false 不循环
            isLoop = true

            // 开启缓存功能
            val cacheConfig = CacheConfig()
            //开启缓存功能
            cacheConfig.mEnable = true
            //能够缓存的单个文件最大时长。超过此长度则不缓存
            cacheConfig.mMaxDurationS = 100
            //缓存路径
            cacheConfig.mDir = cacheDir.absolutePath
            //缓存目录的最大大小。超过此大小，将会删除最旧的缓存文件
            cacheConfig.mMaxSizeMB = 200
            setCacheConfig(cacheConfig)
            // 播放配置
            val playerConfig: PlayerConfig? = config
            playerConfig?.mNetworkTimeout = 5000
            playerConfig?.mNetworkRetryCount = 2
            playerConfig?.mMaxBufferDuration = 50000
            playerConfig?.mHighBufferDuration = 3000
            playerConfig?.mStartBufferDuration = 500
            config = playerConfig
            // 视频开始渲染时回调，包括播放或seek时，首次渲染画面那一刻会触发该回调。
            setOnRenderingStartListener(ActionDispatcher(this@CertificationVideoPreviewActivity))
        }
        // Add callback to surface holder
        mSurfaceView.holder.addCallback(CertificationVideoSurfaceCallback(this))
        try {
                val urlSource = UrlSource().apply {
                videoPath = intent.getStringExtra("EXTRA_VIDEO_PATH")?.replace("\\","")
                uri = videoPath
            }
            // With autoplay enabled, playback begins once preparation completes; start is also
            // called directly after prepare.
            player?.apply {
                setDataSource(urlSource)
                prepare()
                start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    var publishDialog: AppCompatDialog? = null
    /**
     * Does nothing if the completion dialog was never created. Otherwise it replaces the dialog's
     * spinner with a close icon and the message, then finishes the activity 1000 ms later.
     */
    fun showError(error: String?) {
        if (publishDialog == null) return
        val tips = publishDialog!!.findViewById<TextView>(AppResources.IdRes.tips)
        tips?.setText(error)
        val loadingView = publishDialog!!.findViewById<View>(AppResources.IdRes.loadingView)
        loadingView?.setVisibility(View.GONE)
        val statusIcon = publishDialog!!.findViewById<ImageView>(AppResources.IdRes.status_icon)
        statusIcon?.setImageResource(AppResources.DrawableIds2.icon_circle_close)
        statusIcon?.setVisibility(View.VISIBLE)
        // Posted through the button view's handler, so the delay runs on the main thread.
        mTopRightButton.postDelayed(Runnable { finish() }, 1000)
    }
    /**
     * Fills mThumb only when a non-empty cover URL was passed; otherwise the thumbnail keeps its
     * layout state.
     */
    fun loadCoverImage() {
        val coverUrl = intent.getStringExtra("EXTRA_VIDEO_COVER_URL")
        if (coverUrl != null && !TextUtils.isEmpty(coverUrl)) {
            ImageLoader.loadImageSimple(this, coverUrl, mThumb)
        }
    }

    companion object {
        /** The price sent with a certification video: none. */
        const val defaultFlag2 = 0

        @JvmStatic
        fun uploadFile(activity: CertificationVideoPreviewActivity, file: File) {
            if(activity.uploader == null){
                AppSession.getInstance().getConfig()
                activity.uploader = UploadTask()
            }
            activity.uploader?.upload(
                UploadRequest(
                    File(activity.videoPath!!),
                    file,
                ),
                CertificationVideoUploadCallback(activity)
            )
        }
    }

    override fun isStatusBarWhite(): Boolean = true
    var player: AliPlayer? = null
    lateinit var mSurfaceView: SurfaceView
    /**
     * Playback resumes whenever the screen returns to the foreground; after onDestroy the player
     * is null and this call does nothing.
     */
    override fun onResume() {
        super.onResume()
        player?.start()
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    /**
     * The dialog is dismissed before teardown so its window is not left attached. The player is
     * stopped, released and nulled, which makes later safe-call uses of it no-ops.
     */
    override fun onDestroy() {
        publishDialog?.dismiss()
        player?.stop()
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun canSwipeBack(): Boolean = false

    override fun isWelsaRioPhoto(): Boolean = true
}
