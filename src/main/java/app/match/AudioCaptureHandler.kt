/*
 * Watches each captured audio frame from the Zego engine for loudness and drives a speech
 * recognition session whose state lives on the recorder fragment. Voiced frames open a session if
 * none is open and are passed to speechService; silent frames are passed only while a session is
 * open. The session stops when it outlasts durationMs or when silence lasts longer than
 * initialDelayMs.
 */
package app.match

import im.zego.zegoexpress.callback.IZegoAudioDataHandler
import im.zego.zegoexpress.constants.ZegoAudioSampleRate
import im.zego.zegoexpress.entity.ZegoAudioFrameParam
import java.nio.ByteBuffer

/**
 * Zego 采集音频回调：检测音量并把音频送入语音识别服务
 */
class AudioCaptureHandler(recorder: MatchBaseFragment) : IZegoAudioDataHandler() {
    val recorder: MatchBaseFragment = recorder
    override fun onCapturedAudioData(data: ByteBuffer, dataLength: Int, param: ZegoAudioFrameParam) {
        super.onCapturedAudioData(data, dataLength, param)
        // data -> byte[]
        val bytes = ByteArray(data.remaining())
        data[bytes]

        val now: Long = System.currentTimeMillis()

        // 计算音量：用相邻两个字节估算采样幅度
        var hasVoice = false
        var i: Int = 0
        while (i < (dataLength - 1)) {
            var leftNeg: Int = bytes[i + 1].toInt()
            if (leftNeg < 0) {
                leftNeg *= -1
            }

            var rightNeg: Int = bytes[i].toInt()
            if (rightNeg < 0) {
                rightNeg *= -1
            }

            // Byte i+1 is treated as the high byte, so bytes 0x10, 0x02 give (2 shl 8) + 16 = 528.
            // That counts as voice if shortDelayMs is below 528, and one such pair is enough.
            if (((leftNeg shl 8) + rightNeg) > recorder.shortDelayMs) {
                hasVoice = true
                break
            }
            i += 2
        }

        if (hasVoice) {
            // Long.MAX_VALUE in lastTouchAt means no session is open.
            if (recorder.lastTouchAt == Long.MAX_VALUE) {
                // 开始识别
                recorder.lastInAt = now
                recorder.speechService?.startRecognizing(ZegoAudioSampleRate.ZEGO_AUDIO_SAMPLE_RATE_16K.value())
            }
            recorder.speechService?.recognize(bytes, dataLength)
            recorder.lastTouchAt = now

            // 超过最大时长，强制结束
            if ((now - recorder.lastInAt) > recorder.durationMs) {
                recorder.stopSpeechRecognition()
                return
            }
        } else {
            // 无声
            if (recorder.lastTouchAt == Long.MAX_VALUE) {
                return
            }
            recorder.speechService?.recognize(bytes, dataLength)

            // 静音超过阈值，结束
            if ((now - recorder.lastTouchAt) > recorder.initialDelayMs) {
                recorder.stopSpeechRecognition()
            }
        }
    }
}
