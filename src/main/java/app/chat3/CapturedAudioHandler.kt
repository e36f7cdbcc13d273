/*
 * Runs on each captured Zego audio frame and drives speech recognition by loudness. A loud frame
 * starts recognition if none is running and feeds the recognizer. Quiet frames keep feeding it
 * until a silence limit or a total-length limit calls stopSpeechRecognition. ctx.nextStopTime
 * equal to Long.MAX_VALUE means no session is running; otherwise it holds the time of the last
 * loud frame, and lastSpeechTime holds the session start.
 */
package app.chat3

import im.zego.zegoexpress.callback.IZegoAudioDataHandler
import im.zego.zegoexpress.constants.ZegoAudioSampleRate
import im.zego.zegoexpress.entity.ZegoAudioFrameParam
import java.nio.ByteBuffer

/**
 * Zego 音频采集处理器，根据采集音量判断是否在说话，并把音频送入 SpeechService 识别。
 */
class CapturedAudioHandler(val ctx: BasePlayAndPushFragment) : IZegoAudioDataHandler() {

    override fun onCapturedAudioData(buffer: ByteBuffer?, dataLength: Int, param: ZegoAudioFrameParam?) {
        super.onCapturedAudioData(buffer, dataLength, param)
        val arr = ByteArray(buffer!!.remaining())
        buffer.get(arr)
        val now = System.currentTimeMillis()
        var voiceActive = false
        var idx = 0
        // 16 位采样：高字节取绝对值左移 8 位加低字节绝对值，超过阈值视为有声音
        while (idx < dataLength - 1) {
            val value1 = arr[idx].toInt()
            var value2 = arr[idx + 1].toInt()
            if (value2 < 0) value2 *= -1
            // Example: low byte 16 and high byte 2 give 16 + 512 = 528, which counts as voice only
            // if it exceeds ctx.retryDelayMs.
            if (Math.abs(value1) + (value2 shl 8) > ctx.retryDelayMs) {
                voiceActive = true
                break
            }
            idx += 2
        }
        if (voiceActive) {
            if (ctx.nextStopTime == Long.MAX_VALUE) {
                ctx.lastSpeechTime = now
                ctx.speechService?.startRecognizing(ZegoAudioSampleRate.ZEGO_AUDIO_SAMPLE_RATE_16K.value())
            }
            ctx.speechService?.recognize(arr, dataLength)
            ctx.nextStopTime = now
            // A loud frame ends the session only when more than ctx.maxWaitMs has passed since
            // lastSpeechTime.
            if (now - ctx.lastSpeechTime <= ctx.maxWaitMs) return
        } else {
            if (ctx.nextStopTime == Long.MAX_VALUE) return
            ctx.speechService?.recognize(arr, dataLength)
            // A quiet frame ends the session once more than ctx.connectTimeoutMs has passed since
            // the last loud frame.
            if (now - ctx.nextStopTime <= ctx.connectTimeoutMs) return
        }
        ctx.stopSpeechRecognition()
    }
}
