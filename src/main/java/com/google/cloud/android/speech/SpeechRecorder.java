package com.google.cloud.android.speech;

import android.media.AudioRecord;

/**
 * Continuously records audio and notifies the {@link Listener2} when voice (or any sound) is
 * heard.
 */
public class SpeechRecorder {

    /**
     * The timestamp of the last time that voice is heard.
     */
    public long lastVoiceTime = Long.MAX_VALUE;

    /**
     * The timestamp at which the current voice segment started.
     */
    public long startTime;

    /**
     * Notified when an important event happens.
     */
    public abstract static class Listener2 {

        /**
         * Called when the recorder stops hearing voice, {@link #VOICE_TIME_THRESHOLD_MS} ms after
         * the last voice was heard, or when the recorder is stopped.
         */
        public abstract void onSpeechEnded();
    }

    public static final int[] SAMPLE_RATES = {16000, 11025, 22050, 44100};

    // Judges whether there's voice input or not.
    // Large values will take longer to be recognized as voice, while making it less likely to
    // confuse noise with voice.
    private static final int VOICE_START_THRESHOLD =1500;

    // After the recorder hears more than this many ms of silence, it sends an
    // {@link Listener2#onSpeechEnded() onSpeechEnded} event.
    private static final long VOICE_TIME_THRESHOLD_MS = 2000;

    // A voice segment is ended once it has lasted longer than this many ms.
    private static final long VERY_LONG_TIME_THRESHOLD_MS = 30000;

    public final Listener2 listener;

    public AudioRecord audioRecord;

    public Thread recordingThread;

    public byte[] buffer;

    public final Object lock = new Object();

    /**
     * Creates a new instance.
     *
     * @param listener The listener for capture events.
     */
    public SpeechRecorder(Listener2 listener) {
        this.listener = listener;
    }

    /**
     * Stops recording audio.
     */
    public void stop() {
        // The recording loop takes the same lock around each read. This call therefore waits until
        // any read in progress returns.
        synchronized (lock) {
            // Long.MAX_VALUE in lastVoiceTime means no voice segment is open. onSpeechEnded is
            // sent only if one is open, so calling stop twice sends it at most once.
            if (lastVoiceTime != Long.MAX_VALUE) {
                lastVoiceTime = Long.MAX_VALUE;
                // This runs with the lock held, so onSpeechEnded must not wait on anything that
                // needs this recorder's lock.
                listener.onSpeechEnded();
            }
            if (recordingThread != null) {
                // The thread is interrupted before the record and buffer are cleared, all under
                // the lock. The loop checks the interrupt flag under that same lock before
                // reading, so it exits without touching the cleared fields.
                recordingThread.interrupt();
                recordingThread = null;
            }
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            }
            buffer = null;
        }
    }

    /**
     * Runs on the recording thread until that thread is interrupted. The listener must be a
     * SpeechSampleActivity.RecorderListener, because the loop casts it to reach the activity.
     */
    public class RecordingLoop implements Runnable {
        @Override
        public void run() {

            while (true) {
                synchronized (lock) {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    // The lock is held for the whole blocking read and for the handling of its
                    // result.
                    final int size = audioRecord.read(buffer, 0, buffer.length);
                    final long now = System.currentTimeMillis();
                    boolean aboveThreshold = false;
                    // The loop stops at size - 1 so buffer[i + 1] stays within the bytes just
                    // read. An odd trailing byte is ignored.
                    for (int i = 0; i < size - 1; i += 2) {
                        // 16-bit, 2바이트로 한 값을 만든다
                        int s = buffer[i + 1];
                        if (s < 0) s *= -1;
                        // Example: high byte 5 and low byte -36 give 5 * 256 + 36 = 1316, which is
                        // under 1500. High byte 6 and low byte 0 give 1536, which is over it.
                        s <<= 8;
                        s += Math.abs(buffer[i]);
                        // One loud sample is enough to treat the whole buffer as voice.
                        if (s > VOICE_START_THRESHOLD) {
                            aboveThreshold = true;
                            break;
                        }
                    }
                    if (aboveThreshold) {
                        if (lastVoiceTime == Long.MAX_VALUE) {
                            // startTime is set only when a segment opens. It measures the length
                            // of the whole segment, not of one buffer.
                            startTime = now;
                            // Voice started: highlight the text and start recognition.
                            SpeechSampleActivity activity =
                                    ((SpeechSampleActivity.RecorderListener) listener).activity;
                            activity.runOnUiThread(new TextColorUpdater(activity, true));
                            SpeechService startService = activity.speechService;
                            if (startService != null) {
                                // If the recorder has no record, 0 is passed as the sample rate.
                                int sampleRate = 0;
                                AudioRecord record = activity.speechRecorder.audioRecord;
                                if (record != null) {
                                    sampleRate = record.getSampleRate();
                                }
                                startService.startRecognizing(sampleRate);
                            }
                        }
                        SpeechService service =
                                ((SpeechSampleActivity.RecorderListener) listener).activity.speechService;
                        if (service != null) {
                            // Loud buffers are sent to the service only after startRecognizing has
                            // been called for a new segment.
                            service.recognize(buffer, size);
                        }
                        lastVoiceTime = now;
                        // A segment is cut after 30000 ms even if voice continues. Example: it
                        // opens at t=0, and a loud buffer at t=30001 ends it. The next loud buffer
                        // then opens a new segment.
                        if (now - startTime > VERY_LONG_TIME_THRESHOLD_MS) {
                            lastVoiceTime = Long.MAX_VALUE;
                            listener.onSpeechEnded();
                        }

                    } else if (lastVoiceTime != Long.MAX_VALUE) {
                        SpeechService service =
                                ((SpeechSampleActivity.RecorderListener) listener).activity.speechService;
                        if (service != null) {
                            // Quiet buffers inside a segment are still sent, so the service
                            // receives the pauses as well.
                            service.recognize(buffer, size);
                        }
                        // Example: the last loud buffer arrives at t=1000, so a quiet buffer at
                        // t=3001 ends the segment and one at t=3000 does not.
                        if (lastVoiceTime != Long.MAX_VALUE && now - lastVoiceTime > VOICE_TIME_THRESHOLD_MS) {
                            lastVoiceTime = Long.MAX_VALUE;
                            listener.onSpeechEnded();
                        }
                    }

                }
            }
        }
    }


}
