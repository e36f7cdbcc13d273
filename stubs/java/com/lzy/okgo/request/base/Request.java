// Stand-in for the okgo HTTP client (not served): a request being built, sent through okhttp3.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected final LinkedHashMap<String, List<String>> params = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** isReplace (default true) replaces earlier values of the key; false adds another value. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            List<String> values = params.get(key);
            if (values == null || isReplace.length == 0 || isReplace[0]) {
                values = new ArrayList<>();
                params.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, float value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, double value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, boolean value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    protected abstract okhttp3.Request buildRequest(okhttp3.Request.Builder builder);

    /**
     * Sends the request on okhttp's threads. onStart, then onSuccess or onError, then onFinish
     * are delivered on the main looper; convertResponse runs on the network thread.
     */
    public void execute(final Callback<T> callback) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().tag(tag);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        final Request<T, R> self = this;
        final Call call;
        try {
            call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest(builder));
        } catch (final IllegalArgumentException e) {
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(self);
                    callback.onError(Response.<T>error(e, null, null));
                    callback.onFinish();
                }
            });
            return;
        }
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onStart(self);
            }
        });
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A failed call goes straight to onError here; okgo itself re-sends a call that
                // timed out, up to its retry count (three by default), but this stub never
                // retries.
                deliver(callback, Response.<T>error(e, c, null));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                Response<T> response;
                // Every non-2xx reply becomes an error here without reaching convertResponse; okgo
                // itself fails only 404 and 5xx replies and hands other codes, such as 401, to
                // convertResponse.
                if (!raw.isSuccessful()) {
                    response = Response.error(new IOException("HTTP " + raw.code()), c, raw);
                } else {
                    try {
                        response = Response.success(callback.convertResponse(raw), c, raw);
                    } catch (Throwable t) {
                        response = Response.error(t, c, raw);
                    }
                }
                raw.close();
                deliver(callback, response);
            }
        });
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> response) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
                callback.onFinish();
            }
        });
    }
}
