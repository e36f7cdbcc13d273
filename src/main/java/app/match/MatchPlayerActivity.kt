/*
 * Creates the MediaPlayer in onCreate, prepares the extra's url asynchronously and gives the
 * player the SurfaceView's surface once the holder reports it; the prepared listener is handed
 * this activity. onPause and onResume share the pausedInOnPause flag, so onResume restarts only
 * playback that onPause itself stopped. onDestroy releases the player.
 */
package app.match

import android.media.MediaPlayer
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.appcompat.app.AppCompatActivity
import app.callback2.MediaPreparedListener

/**
 * Plays a match partner's video (extra "video_url") full screen, looping; a tap closes it.
 */
class MatchPlayerActivity : AppCompatActivity(), SurfaceHolder.Callback {
    lateinit var player: MediaPlayer
    /**
     * Set only when onPause stopped a playing video, so onResume never starts a video that wasn't
     * playing or isn't prepared yet.
     */
    private var pausedInOnPause = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val surfaceView = SurfaceView(this)
        surfaceView.setOnClickListener { finish() }
        setContentView(surfaceView)
        surfaceView.holder.addCallback(this)
        // The player is created before the url check, so onDestroy, which still runs after the
        // early finish(), can release it without hitting an uninitialized lateinit.
        player = MediaPlayer()
        player.setOnPreparedListener(MediaPreparedListener(this))
        player.isLooping = true
        val url = intent.getStringExtra("video_url")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        player.setDataSource(url)
        player.prepareAsync()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        player.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Detaching the display stops the player from drawing into a surface that no longer
        // exists.
        player.setDisplay(null)
    }

    override fun onPause() {
        super.onPause()
        if (player.isPlaying) {
            player.pause()
            pausedInOnPause = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (pausedInOnPause) {
            pausedInOnPause = false
            player.start()
        }
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }
}
