/*
 * Runs one background job as a Callable: the constructor fixes mode and target, and call()
 * switches on mode and casts target back to its type. The image job opens a URL connection, reads
 * the body into growing chunks, rejects anything over 1048576 bytes and decodes a Bitmap. The file
 * job locks the ContextCache, reads the file named by its key from app storage and parses it as
 * JSON. Every throwable leaves call() through sneakyThrow, so checked exceptions pass up
 * unwrapped.
 */
package app.billing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayDeque;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import app.result.ResultHolder;
import app.tasks.ContextCache;
import app.tasks.JsonPayload;
import util.errors.BoundedInputStream;
import util.errors.ByteChunks;
import util.errors.ErrorUtils;

/**
 * Callable with three jobs chosen by the constructor's mode: 1 downloads and decodes an image, 2
 * delegates to ResultHolder.compute(), and 3 reads a cached JSON payload from a file. (Mode 0, the
 * billing library's API-version probe for its service connection, was taken out: nothing in the
 * app creates that connection and billing is a stand-in; git history keeps it.)
 */
public final class BackgroundLoader implements Callable {
    /**
     * Set once by the constructor; call() treats any value other than 1 and 2 as the file-read
     * job.
     */
    public final int mode;
    /**
     * Holds the chosen job's argument; each constructor pairs its own type with its mode, so the
     * casts in call() and downloadImage() match.
     */
    public final Object target;

    public BackgroundLoader(com.google.firebase.messaging.ImageDownload download) {
        this.mode = 1;
        this.target = download;
    }

    public BackgroundLoader(ResultHolder resultHolder) {
        this.mode = 2;
        this.target = resultHolder;
    }

    public BackgroundLoader(ContextCache contextCache) {
        this.mode = 3;
        this.target = contextCache;
    }

    private Bitmap downloadImage() throws IOException {
        com.google.firebase.messaging.ImageDownload download = (com.google.firebase.messaging.ImageDownload) this.target;
        String.valueOf(download.url);
        URLConnection openConnection = download.url.openConnection();
        // getContentLength() is -1 when the header is missing, so this only rejects announced
        // sizes; the bytes actually read are checked again after reading.
        if (openConnection.getContentLength() > 1048576) {
            throw new IOException("Content-Length exceeds max size of 1048576");
        }
        InputStream inputStream = openConnection.getInputStream();
        byte[] bytes;
        readAll: {
            try {
                download.inputStream = inputStream;
                int zero = ByteChunks.ZERO;
                BoundedInputStream limited = new BoundedInputStream(inputStream);
                ArrayDeque chunks = new ArrayDeque(20);
                int bufferSize = 8192;
                int total = 0;
                // Chunk sizes double from 8192 (8192, 16384, 32768...), so after n full chunks
                // 8192 × (2^n − 1) bytes are held; the total is capped at 2147483639.
                while (total < 2147483639) {
                    int size = Math.min(bufferSize, 2147483639 - total);
                    byte[] buffer = new byte[size];
                    chunks.add(buffer);
                    int offset = 0;
                    while (offset < size) {
                        int read = limited.read(buffer, offset, size - offset);
                        // End of stream: join the chunks with the count actually read and leave
                        // the labelled block.
                        if (read == -1) {
                            bytes = ByteChunks.concatenate(chunks, total);
                            break readAll;
                        }
                        offset += read;
                        total += read;
                    }
                    // Double the buffer size, saturating at the int range
                    long doubled = (long) bufferSize + bufferSize;
                    if (doubled > 2147483647L) {
                        bufferSize = Integer.MAX_VALUE;
                    } else if (doubled < -2147483648L) {
                        bufferSize = Integer.MIN_VALUE;
                    } else {
                        bufferSize = (int) doubled;
                    }
                }
                // Reached only when the cap was filled exactly; one more byte would not fit in a
                // single array.
                if (limited.read() != -1) {
                    throw new OutOfMemoryError("input is too large to fit in a byte array");
                }
                bytes = ByteChunks.concatenate(chunks, 2147483639);
            } catch (Throwable e) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        ErrorUtils.INSTANCE.addSuppressed(e, closeError);
                    }
                }
                throw e;
            }
        }
        // The catch above closes only on failure, so the success path closes here.
        inputStream.close();
        if (Log.isLoggable("FirebaseMessaging", 2)) {
            String.valueOf(download.url);
        }
        if (bytes.length > 1048576) {
            throw new IOException("Image exceeds max size of 1048576");
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            String url = String.valueOf(download.url);
            // Capacity 24 is the length of "Failed to decode image: ", so the message fits without
            // the builder growing.
            throw new IOException(new StringBuilder(url.length() + 24).append("Failed to decode image: ").append(url).toString());
        }
        if (Log.isLoggable("FirebaseMessaging", 3)) {
            String.valueOf(download.url);
        }
        return bitmap;
    }

    @Override
    public Object call() throws IOException {
        try {
            switch (this.mode) {
                case 1:
                    return downloadImage();
                case 2:
                    return ((ResultHolder) this.target).compute();
                default: {
                    ContextCache contextCache = (ContextCache) this.target;
                    // Reads through loaders sharing one ContextCache run one at a time.
                    synchronized (contextCache) {
                        FileInputStream stream = null;
                        try {
                            stream = contextCache.context.openFileInput(contextCache.key);
                            int available = stream.available();
                            byte[] bytes = new byte[available];
                            stream.read(bytes, 0, available);
                            String json = new String(bytes, "UTF-8");
                            return JsonPayload.fromJson(new JSONObject(json));
                        } catch (JSONException | FileNotFoundException e) {
                            // A missing file or malformed JSON yields null; other IOExceptions
                            // propagate.
                            return null;
                        } finally {
                            if (stream != null) {
                                stream.close();
                            }
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable is thrown as is; the return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
