package com.galnovo.common.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import app.res3.AppSession;

/**
 * Builds the requests to the app's server (SERVER_HOST). A service "Module.method" goes to
 * SERVER_HOST/appapi/?service=Module.method, its params in the query (GET) or a form (POST); a
 * path such as "eas/..", "ref/.." or "trade/.." goes to SERVER_HOST/path. The tag names the
 * request for cancel().
 */
public class HttpClient {
    private static final HttpClient sInstance = new HttpClient();

    public static HttpClient getInstance() {
        return sInstance;
    }

    private static String serviceUrl(String serviceName) {
        return AppSession.serverHost + "/appapi/?service=" + serviceName;
    }

    private static String pathUrl(String path) {
        return AppSession.serverHost + "/" + path;
    }

    /** Replies parsed by HttpCallback (data.info is an array). */
    public GetRequest<JsonBean> get(String serviceName, String tag) {
        return OkGo.<JsonBean>get(serviceUrl(serviceName)).tag(tag);
    }

    public PostRequest<JsonBean> post(String serviceName, String tag) {
        return OkGo.<JsonBean>post(serviceUrl(serviceName)).tag(tag);
    }

    /** Replies parsed by NoArrayDataHttpCallback (data.info is an object). */
    public GetRequest<String> getNoArrayData(String serviceName, String tag) {
        return OkGo.<String>get(serviceUrl(serviceName)).tag(tag);
    }

    public PostRequest<String> noArrayDataPost(String serviceName, String tag) {
        return OkGo.<String>post(serviceUrl(serviceName)).tag(tag);
    }

    public PostRequest<String> noServiceNoArrayDataPost(String path, String tag) {
        return OkGo.<String>post(pathUrl(path)).tag(tag);
    }

    /** A JSON body to an "eas/..." path; the caller's callback reads the reply. */
    @SuppressWarnings("rawtypes")
    public PostRequest postJson(String path, org.json.JSONObject json) {
        return OkGo.post(pathUrl(path)).upJson(json);
    }

    /** A JSON body to a "ref/..." path; the caller's callback reads the reply. */
    @SuppressWarnings("rawtypes")
    public PostRequest postJsonRec(String path, org.json.JSONObject json) {
        return OkGo.post(pathUrl(path)).upJson(json);
    }

    public void cancel(String tag) {
        OkGo.getInstance().cancelTag(tag);
    }
}
