package app.call;

import android.media.MediaRecorder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records a voice message into path (AAC in MPEG-4). The chat room submits task to executor to start;
 * it stops the recorder itself and reads startTime for the length.
 */
public class VoiceRecorder {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public MediaRecorder mediaRecorder;
    public String path;
    public volatile boolean recording;
    public long startTime;

    public final Runnable task = () -> {
        MediaRecorder recorder = null;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            mediaRecorder = recorder;
            startTime = System.currentTimeMillis();
            recording = true;
        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
            }
            recording = false;
        }
    };
}
