package app.match

import com.aliyun.player.IPlayer

/** Buffering of the partner's video: the wait timeout is held off while the player loads. */
class PlayerLoadingListener(private val fragment: MatchFragment) : IPlayer.OnLoadingStatusListener {
    override fun onLoadingBegin() {
        fragment.isRunning = false
    }

    override fun onLoadingProgress(percent: Int, netSpeed: Float) {
    }

    override fun onLoadingEnd() {
        fragment.isRunning = true
    }
}
