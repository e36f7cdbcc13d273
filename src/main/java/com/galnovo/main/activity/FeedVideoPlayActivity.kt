/*
 * Plays one looping video whose address comes in the "BUNDLE_VIDEO_URL" extra, and loads the image
 * from "BUNDLE_THUMB_URL" into the thumbnail view. initContentViews does all the setup in order:
 * it binds the views, creates the player, sets its disk cache and network and buffer limits,
 * registers the rendering-start and surface callbacks, and then sets the source, prepares and
 * starts. onPause pauses the player, onResume starts it again, and onDestroy stops and releases it
 * and then clears the field.
 */
package com.galnovo.main.activity

import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.callback2.PlayerSurfaceCallback
import app.image.ImageLoader
import app.res2.AppResources
import callbacks.ActionDispatcher
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.nativeclass.CacheConfig
import com.aliyun.player.source.UrlSource
import com.galnovo.common.arch.ClickDispatcher
import com.galnovo.common.arch.CommonBaseActivity

class FeedVideoPlayActivity :
    CommonBaseActivity() {

    /**
     * Nullable so onDestroy can drop it. Every use goes through ?., so a call made after release
     * does nothing.
     */
    var player: AliPlayer? = null
    lateinit var mSurfaceView: SurfaceView
    lateinit var mThumb: ImageView
    lateinit var loadingView: ProgressBar

    override fun initContentViews() {
        super.initContentViews()
        findViewById<View>(AppResources.IdRes.btn_back).setOnClickListener(
            ClickDispatcher(
                this
            )
        )
        // The delete control is never shown on this screen.
        findViewById<View>(AppResources.IdRes.delete_button).visibility = View.GONE
        mSurfaceView = findViewById(AppResources.IdRes.surfaceView)
        mThumb = findViewById(AppResources.IdRes.video_thumb)
        loadingView = findViewById(AppResources.IdRes.loading)

        val thumb = intent.extras?.getString("BUNDLE_THUMB_URL")?.replace("\\","")
        ImageLoader.loadImageSimple(this,thumb,mThumb)

        player = AliPlayerFactory.createAliPlayer(this)
        player?.isAutoPlay = true
        player?.volume = 1.0f
        player?.scaleMode = IPlayer.ScaleMode.SCALE_ASPECT_FILL
        player?.isLoop = true
        val cacheConfig = CacheConfig()
        cacheConfig.mEnable = true
        cacheConfig.mMaxDurationS=100
        // 设置缓存目录。
        cacheConfig.mDir = cacheDir.absolutePath
        // 缓存文件大小，单位MB。
        cacheConfig.mMaxSizeMB = 200
        player?.setCacheConfig(cacheConfig)


        // The config is read from the player, edited and handed back through setConfig before the
        // data source is prepared.
        val config = player?.config
        config?.mNetworkTimeout = 5000// 超时时间，单位ms
        config?.mNetworkRetryCount = 2 // 超时重试次数。
        config?.mMaxBufferDuration = 50000 // 最大缓冲区时长。 单位ms
        config?.mHighBufferDuration = 3000
        config?.mStartBufferDuration = 500 // 起播缓冲区时长。 单位ms
        player?.setConfig(config)

        player?.setOnRenderingStartListener(ActionDispatcher(this))

        mSurfaceView.holder.addCallback(PlayerSurfaceCallback(this))
        // Any exception while building the source, preparing or starting is only printed. The
        // screen then keeps the thumbnail and shows no playback.
        try {
            val urlSource = UrlSource()
            val url = intent.extras?.getString("BUNDLE_VIDEO_URL")
                ?.replace("\\","")
            urlSource.uri = url
            player?.setDataSource(urlSource)
            player?.prepare()
            player?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return AppResources.LayoutRes.activity_feed_preview_video
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    /**
     * The player is stopped and released before super.onDestroy, and the field is then set to
     * null, so later lifecycle calls skip it.
     */
    override fun onDestroy() {
        player?.stop()
        player?.release()
        player = null
        super.onDestroy()
    }

    override fun onPause() {
        player?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        player?.start()
    }

}
