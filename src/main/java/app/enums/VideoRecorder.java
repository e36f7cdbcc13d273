/*
 * A recording's state lives in the instance: while callback is set a recording is under way, and
 * executor, stream and savedUri belong to it. startRecording checks for a bound camera and an idle
 * recorder, opens the output and writes the header; only then are executor and callback kept.
 * stopRecording clears callback first, closes the stream and reports the saved uri. Results and
 * errors reach the caller through the executor they passed in, never by a direct call.
 */
package app.enums;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import androidx.camera.core.UseCase;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

/**
 * The video capture use case: startRecording() opens the output (a file, or a MediaStore entry),
 * stopRecording() closes it and reports where it was saved. The camera here is the CameraX
 * stand-in, which delivers no frames, so the saved video holds the MP4 file-type box and no media.
 */
public class VideoRecorder extends UseCase {
    /**
     * Sent to onError when the output cannot be opened, written or closed.
     */
    public static final int ERROR_FILE_IO = 1;
    /**
     * Sent to onError when startRecording runs with no camera bound.
     */
    public static final int ERROR_INVALID_CAMERA = 5;
    public static final Config DEFAULT_CONFIG = MutableOptionsBundle.create();

    public static final class Defaults {
        public static final Config config = DEFAULT_CONFIG;
    }

    public interface VideoRecordCallback {
        void onVideoSaved(OutputFileResults result);

        void onError(int code, String message, Throwable cause);
    }

    /** The MP4 file-type box every recording begins with (brand isom, compatible isom and mp42). */
    private static final byte[] FTYP = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

    public final Config config;
    private Executor executor;
    private VideoRecordCallback callback;
    private Uri savedUri;
    private OutputStream stream;

    VideoRecorder(Config config) {
        this.config = config;
    }

    public boolean isRecording() {
        // A recording is under way exactly while callback is set; stopRecording clears it before
        // anything else.
        return callback != null;
    }

    public void startRecording(OutputFileOptions options, Executor executor, VideoRecordCallback callback) {
        if (getCamera() == null) {
            // Even this error goes through the executor, and nothing is opened.
            executor.execute(() -> callback.onError(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null));
            return;
        }
        if (isRecording()) {
            // A second start during a recording is ignored without a call, so its callback never
            // hears anything.
            return;
        }
        try {
            if (options.file != null) {
                File parent = options.file.getParentFile();
                if (parent != null) {
                    // The result of mkdirs is not checked; if the folder is still missing, the
                    // FileOutputStream below throws and the IOException path reports it.
                    parent.mkdirs();
                }
                stream = new java.io.FileOutputStream(options.file);
                savedUri = Uri.fromFile(options.file);
            } else {
                // Inserted with the given values, or with empty ones if none were given. If insert
                // returns null, the stream stays null, which the next check turns into an
                // IOException.
                savedUri = options.contentResolver.insert(options.uri,
                        options.contentValues == null ? new ContentValues() : options.contentValues);
                stream = savedUri == null ? null : options.contentResolver.openOutputStream(savedUri);
                if (stream == null) {
                    throw new IOException("cannot open " + options.uri);
                }
            }
            // The header is written at start, so a recording stopped at once still leaves these
            // bytes in the output.
            stream.write(FTYP);
        } catch (IOException e) {
            // A stream that was opened is closed and cleared; savedUri keeps the failed value
            // until the next start replaces it.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
                stream = null;
            }
            executor.execute(() -> callback.onError(ERROR_FILE_IO, "Unable to create the output", e));
            return;
        }
        // Kept only after the output is ready, so isRecording stays false after any failure and a
        // new start can be tried.
        this.executor = executor;
        this.callback = callback;
    }

    public void stopRecording() {
        final VideoRecordCallback done = callback;
        if (done == null) {
            return;
        }
        // Cleared before the close, so a second stop returns at once, and a new start is allowed
        // even if the close fails.
        callback = null;
        // Copied into a local so the posted result carries this recording's uri even if a new
        // start changes savedUri before it runs.
        final Uri uri = savedUri;
        try {
            stream.close();
        } catch (IOException e) {
            // On a close failure no uri is reported, yet the recording still counts as ended.
            executor.execute(() -> done.onError(ERROR_FILE_IO, "Unable to save the video", e));
            return;
        }
        executor.execute(() -> done.onVideoSaved(new OutputFileResults(uri)));
    }

    public static class Builder {
        private final MutableOptionsBundle config;

        public Builder(MutableOptionsBundle config) {
            this.config = config;
        }

        public VideoRecorder build() {
            return new VideoRecorder(config);
        }
    }

    /** Where the video goes: a file, or a new MediaStore entry under uri with the given values. */
    public static final class OutputFileOptions {
        public final File file;
        public final ContentResolver contentResolver;
        public final Uri uri;
        public final ContentValues contentValues;

        public OutputFileOptions(File file, Object fileDescriptor, ContentResolver contentResolver, Uri uri,
                                 ContentValues contentValues, Object metadata) {
            this.file = file;
            this.contentResolver = contentResolver;
            this.uri = uri;
            this.contentValues = contentValues;
        }

        public static final class Builder {
            public File file;
            public ContentResolver contentResolver;
            public Uri uri;
            public ContentValues contentValues;

            /**
             * File output: contentResolver and uri stay null, so startRecording takes the file
             * branch.
             */
            public Builder(File file) {
                this.file = file;
            }

            /**
             * MediaStore output: file stays null, which makes startRecording insert a new entry
             * under uri.
             */
            public Builder(ContentResolver contentResolver, Uri uri, ContentValues contentValues) {
                this.contentResolver = contentResolver;
                this.uri = uri;
                this.contentValues = contentValues;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file, null, contentResolver, uri, contentValues, null);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        /**
         * For a file, the file: uri made from it; for MediaStore, the uri that insert returned.
         */
        public Uri getSavedUri() {
            return savedUri;
        }
    }
}
