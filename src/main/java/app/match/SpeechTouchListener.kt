/*
 * Handles touches on the match screen's hold-to-talk control and other touch areas, chosen by
 * action. For action 0, a press posts a speaking event and sends a speaking state through
 * CallSignalHandler. It also shows the animation and prompt, marks the fragment busy and starts
 * observing captured mic audio through AudioCaptureHandler. Lifting or cancelling calls
 * resetSpeechState. Other actions close the keyboard and face panel on press.
 */
package app.match

import android.view.MotionEvent
import android.view.View
import com.galnovo.common.event.IsSpeechToTextingEvent
import im.zego.zegoexpress.constants.ZegoAudioChannel
import im.zego.zegoexpress.constants.ZegoAudioDataCallbackBitMask
import im.zego.zegoexpress.constants.ZegoAudioSampleRate
import im.zego.zegoexpress.entity.ZegoAudioFrameParam
import app.call.CallSignalHandler
import app.event.EventBusHelper

/**
 * 语音触摸事件监听分发逻辑
 */
class SpeechTouchListener(val matchFragment: MatchBaseFragment, val action: Int) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        return when (action) {
            0 -> {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        //开始录音
                        EventBusHelper.instance().post(IsSpeechToTextingEvent(true))
                        // speechService 已就绪时才开始录音，否则显示提示
                        if (matchFragment.speechService?.recognizer != null) {
                            // The speaking event above is posted before the recognizer check, so
                            // it goes out even when the failure hint is shown.
                            CallSignalHandler.sendSpeechingState(
                                matchFragment.matchInfo?.id,
                                matchFragment.matchInfo?.roomId, true, null
                            )

                            // speech2text
                            matchFragment.lavSpeechText.playAnimation()
                            //显示提示
                            matchFragment.rclSpeechText.visibility = View.VISIBLE

                            // isBusy blocks MatchActionClickListener's follow and close actions
                            // while recording.
                            matchFragment.isBusy = true

                            matchFragment.zegoEngine?.enableAudioCaptureDevice(true)
                            // Audio frames are requested as 16 kHz mono.
                            val param = ZegoAudioFrameParam()
                            param.channel = ZegoAudioChannel.MONO
                            param.sampleRate = ZegoAudioSampleRate.ZEGO_AUDIO_SAMPLE_RATE_16K
                            //监听mic音频数据
                            val bitmask = ZegoAudioDataCallbackBitMask.CAPTURED.value()
                            // The handler is set before the observer starts, so the first captured
                            // frames reach it.
                            matchFragment.zegoEngine?.setAudioDataHandler(AudioCaptureHandler(matchFragment))
                            matchFragment.zegoEngine?.startAudioDataObserver(bitmask, param)
                        } else {
                            // Without a ready recognizer, only the failure hint is shown; nothing
                            // is captured and the fragment is not marked busy.
                            matchFragment.orclSpeechInitFail.visibility = View.VISIBLE
                        }

                    }

                    // UP and CANCEL both end recording, so a gesture taken over by a parent view
                    // still stops it.
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        //结束录音
                        matchFragment.resetSpeechState()
                    }

                    else -> {}
                }
                // Returning true consumes the gesture, so the later MOVE and UP events keep
                // arriving here.
                true
            }

            else -> {
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    matchFragment.hideKeyboard()
                    matchFragment.closeFacePanel()
                    matchFragment.updateBottomButtons()
                }
                // Returning false lets the view's own touch handling run as well.
                false
            }
        }
    }

}
