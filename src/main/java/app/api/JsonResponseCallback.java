/*
 * Adapts an OkGo callback to an HttpCallback. The reply body is parsed with fastjson into a
 * JsonRes and then routed by its code: code 700 opens the invalid-login screen and never reaches
 * the callback, while every other code goes to the callback.
 */
package app.api;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.http.HttpExceptionUtil;
import com.galnovo.common.http.JsonRes;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import app.common.AppRouter;

/** Reads an "eas/..." reply {code, msg, data} and hands data to an HttpCallback as its one info entry. */
public class JsonResponseCallback extends AbsCallback<JsonRes> {
    private final HttpCallback callback;

    public JsonResponseCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public JsonRes convertResponse(okhttp3.Response response) throws Throwable {
        return JSON.parseObject(response.body().string(), JsonRes.class);
    }

    @Override
    public void onSuccess(Response<JsonRes> response) {
        JsonRes res = response.body();
        // A reply that parsed to null is reported as "empty reply" instead of reaching onSuccess.
        if (res == null) {
            callback.onError("empty reply");
        } else if (700 == res.getCode()) {
            AppRouter.navigateToLoginInvalid(res.getMsg());
        } else {
            // Failure codes other than 700 also arrive through onSuccess, so the callback must
            // check the code itself.
            callback.onSuccess(res.getCode(), res.getMsg(), new String[]{res.getData()});
        }
    }

    @Override
    public void onError(Response<JsonRes> response) {
        // Transport and conversion failures come here, turned into a message text.
        callback.onError(HttpExceptionUtil.INSTANCE.getExceptionTypeMsg(response.getException()));
    }
}
