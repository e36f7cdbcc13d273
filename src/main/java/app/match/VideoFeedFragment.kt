/*
 * Plays the feed's first video on a looping player that draws to the page's SurfaceView, with the
 * video's cover loaded into the thumbnail view. initView builds and prepares the player and hooks
 * the surface so the display is attached while the surface exists and detached when it goes.
 * onResume starts playback, onPageHidden pauses it, and onDestroyView releases the player.
 */
package app.match

import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.callback2.ListenerDispatcher
import app.res2.AppResources.IdRes
import app.res2.R
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.source.UrlSource
import com.bumptech.glide.Glide

/**
 * A video page of the stories pager: plays the feed's first video in a loop. The loading bar stays
 * until the player renders its first frame; the video pauses when the page is left.
 */
class VideoFeedFragment : FeedDetailFragment() {
    var loadingBar: ProgressBar? = null
    /**
     * Null before initView and after onDestroyView, so every use goes through a safe call.
     */
    var player: AliPlayer? = null

    override fun getLayoutId(): Int = R.layout.fragment_story_full_video

    override fun initView(view: View) {
        loadingBar = view.findViewById(IdRes.loading)
        val video = feedInfo?.videos?.firstOrNull()
        Glide.with(this).load(video?.cover).into(view.findViewById<ImageView>(IdRes.video_thumb))
        val player = AliPlayerFactory.createAliPlayer(requireContext())
        this.player = player
        player.isLoop = true
        player.setOnRenderingStartListener(ListenerDispatcher(this))
        // Reads the field rather than the local, so a surface event that comes after release finds
        // null and does nothing.
        view.findViewById<SurfaceView>(IdRes.surfaceView).holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                this@VideoFeedFragment.player?.setDisplay(holder)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                this@VideoFeedFragment.player?.redraw()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                this@VideoFeedFragment.player?.setDisplay(null)
            }
        })
        val source = UrlSource()
        // Backslashes are removed, so an escaped "a\/b.mp4" becomes "a/b.mp4"; a feed with no
        // video leaves the uri null.
        source.uri = video?.url?.replace("\\", "")
        player.setDataSource(source)
        player.prepare()
        super.initView(view)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so a page paused by onPageHidden plays again when the fragment
        // comes back.
        player?.start()
    }

    override fun onPageHidden() {
        player?.pause()
    }

    override fun onDestroyView() {
        // Released and cleared together, so a later onResume, onPageHidden or surface callback
        // skips the dead player.
        player?.release()
        player = null
        super.onDestroyView()
    }
}
