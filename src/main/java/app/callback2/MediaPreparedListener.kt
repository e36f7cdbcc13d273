/*
 * Lets one OnPreparedListener class serve three activity types. Each public constructor tags its
 * owner with a kind code, and onPrepared uses that code to cast the stored target back. It then
 * starts that activity's own player unless the player is already playing.
 */
package app.callback2

import android.media.MediaPlayer
import app.match.MatchPlayerActivity
import com.galnovo.main.activity.LoginActivityV2
import com.galnovo.main.activity.VipDialogActivity

/**
 * Starts the owner's player once it is prepared, unless it is already playing.
 */
class MediaPreparedListener private constructor(private val kind: Int, private val target: Any) :
    MediaPlayer.OnPreparedListener {

    constructor(activity: LoginActivityV2) : this(0, activity)
    constructor(activity: VipDialogActivity) : this(1, activity)
    constructor(activity: MatchPlayerActivity) : this(2, activity)

    override fun onPrepared(mp: MediaPlayer?) {
        // Kind 0 is LoginActivityV2 and 1 is VipDialogActivity. Any other value, which the
        // constructors only set to 2, is MatchPlayerActivity. The constructors keep kind and
        // target in step, so each cast matches. The mp argument is not used.
        when (kind) {
            0 -> {
                val activity = target as LoginActivityV2
                if (!activity.mediaPlayer.isPlaying) {
                    activity.mediaPlayer.start()
                }
            }
            1 -> {
                val activity = target as VipDialogActivity
                if (!activity.player.isPlaying) {
                    activity.player.start()
                }
            }
            else -> {
                val activity = target as MatchPlayerActivity
                if (!activity.player.isPlaying) {
                    activity.player.start()
                }
            }
        }
    }
}
