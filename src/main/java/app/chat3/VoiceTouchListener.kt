/*
 * Handles touches for the call screen's speech input. Mode 0 hides the keyboard and face panel and
 * shows the speech panel on press. It returns false, so the view still processes the touch. Any
 * other mode is press-to-talk. Pressing tells the peer that speech started, shows the recognizing
 * UI and routes 16 kHz mono captured audio from the Zego engine to a CapturedAudioHandler. Release
 * or cancel removes that observer, stops recognition and posts that speech-to-text ended.
 */
package app.chat3

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import app.event.EventBusHelper
import app.call.CallSignalHandler
import com.galnovo.common.event.IsSpeechToTextingEvent
import im.zego.zegoexpress.constants.ZegoAudioChannel
import im.zego.zegoexpress.constants.ZegoAudioDataCallbackBitMask
import im.zego.zegoexpress.constants.ZegoAudioSampleRate
import im.zego.zegoexpress.entity.ZegoAudioFrameParam

class VoiceTouchListener(
    val host: BasePlayAndPushFragment,
    val mode: Int
) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (mode) {
            0 -> {
                when (event!!.action) {
                    MotionEvent.ACTION_DOWN -> {
                        host.hideKeyboard()
                        host.hideFacePanel()
                        host.showSpeechPanel()
                    }
                }
                return false
            }

            else -> {
                when (event!!.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val voiceInputService = host.speechService
                        // Capture starts only when the voice input service and its recognizer are
                        // present; otherwise only the init error is shown.
                        if (voiceInputService != null && voiceInputService.recognizer != null) {
                            CallSignalHandler.sendSpeechingState(
                                host.oppositeUserId,
                                host.roomId,
                                true,
                                null
                            )
                            host.speechAnimationView.playAnimation()
                            host.speechTextLayout.visibility = View.VISIBLE
                            EventBusHelper.getInstance()
                                .post(IsSpeechToTextingEvent(true))

                            // The flag is raised before the observer starts; every release clears
                            // it.
                            host.speechEnabled = true
                            host.zegoEngine?.enableAudioCaptureDevice(true)
                            val audioParam = ZegoAudioFrameParam()
                            audioParam.channel = ZegoAudioChannel.MONO
                            audioParam.sampleRate = ZegoAudioSampleRate.ZEGO_AUDIO_SAMPLE_RATE_16K
                            // Requests only captured, that is local microphone, audio through the
                            // callback bitmask.
                            val pos = ZegoAudioDataCallbackBitMask.CAPTURED.value()
                            host.zegoEngine?.setAudioDataHandler(CapturedAudioHandler(host))
                            host.zegoEngine?.startAudioDataObserver(pos, audioParam)
                        } else {
                            host.speechInitFailLayout.visibility = View.VISIBLE
                        }
                    }

                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL -> {
                        // Release hides any init error that was shown on press.
                        if (host.speechInitFailLayout.visibility != View.GONE) {
                            host.speechInitFailLayout.visibility = View.GONE
                        }
                        // The speech UI is cleared and the peer told speaking stopped only when
                        // nothing was transcribed and recognition is not still running. Otherwise
                        // the transcribed text stays on screen.
                        if (TextUtils.isEmpty(host.speechTextView.text) && !host.speechRecognizing) {
                            host.speechAnimationView.cancelAnimation()
                            host.speechTextLayout.visibility = View.GONE
                            host.speechTextView.text = ""
                            CallSignalHandler.sendSpeechingState(
                                host.oppositeUserId,
                                host.roomId,
                                false,
                                null
                            )
                        }
                        // Capture teardown runs on every release, even when the press only showed
                        // the init error.
                        host.speechEnabled = false
                        host.zegoEngine?.stopAudioDataObserver()
                        host.zegoEngine?.setAudioDataHandler(null)
                        host.stopSpeechRecognition()
                        EventBusHelper.getInstance()
                            .post(IsSpeechToTextingEvent(false))
                    }
                }
            }
        }

        // In every mode but 0 it returns true, consuming the gesture so that UP and CANCEL reach
        // this listener.
        return true
    }

}
