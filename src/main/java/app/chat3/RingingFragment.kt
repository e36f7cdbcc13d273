/*
 * Base for ringing call fragments. startRinging plays a looping ringtone (outgoing or incoming)
 * when soundEnabled, and arms a 60-second timeout on a RingHandler. stopRinging releases that
 * player or, with sound disabled, stops CallNotifier's ringing. RingHandler holds the fragment
 * weakly and turns messages 4396, 4397 and 4398 into timeout, accepted and ring-start listener
 * calls. The last two also cancel the pending timeout.
 */
package app.chat3

import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import androidx.fragment.app.Fragment
import app.im.call.CallNotifier
import drawable.RawIds
import java.lang.ref.WeakReference

abstract class RingingFragment : Fragment() {
    var roomId: String? = null
    var callerId: String? = null
    var nickname: String? = null
    var avatarUrl: String? = null
    var callId: String? = null
    var sessionId: String? = null
    var timeoutHandler: RingHandler? = null
    var ringing = false
    var state = -1
    var streamId: String? = null
    var extraInfo: String? = null
    var remark: String? = null
    /**
     * These are delegated properties, so peerName reads and writes remark and peerAvatarUrl reads
     * and writes extraInfo.
     */
    var peerName: String? by this::remark
    var peerAvatarUrl: String? by this::extraInfo
    var ringtonePlayer: MediaPlayer? = null
    var ringType: Int? = 1
    var outgoing = false
    @JvmField var listener: CallActionListener? = null
    var soundEnabled = true
    fun startRinging() {
        if (soundEnabled) {
            try {
                ringtonePlayer?.let {
                    // Any previous player is stopped and released first, so a repeated call never
                    // leaves two ringtones playing.
                    if (it.isPlaying) it.stop()
                    it.release()
                    ringtonePlayer = null
                }
                ringtonePlayer = MediaPlayer.create(activity, if (outgoing) RawIds.outgoing_call else RawIds.incoming_call)
                ringtonePlayer?.let {
                    it.setAudioStreamType(AudioManager.STREAM_MUSIC)
                }
                ringtonePlayer?.setVolume(1f, 1f)
                ringtonePlayer?.isLooping = true
                ringtonePlayer?.start()
            } catch (e: Exception) {
                // Player failures are only logged; the timeout below is armed either way.
                e.printStackTrace()
            }
        }
        if (timeoutHandler == null) {
            timeoutHandler = RingHandler(this)
        } else {
            // Reusing the handler clears all pending messages, so calling startRinging again
            // restarts the 60-second window.
            timeoutHandler?.removeCallbacksAndMessages(null)
        }
        // 60 秒后触发响铃超时（4396）
        timeoutHandler?.sendEmptyMessageDelayed(4396, 60000L)
    }

    fun stopRinging() {
        if (soundEnabled) {
            ringtonePlayer?.let {
                if (it.isPlaying) it.stop()
                it.release()
                ringtonePlayer = null
            }
        } else {
            // With soundEnabled false no player is created here, so stopping is handed to
            // CallNotifier.
            CallNotifier.Companion.getInstance().stopRinging()
        }
    }

    override fun onDestroyView() {
        stopRinging()
        // stopRinging leaves the handler alone, so the pending timeout is removed here to stop
        // onRingTimeout firing after the view is gone.
        timeoutHandler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    class RingHandler(fragment: RingingFragment) : Handler() {
        var fragmentWeakReference: WeakReference<RingingFragment>? = null
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentWeakReference?.get()
            // Once the fragment has been collected, fragment is null and every case does nothing.
            when (msg.what) {
                4396 -> fragment?.listener?.onRingTimeout()
                4397 -> if (fragment != null) {
                    fragment.timeoutHandler?.removeMessages(4396)
                    fragment.listener?.onCallAccepted()
                }
                4398 -> if (fragment != null) {
                    fragment.timeoutHandler?.removeMessages(4396)
                    fragment.listener?.onRingStart()
                }
                else -> {}
            }
        }

        init {
            fragmentWeakReference = WeakReference(fragment)
        }
    }

    interface CallActionListener {
        fun onCallAccepted()

        fun onConnectFailed()

        fun onCallDeclined()

        fun onCallEnded()

        fun onRingStart()

        fun onRingTimeout()
    }
}
