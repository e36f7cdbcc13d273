package app.stats;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

<<<<<<< HEAD
// Interceptor of the event upload client: passes each upload request on unchanged.
=======
/**
 * Interceptor of the statistics uploader's HTTP client; the uploader keeps failed batches itself,
 * so requests pass through unchanged.
 */
>>>>>>> main
public class ChatMessageAction implements Interceptor {
    public final EventUploader uploader;

    public ChatMessageAction(EventUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
