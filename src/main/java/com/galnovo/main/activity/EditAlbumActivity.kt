/*
 * Lets the user choose a time option and a price option for one local video or photo before
 * upload. main scales the view tree to a 375x667 design and wires each option row to
 * RangeClickListener. It reads the media paths and type from intent extras, and for a video it
 * sets up an AliPlayer whose events go to PlayerEventListener instances told apart by an int. It
 * then requests time and price options for that type and fetches config and history. The listener
 * and callback classes receive this activity and work through its public fields. onDestroy cancels
 * those requests by name and releases the player, and startUpload sends the video through
 * UploadTask.
 */
package com.galnovo.main.activity

import android.app.Dialog
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.CacheConfig
import com.galnovo.common.arch.AbsActivity
import com.galnovo.common.bean.ConfigBean
import com.galnovo.common.http.HttpClient
import app.api.UserApi
import app.callback.ResultCallback
import handlers.CancelClickListener
import app.callback2.EditAlbumSurfaceCallback
import app.callback2.EditAlbumTimeCallback
import handlers.HistoryRecordCallback
import handlers.ImagePriceCallback
import handlers.LoadingStatusListener
import app.callback2.MediaPriceCallback
import handlers.PlayClickListener
import handlers.PlayerEventListener
import handlers.PublishCallback
import app.callback2.RangeClickListener
import handlers.SureClickListener
import app.callback2.VideoSubmitCallback
import app.common.ViewScaler
import app.image.ImageLoader
import app.uploadresult.UploadRequest
import app.res2.IdRes
import app.res2.LayoutRes
import app.res3.AppSession
import app.daltelio.session.LocalVideoLoader
import upload.UploadTask
import upload.Uploader
import java.io.File

class EditAlbumActivity : AbsActivity() {

    /**
     * Created only for videos (editType 1); stays null for photos, so every use goes through ?. or
     * follows the video branch.
     */
    var player: AliPlayer? = null
    var mediaHelper: LocalVideoLoader? = null
    var videoPath: String? = null
    var imagePath: String? = null
    var isUploading = false
    var isPrepared = false
    var progressDialog: Dialog? = null
    var tipDialog: Dialog? = null

    var uploader: Uploader? = null

    var startTime = 0L

    // 1: 视频，2: 照片
    var editType = 0

    var pendingIndex = DEFAULT_MODE
    var pendingPriceIndex = 0
    var isFirstPlay = true
    var config: ConfigBean? = null

    override fun main() {
        val windowManager = this@EditAlbumActivity.windowManager
        val display = windowManager.defaultDisplay
        val screenWidth = display.width
        val screenHeight = display.height
        ViewScaler.screenWidth = screenWidth
        ViewScaler.screenHeight = screenHeight
        ViewScaler.designWidth = 375
        ViewScaler.designHeight = 667
        // fontScale is the ratio of the screen diagonal to the design diagonal. For example,
        // 1080x1920 gives about 2202.9 over 765.2, roughly 2.88.
        ViewScaler.fontScale =
            Math.sqrt(
                Math.pow(screenWidth.toDouble(), 2.0) + Math.pow(
                    ViewScaler.screenHeight.toDouble(),
                    2.0
                )
            ) /
                    Math.sqrt(
                        Math.pow(ViewScaler.designWidth.toDouble(), 2.0) + Math.pow(
                            ViewScaler.designHeight.toDouble(),
                            2.0
                        )
                    )
        // Scaling is skipped when either screen dimension is below 1, such as a zero size.
        if (ViewScaler.screenWidth >= 1 && ViewScaler.screenHeight >= 1)
            ViewScaler.scaleViewTree(window.decorView)

        val timeChildCount = findViewById<LinearLayout>(IdRes.ll_time).childCount
        val priceChildCount = findViewById<LinearLayout>(IdRes.ll_price).childCount
        // Ranges of child indices, handed to updateTabEnabled and to every RangeClickListener so
        // each click can reset the whole row.
        val timeCount = 0 until timeChildCount
        val priceCount = 0 until priceChildCount

        // Option 0 starts disabled, marking it as the current choice, and the rest are enabled;
        // every child must be a TextView or the cast fails.
        updateTabEnabled(DEFAULT_MODE, findViewById<LinearLayout>(IdRes.ll_time), timeCount)

        for (i in timeCount)
            // Time options use mode DEFAULT_MODE (0) and price options use mode 1, so
            // RangeClickListener can tell the rows apart.
            findViewById<LinearLayout>(IdRes.ll_time).getChildAt(i).setOnClickListener(
                RangeClickListener(this, i, timeCount, DEFAULT_MODE)
            )

        updateTabEnabled(DEFAULT_MODE, findViewById<LinearLayout>(IdRes.ll_price), priceCount)

        for (i in priceCount)
            findViewById<LinearLayout>(IdRes.ll_price).getChildAt(i).setOnClickListener(
                RangeClickListener(this, i, priceCount, 1)
            )

        imagePath = intent.getStringExtra("MediaImage")
        videoPath = intent.getStringExtra("MediaVideo")
        // When the extra is missing the type is 0, and neither branch nor any option request runs;
        // only the cancel/confirm buttons, config and history are set up.
        val flag = intent.getIntExtra("EditAlbumType", 0)
        editType = flag
        if (flag == 1) {
            findViewById<LinearLayout>(IdRes.ll_time).visibility = View.GONE
            findViewById<TextView>(IdRes.tv_text_time).visibility = View.GONE
            // The video's local path is loaded into siv as its preview image.
            if (null != videoPath) ImageLoader.loadLocalFile(
                this,
                videoPath!!,
                findViewById(IdRes.siv)
            )
            findViewById<ImageView>(IdRes.iv_video).visibility = View.VISIBLE
            // The root frame uses PlayClickListener mode DEFAULT_MODE and the play icon uses mode
            // 1.
            findViewById<FrameLayout>(IdRes.fl_root).setOnClickListener(
                PlayClickListener(this, DEFAULT_MODE)
            )
            player = AliPlayerFactory.createAliPlayer(mContext)
            // Autoplay is off, so playback starts only when other code tells the player to start.
            player?.isAutoPlay = false
            player?.setVolume(1f)
            player?.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FILL
            // Caching is enabled in the app cache directory, with a 100 duration limit and a 200
            // MB size cap.
            val cacheConfig = CacheConfig()
            cacheConfig.mEnable = true
            cacheConfig.mMaxDurationS = 100
            cacheConfig.mDir = mContext.getCacheDir().absolutePath
            cacheConfig.mMaxSizeMB = 200
            player?.setCacheConfig(cacheConfig)
            // The player's config is read, changed and set back at the assignment below.
            val config = player!!.config
            config.mNetworkTimeout = 5000
            config.mNetworkRetryCount = 2
            config.mMaxDelayTime = 5000
            config.mMaxBufferDuration = 50000
            config.mHighBufferDuration = 3000
            config.mStartBufferDuration = 500
            player?.config = config
            player!!.setOnLoadingStatusListener(LoadingStatusListener(this@EditAlbumActivity))
            // One listener class serves every player event; the second argument tells which one: 0
            // state change, 1 error, 2 info, 3 rendering start, 4 completion.
            player!!.setOnStateChangedListener(
                PlayerEventListener(
                    this@EditAlbumActivity,
                    DEFAULT_MODE
                )
            )
            player!!.setOnErrorListener(
                PlayerEventListener(
                    this@EditAlbumActivity, 1
                )
            )
            player!!.setOnInfoListener(PlayerEventListener(this@EditAlbumActivity, 2))
            player?.setOnRenderingStartListener(PlayerEventListener(this@EditAlbumActivity, 3))
            player?.setOnCompletionListener(PlayerEventListener(this@EditAlbumActivity, 4))
            // Surface lifecycle events for the video view go to EditAlbumSurfaceCallback.
            findViewById<SurfaceView>(IdRes.txc_video).holder.addCallback(
                EditAlbumSurfaceCallback(
                    this@EditAlbumActivity
                )
            )
            findViewById<ImageView>(IdRes.iv_video).setOnClickListener(
                PlayClickListener(this, 1)
            )
        } else if (flag == 2) {
            // The image is shown only if the path is present and the file exists; otherwise siv
            // stays empty.
            if (null != imagePath) {
                val file = File(imagePath!!)
                if (file.exists()) {
                    ImageLoader.loadFile(
                        this,
                        file,
                        findViewById(IdRes.siv)
                    )
                }
            }
        }

        if (editType == 1) {
            val callback = EditAlbumTimeCallback(this)
            // The second argument of each get matches a name that onDestroy cancels.
            HttpClient.getInstance().get("Video.GetTime", "getVideoTime")
                .params("uid", AppSession.getInstance().uid)
                .params("token", AppSession.getInstance().token).execute(callback)
            val callback1 = MediaPriceCallback(this)
            HttpClient.getInstance().get("Video.GetFee", "getVideoPrice")
                .params("uid", AppSession.getInstance().uid)
                .params("token", AppSession.getInstance().token).execute(callback1)
        } else if (editType == 2) {
            // Photo time options are handled by PublishCallback, unlike the video branch's
            // EditAlbumTimeCallback.
            val callback = PublishCallback(this)
            HttpClient.getInstance().get("Photo.GetTime", "getImageTime")
                .params("uid", AppSession.getInstance().uid)
                .params("token", AppSession.getInstance().token).execute(callback)
            val callback1 = ImagePriceCallback(this)
            HttpClient.getInstance().get("Photo.GetFee", "getImagePrice")
                .params("uid", AppSession.getInstance().uid)
                .params("token", AppSession.getInstance().token).execute(callback1)
        }
        findViewById<RelativeLayout>(IdRes.rl_cancel).setOnClickListener(CancelClickListener(this))
        findViewById<RelativeLayout>(IdRes.rl_sure).setOnClickListener(SureClickListener(this))
        // config stays null until this asynchronous result arrives, so readers must allow for
        // null.
        AppSession.getInstance().fetchConfig(object : ResultCallback<ConfigBean>() {
            override fun onResult(bean: ConfigBean) {
                config = bean
            }
        })
        UserApi.getHistoryRecord(HistoryRecordCallback(this))
    }

    public override fun onDestroy() {
        // All seven request names are cancelled whatever the type, so callbacks do not reach a
        // destroyed activity.
        UserApi.cancelRequests("getVideoTime")
        UserApi.cancelRequests("getVideoPrice")
        UserApi.cancelRequests("getImageTime")
        UserApi.cancelRequests("getImagePrice")
        UserApi.cancelRequests("uploadVideo")
        UserApi.cancelRequests("uploadImage")
        UserApi.cancelRequests("historyRecord")
        player?.stop()
        player?.release()
        // Clearing the field makes later ?. calls do nothing once the player is released.
        player = null
        super.onDestroy()
    }

    override fun getLayoutId(): Int = LayoutRes.activity_edit_album_auto

    // Disables the child at index i and enables all others.
    fun updateTabEnabled(i: Int, container: LinearLayout, children: IntRange) {
        for (k in children) {
            val child = if (i == k) {
                container.getChildAt(i) as TextView
            } else container.getChildAt(k) as TextView
            child.isEnabled = i != k
        }
    }

    public override fun onPause() {
        super.onPause()
        player?.pause()
    }

    public override fun onStop() {
        super.onStop()
        // Paused in onPause and stopped in onStop, so playback does not run while the screen is
        // hidden.
        player?.stop()
    }

    /**
     * videoPath must be non-null, or the !! throws a NullPointerException. byteBuf may be null and
     * goes as the second part of the request; the result goes to VideoSubmitCallback.
     */
    fun startUpload(byteBuf: File?) {
        // The task is kept in the uploader field while the upload runs.
        val uploader = UploadTask().also { this.uploader = it }

        uploader.upload(
            UploadRequest(
                File(videoPath!!),
                byteBuf
            ), VideoSubmitCallback(this)
        )
    }


    fun dismissDialog() {
        // The check and the clearing happen under the activity's lock, so two callers cannot both
        // dismiss the same dialog. The field is cleared even when the activity is finishing and
        // dismiss is skipped.
        synchronized(this) {
            if (!isFinishing)
                progressDialog?.dismiss()
            progressDialog = null
        }
    }

    companion object {

        /**
         * Value 0, passed as the starting option index, the time-row mode, the state-listener code
         * and the root-click mode.
         */
        internal const val DEFAULT_MODE = 0

    }

}
