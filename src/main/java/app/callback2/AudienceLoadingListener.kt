package app.callback2

import android.view.View
import com.aliyun.player.IPlayer
import com.galnovo.main.activity.MatchAudienceActivity

/** The partner's video on the audience's match screen is shown once it has loaded. */
class AudienceLoadingListener(private val activity: MatchAudienceActivity) : IPlayer.OnLoadingStatusListener {
    override fun onLoadingBegin() {}

    override fun onLoadingProgress(percent: Int, netSpeed: Float) {}

    override fun onLoadingEnd() {
        if (!activity.isFinishing) activity.mPlayView.visibility = View.VISIBLE
    }
}
