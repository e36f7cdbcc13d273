/*
 * Handler callback shared by four screens. Each constructor stores its target with a type tag, and
 * handleMessage switches on that tag before casting the target back. Type 0 dismisses a
 * CallNotifier's ringing call when the message's room id matches, types 1 and 3 start playing the
 * match's video_url, and type 2 stops a preview. Every branch returns false, so the owning
 * Handler's own handleMessage still runs afterwards.
 */
package app.im.call

import android.os.Handler
import android.os.Message
import app.match.MainMatchV3PrepareFragment
import app.match.MatchFragment
import com.aliyun.player.source.UrlSource
import com.galnovo.common.bean.ChatV2AnchorParam
import com.galnovo.common.bean.ChatV2AudienceParam
import com.galnovo.main.activity.MatchAudienceActivity

class HandlerCallback : Handler.Callback {
    private val type: Int
    private val target: Any

    constructor(target: CallNotifier) {
        this.type = 0
        this.target = target as Object
    }

    constructor(target: MainMatchV3PrepareFragment) {
        this.type = 2
        this.target = target as Object
    }

    constructor(target: MatchFragment) {
        this.type = 3
        this.target = target as Object
    }

    constructor(target: MatchAudienceActivity) {
        this.type = 1
        this.target = target as Object
    }

    override fun handleMessage(msg: Message): Boolean {
        when (type) {

            // Matches only when callData is a ChatV2AnchorParam or ChatV2AudienceParam whose
            // roomId equals the message's CALL_ROOM_ID. For example, callData with roomId "r7" and
            // a message carrying "r7" cancels that room's notification, clears callData so no
            // later message can match, and stops the ringtone.
            0 -> {
                val target = target as CallNotifier
                val data = target.callData
                if (data != null) {
                    var roomId = ""
                    var match: Boolean = false
                    if (data is ChatV2AnchorParam) {
                        if(msg.data?.getString("CALL_ROOM_ID", "") == data.roomId) {
                            match = true
                            roomId = data.roomId ?: ""
                        }
                    }
                    if (!match) {
                        if (data is ChatV2AudienceParam) {
                            if(msg.data?.getString("CALL_ROOM_ID", "") == data.roomId) {
                                match = true
                                roomId = data.roomId ?: ""
                            }
                        }
                    }
                    if (match) {
                        target.cancelNotification(roomId)
                        target.callData = null
                        target.stopRinging()
                    }
                }
                return false
            }

            1 -> {
                val target = target as MatchAudienceActivity
                // Skipped once the activity is finishing, so no player starts for a closing
                // screen.
                if (!target.isFinishing) {
                    target.startPreview()
                    target.mPlayView.setSurfaceTextureListener(target.surfaceListener)
                    val dataSource = UrlSource()
                    dataSource.setUri(target.matchInfo?.video_url)
                    target.player?.setDataSource(dataSource)
                    target.player?.prepare()
                    target.player?.start()
                }
                return false
            }

            2 -> {
                val target = target as MainMatchV3PrepareFragment
                target.stopPreview()
                return false
            }

            else -> {
                val target = target as MatchFragment
                // Comparing with false also skips the work when the fragment is detached and
                // activity is null.
                if (target.activity?.isFinishing == false) {
                    target.onMatchBanned()
                    target.mPlayView.setSurfaceTextureListener(target.surfaceListener)
                    val dataSource = UrlSource()
                    dataSource.uri = target.matchInfo?.video_url
                    target.player?.setDataSource(dataSource)
                    target.player?.prepare()
                    target.player?.start()
                }
                return false
            }
        }
    }

}
