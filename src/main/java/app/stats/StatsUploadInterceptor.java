package app.stats;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor of the statistics uploader's HTTP client; the uploader keeps failed batches itself,
 * so requests pass through unchanged.
 */
public class StatsUploadInterceptor implements Interceptor {
    public final EventUploader uploader;

    public StatsUploadInterceptor(EventUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
