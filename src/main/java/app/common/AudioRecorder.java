/*
 * Segmented voice recorder built on MediaRecorder. Each segment needs the calls in this order:
 * setOutputPath, prepare, start, stop. Each start adds its path to segmentPaths and a failed stop
 * removes it again, so the list holds only segments with audio, in recording order. state moves
 * from IDLE to RECORDING to STOPPED, and clearSegments sets it back to IDLE.
 */
package app.common;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Records a voice in segments (record, pause, record again): each start()..stop() writes one file at
 * the output path set before it; mergeSegments() joins them, in order, into one file.
 */
public class AudioRecorder {
    public static final int STATE_IDLE = 0;
    public static final int STATE_STOPPED = 1;
    public static final int STATE_RECORDING = 2;

    public final Context context;
    /**
     * A path used for two segments appears twice, and mergeSegments then copies that file twice.
     */
    public final List<String> segmentPaths = new ArrayList<>();
    public int state = STATE_IDLE;
    private MediaRecorder recorder;
    private String outputPath;

    private AudioRecorder(Context context) {
        this.context = context;
    }

    public static AudioRecorder create(Context context) {
        return new AudioRecorder(context);
    }

    public void setOutputPath(String path) {
        this.outputPath = path;
    }

    public void prepare() {
        // Releases any previous recorder first, stopping it if it is recording, so each segment
        // gets a fresh MediaRecorder.
        reset();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // ADTS framing gives every AAC frame its own header, which is what lets mergeSegments join
        // segments by plain byte copying.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputPath);
        try {
            recorder.prepare();
        } catch (IOException e) {
            // On failure the recorder is dropped, so the following start does nothing and adds no
            // path.
            recorder.release();
            recorder = null;
        }
    }

    public void start() {
        if (recorder == null) {
            return;
        }
        recorder.start();
        segmentPaths.add(outputPath);
        state = STATE_RECORDING;
    }

    public void startRecording() {
        start();
    }

    public void start3() {
        start();
    }

    public void stop() {
        if (recorder != null && state == STATE_RECORDING) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Stopped right after starting: the segment holds no audio.
                segmentPaths.remove(outputPath);
            }
            // Set even after a failed stop, so reset does not try to stop this recorder again.
            state = STATE_STOPPED;
        }
    }

    /** Frees the recorder; the segments recorded so far stay. */
    public void reset() {
        if (recorder != null) {
            if (state == STATE_RECORDING) {
                stop();
            }
            recorder.release();
            recorder = null;
        }
    }

    /** Joins the segments into one file beside the first one; null when there is none. */
    public File mergeSegments() {
        if (segmentPaths.isEmpty()) {
            return null;
        }
        File first = new File(segmentPaths.get(0));
        // Written beside the first segment under a time-based merged_ name, which
        // deleteNonMp3Files always spares.
        File merged = new File(first.getParentFile(), "merged_" + System.currentTimeMillis() + ".mp3");
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(merged)) {
            for (String path : segmentPaths) {
                File segment = new File(path);
                // A segment file deleted since it was recorded is skipped instead of failing the
                // merge.
                if (!segment.exists()) {
                    continue;
                }
                try (InputStream in = new FileInputStream(segment)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            // Any read or write error gives null, even when part of the merged file was already
            // written.
            return null;
        }
        return merged;
    }

    public void clearSegments() {
        // Only forgets the paths; the files stay on disk and the recorder is not released.
        segmentPaths.clear();
        state = STATE_IDLE;
    }

    /** Deletes the recorded segment files, all but keep. */
    public void deleteNonMp3Files(File keep) {
        // Works on the folder of the current output path; when no path is set or the folder can't
        // be listed, nothing is deleted.
        File dir = outputPath == null ? null : new File(outputPath).getParentFile();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Every file in that folder except keep and the merged_ files is deleted, not only the
            // listed segments.
            if (!file.equals(keep) && !file.getName().startsWith("merged_")) {
                file.delete();
            }
        }
    }
}
