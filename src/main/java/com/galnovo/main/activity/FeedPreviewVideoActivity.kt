/*
 * Plays one video full screen, in a loop, for preview. initContentViews builds an AliPlayer with
 * autoplay, full volume, aspect-fill scaling and looping, and gives the surface holder a callback
 * bound to this activity. It then sets the URL from the intent, prepares the player and starts
 * playback. The lifecycle methods pause it, resume it, and finally stop and release the same
 * player.
 */
package com.galnovo.main.activity

import android.view.SurfaceView
import android.view.View
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.source.UrlSource
import app.callback2.PreviewSurfaceCallback
import app.callback2.VideoClickListener
import app.res2.IdRes
import app.res2.LayoutRes
import com.galnovo.common.arch.CommonBaseActivity

class FeedPreviewVideoActivity : CommonBaseActivity() {
    var player: AliPlayer? = null
    private lateinit var surfaceView: SurfaceView
    override fun getLayoutId(): Int {
        return LayoutRes.activity_feed_preview_video
    }

    override fun isStatusBarWhite(): Boolean {
        return true
    }

    override fun isWelsaRioPhoto(): Boolean {
        return true
    }

    override fun canSwipeBack(): Boolean {
        return false
    }

    override fun initContentViews() {
        super.initContentViews()
        findViewById<View>(IdRes.btn_back).setOnClickListener(VideoClickListener(this, 0))
        // Hides the delete button only when the extra is true; otherwise the button gets action 1
        // of VideoClickListener.
        if (intent.extras?.getBoolean("BUNDLE_HIDE_DELETE_BUTTON", false) == true) {
            findViewById<View>(IdRes.delete_button).visibility = View.GONE
        } else {
            findViewById<View>(IdRes.delete_button).setOnClickListener(VideoClickListener(this, 1))
        }
        surfaceView = findViewById(IdRes.surfaceView)
        findViewById<View>(IdRes.loading).visibility = View.GONE
        player = AliPlayerFactory.createAliPlayer(this)
        player?.setAutoPlay(true)
        player?.setVolume(1.0f)
        player?.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL)
        player?.isLoop = true
        surfaceView.holder.addCallback(PreviewSurfaceCallback(this))
        // Any exception while setting the source or starting playback is printed and swallowed,
        // leaving the screen open with nothing playing.
        try {
            val urlSource = UrlSource()
            // A missing extra gives a null uri.
            urlSource.uri = intent.extras?.getString("BUNDLE_PATHS")
            player?.setDataSource(urlSource)
            player?.prepare()
            player?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Stops and releases the player before super, then nulls the field so any later player?.
        // call does nothing.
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
        // Restarts what onPause paused; the safe call does nothing if no player exists.
        player?.start()
    }

    companion object {
        const val INITIAL_PAGE_INDEX = 0
    }
}
