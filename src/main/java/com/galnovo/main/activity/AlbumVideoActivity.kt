/*
 * Plays one video, taken from the "href" intent extra, on an AliPlayer that main() creates and
 * configures. main() sets up caching and buffering, registers listener objects built with this
 * activity and href, and then hands the URL to the player and prepares it. Autoplay is on, so
 * playback starts once preparation ends. The lifecycle overrides pause the player in onPause, stop
 * it in onStop, and stop and release it in onDestroy. All of them use player?. calls, so they do
 * nothing once the field is null.
 */
package com.galnovo.main.activity

import android.app.Dialog
import android.text.TextUtils
import android.view.SurfaceView
import android.widget.ImageView
import android.widget.RelativeLayout
import app.callback2.LoadingStatusListener
import app.callback2.SurfaceCallback
import app.callback2.VideoPlayerListener
import app.callback2.ViewClickListener
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.nativeclass.PlayerConfig
import com.aliyun.player.source.UrlSource
import com.galnovo.common.arch.AbsActivity
import com.galnovo.common.bean.VideoBean
import app.res2.IdRes
import app.res2.LayoutRes

class AlbumVideoActivity : AbsActivity() {
    var loadingDialog: Dialog? = null
    var player: AliPlayer? = null
    /**
     * Not assigned anywhere in this class, like isFinished and isPrepared.
     */
    var lastPosition: Long = 0
    var isFinished = false
    var videoId: String? = null
    var uid: String? = null
    var href: String? = null
    var isPrepared = false

    override fun getLayoutId(): Int {
        return LayoutRes.activity_album_video
    }

    override fun main() {
        // The int argument selects which click action the listener performs
        findViewById<ImageView>(IdRes.iv_edit_video)
            .setOnClickListener(ViewClickListener(this, 0))
        findViewById<ImageView>(IdRes.iv_video_back)
            .setOnClickListener(ViewClickListener(this, 1))
        href = intent.getStringExtra("href")
        player = AliPlayerFactory.createAliPlayer(mContext)
        player?.isAutoPlay = true
        player?.volume = 1f
        player?.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FILL

        // Caching limits: a duration of 100, in seconds as the field suffix says, and a total of
        // 200 MB under the app's cache directory.
        val config = CacheConfig()
        config.mEnable = true
        config.mMaxDurationS = 100
        config.mDir = mContext.cacheDir.absolutePath
        config.mMaxSizeMB = 200
        player?.setCacheConfig(config)

        // getConfig returns a config object, and the edits below only take effect once it is
        // assigned back through player.config. All of this happens before prepare() further down.
        val playerConfig: PlayerConfig = player!!.getConfig()
        // Times are in milliseconds. Playback can start after 500 ms is buffered, and at most 50 s
        // is buffered ahead. A network request times out after 5 s and is retried twice.
        playerConfig.mNetworkTimeout = 5000
        playerConfig.mNetworkRetryCount = 2
        playerConfig.mMaxDelayTime = 5000
        playerConfig.mMaxBufferDuration = 50000
        playerConfig.mHighBufferDuration = 3000
        playerConfig.mStartBufferDuration = 500
        player?.config = playerConfig

        // Each listener gets this activity and href. The VideoPlayerListener int (0, 2, 3, 4)
        // tells apart the event it is registered for, and the error listener uses the constructor
        // without a code.
        player!!.setOnLoadingStatusListener(LoadingStatusListener(this, href))
        player!!.setOnStateChangedListener(VideoPlayerListener(this, href, 0))
        player!!.setOnErrorListener(VideoPlayerListener(href, this))
        player!!.setOnInfoListener(VideoPlayerListener(this, href, 2))
        player?.setOnRenderingStartListener(VideoPlayerListener(this, href, 3))
        player?.setOnCompletionListener(VideoPlayerListener(this, href, 4))
        // No surface or display is given to the player in this class. Surface events go to
        // SurfaceCallback along with the activity.
        findViewById<SurfaceView>(IdRes.video_view).holder.addCallback(SurfaceCallback(this))

        videoId = intent.getStringExtra("id")
        uid = intent.getStringExtra("uid")
        val videoBean = VideoBean()
        videoBean.href = href
        videoBean.id = videoId
        videoBean.uid = uid
        // Shadows the field href, but holds the same string, read back from the bean.
        val href = videoBean.href
        // A null or empty URL skips setDataSource and prepare, so the player stays idle and no
        // listener sees a preparation.
        if (!TextUtils.isEmpty(href)) {
            try {
                val aliyunLocalSource = UrlSource()
                aliyunLocalSource.uri = href
                player?.setDataSource(aliyunLocalSource)
                player?.prepare()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        findViewById<ImageView>(IdRes.btn_play)
            .setOnClickListener(ViewClickListener(this, 2))
        findViewById<RelativeLayout>(IdRes.root)
            .setOnClickListener(ViewClickListener(this, 3))
    }

    override fun onDestroy() {
        // The player is stopped before release(), and the field is then nulled so that later
        // player?. calls do nothing.
        player?.stop()
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onStop() {
        super.onStop()
        player?.stop()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
