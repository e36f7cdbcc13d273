package app.network;

import com.galnovo.common.http.HttpClient;

/** Drops the pending requests made under a tag, so their answers reach no closed screen. */
public final class RequestManager {

    private RequestManager() {
    }

    public static void cancelTag(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

    public static void cancelRequests(String tag) {
        HttpClient.getInstance().cancel(tag);
    }
}
