/*
 * Parses the send answer as JSON and shows the server's message as a toast when the code is not
 * zero.
 */
package app.message;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.http.JsonRes;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import app.common.ToastUtil;

/** The answer to a dynamic's greeting message (eas/message/send): a refusal shows its message. */
public class SayHiCallback extends AbsCallback<JsonRes> {

    @Override
    public JsonRes convertResponse(okhttp3.Response response) throws Throwable {
        // The body string is read once here; a body that is not JSON of the JsonRes shape makes
        // parsing throw.
        return JSON.parseObject(response.body().string(), JsonRes.class);
    }

    @Override
    public void onSuccess(Response<JsonRes> response) {
        JsonRes res = response.body();
        // A null body stays silent, as does code 0.
        if (res != null && res.getCode() != 0) {
            ToastUtil.show(res.getMsg());
        }
    }
}
