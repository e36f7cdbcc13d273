/*
 * Records microphone audio to outputPath as AAC in an MPEG-4 container through one long-lived
 * MediaRecorder. startRunnable configures and starts recording, and stopRecording stops it and
 * returns the elapsed milliseconds. The two share isRecording and startTime, so outputPath must be
 * set before startRunnable runs.
 */
package app.common;

import android.media.MediaRecorder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioRecorderHelper {

    public MediaRecorder recorder = new MediaRecorder(); // 录音实例

    public ExecutorService executor = Executors.newSingleThreadExecutor(); // 单线程执行器

    public boolean isRecording;// 是否开始录音

    public long startTime;   // 开始记录时间

    public String outputPath; // 录音的输出路径

    /**
     * isRecording is cleared first, so a failed start leaves it false and stopRecording then
     * returns 0. startTime is above zero only after an earlier successful start, so the first run
     * skips reset().
     */
    public Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            isRecording = false;
            try {
                if (startTime > 0) {
                    recorder.reset();
                }
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置录音来源为麦克风
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4); // 设置输出格式
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); // 设置输出的编码格式
                // The recorder is set to 44100 Hz sampling at 192000 bits per second.
                recorder.setAudioSamplingRate(44100); // 设置采样率为 44100
                recorder.setAudioEncodingBitRate(192000); // 设置编码位率
                recorder.setOutputFile(outputPath); // 设置输出路径
                recorder.prepare(); // 准备录音
                recorder.start(); // 启动录音
                // The timestamp is taken after start() returns, so prepare time is not counted in
                // the length.
                startTime = System.currentTimeMillis(); // 记录录音开始时间
                isRecording = true;
            } catch (Exception e) {
                e.printStackTrace();
                recorder.reset(); // 失败后回到初始状态，以便下次重新配置
            }
        }
    };

    /**
     * Returns 0 when not recording. Otherwise it returns now minus startTime even if stop()
     * throws. isRecording is cleared before stopping, so a second call returns 0.
     */
    public long stopRecording() {
        long length = 0;
        if (isRecording) {
            isRecording = false;
            try {
                recorder.setOnErrorListener(null);
                recorder.setOnInfoListener(null);
                recorder.setPreviewDisplay(null);
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            length = System.currentTimeMillis() - startTime;
        }
        return length;
    }
}
