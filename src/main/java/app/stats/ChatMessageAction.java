package app.stats;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

// Interceptor of the event upload client: passes each upload request on unchanged.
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
