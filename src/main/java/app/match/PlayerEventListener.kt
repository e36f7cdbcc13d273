package app.match

import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean

/**
 * The partner's video player of [fragment]; [kind] tells which callback it serves: 0 state, 1 error,
 * 2 info, 3 render start, 4 completion.
 */
class PlayerEventListener(private val fragment: MatchFragment, private val kind: Int) :
    IPlayer.OnStateChangedListener, IPlayer.OnErrorListener, IPlayer.OnInfoListener,
    IPlayer.OnRenderingStartListener, IPlayer.OnCompletionListener {

    override fun onStateChanged(newState: Int) {
    }

    /** A video that can't play counts as no answer: matching starts over. */
    override fun onError(errorInfo: ErrorInfo?) {
        if (fragment.activity?.isFinishing != false) return
        fragment.resetState()
        fragment.startMatching()
    }

    override fun onInfo(infoBean: InfoBean?) {
    }

    /** The first frame is on screen: the partner is connected. */
    override fun onRenderingStart() {
        if (fragment.activity?.isFinishing != false) return
        fragment.isRunning = true
        fragment.startTimeMillis = System.currentTimeMillis()
        fragment.onMatchConnected()
    }

    /** The partner's video has ended. */
    override fun onCompletion() {
        if (fragment.activity?.isFinishing != false) return
        fragment.onRemoteStop()
    }
}
