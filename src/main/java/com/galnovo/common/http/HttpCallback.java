/*
 * Serves as the base OkGo callback for the app's JSON API. The response body is parsed with
 * fastjson into JsonBean, and a loading dialog is shown and dismissed around the request when the
 * callback was built with a context. A server ret of 200 with data is then routed by data code:
 * 700 opens the login-invalid screen, 701 opens the account-blocked screen, and any other code
 * goes to the subclass's onSuccess. Malformed replies, parse failures in the subclass and network
 * errors all end up in onError(String, Throwable), which falls back to onError(String).
 */
package com.galnovo.common.http;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.galnovo.common.utils.DialogUitl;
import com.tencent.bugly.crashreport.CrashReport;

import app.common.AppRouter;
import app.common.ToastUtil;

import app.res3.AppSession;
import app.res3.StringIds;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Arrays;

import okhttp3.Response;

public abstract class HttpCallback extends AbsCallback<JsonBean> {
    /**
     * Created on the first start and then kept, so a reused callback shows the same dialog again.
     */
    private Dialog mLoadingDialog;
    private Context mContext;

    /**
     * Passing a context turns the loading dialog on; the no-argument constructor leaves mContext
     * null, which turns it off.
     */
    public HttpCallback(Context context) {
        this.mContext = context;
    }

    public HttpCallback() {
    }

    /**
     * Subclasses may override this to suppress the dialog even when a context is given.
     */
    public boolean showLoadingDialog() {
        return mContext != null;
    }

    public Dialog createLoadingDialog() {
        return DialogUitl.createLoadingDialog(mContext);
    }

    @Override
    public JsonBean convertResponse(Response response) throws Throwable {
        // Reads the whole body as one string; a fastjson parse failure here throws and reaches
        // onError, where JSONException counts as a load failure.
        String s = response.body().string();
        return com.alibaba.fastjson.JSON.parseObject(s, JsonBean.class);
    }

    @Override
    public void onStart(Request<JsonBean, ? extends Request> request) {
        // Forwards to the no-argument onStart so subclasses can hook request start without OkGo's
        // request type.
        onStart();
    }

    public void onStart() {
        if (showLoadingDialog()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = createLoadingDialog();
            }
            mLoadingDialog.show();
        }
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<JsonBean> response) {
        JsonBean body = response.body();
        // ret 200 means the server handled the call; anything else is reported through onError
        // along with its ret and msg.
        if (body != null && 200 == body.getRet()) {
            Data data = body.getData();
            if (data != null) {
                if (700 == data.getCode()) {
                    AppRouter.navigateToLoginInvalid(data.getMsg());
                } else if (701 == data.getCode()) {
                    // By default the blocked account is the current session's user.
                    String uid = AppSession.getInstance().getUid();

                    // Login responses carry the affected user's id in the first info entry
                    String url = response.getRawCall().request().url().toString();
                    // The request URL is matched by substring, so only the two login calls take
                    // their uid from the response.
                    if ((url.contains("Login.userLogin") || url.contains("Login.userLoginByThird"))) {
                        // An empty info array or blank first entry keeps the session uid.
                        if (data.getInfo().length > 0 && !TextUtils.isEmpty(data.getInfo()[0])) {
                            JSONObject object = JSON.parseObject(data.getInfo()[0]);
                            uid = object.getString("user_id");
                        }
                    }

                    AppRouter.navigateToAccountBlocked(uid, data.getMsg());
                } else {
                    // Only JSONException and ClassCastException thrown by the subclass are caught
                    // here, since these come from reading info in the wrong shape; other
                    // exceptions propagate.
                    try {
                        onSuccess(data.getCode(), data.getMsg(), data.getInfo());
                    } catch (JSONException | ClassCastException e) {
                        // The report carries the request URL, code, full info array and the
                        // exception message, and is sent to Bugly as a caught exception.
                        String resMsg = "Proactively report:url=" + response.getRawCall().request().url()
                                + ";code=" + data.getCode() + ";response=" + Arrays.toString(data.getInfo())
                                + ";|" + e.getMessage();

                        CrashReport.postCatchedException(new Exception(resMsg, e));
                        onError("服务器返回值异常--->ret: " + body.getRet() + " msg: " + body.getMsg());
                    }
                }
            } else {
                // ret 200 with no data block is treated as a malformed reply.
                onError("服务器返回值异常--->ret: " + body.getRet() + " msg: " + body.getMsg());
            }
        } else if (body != null) {
            onError("服务器返回值异常--->ret: " + body.getRet() + " msg: " + body.getMsg());

        } else {
            onError("服务器返回值异常--->bean = null");
        }
    }

    /**
     * Receives the code, msg and info of every ret-200 reply whose code is neither 700 nor 701.
     */
    public abstract void onSuccess(int code, String msg, String[] info);

    @Override
    public void onError(com.lzy.okgo.model.Response<JsonBean> response) {
        Throwable exception = response.getException();
        // By default the message names the exception class; the listed connectivity and JSON types
        // instead show a toast and use the text from HttpExceptionUtil.
        String err = "网络请求错误---->" + exception.getClass();
        String errMsg = exception.getMessage();
        if (exception instanceof SocketTimeoutException ||
                exception instanceof UnknownHostException ||
                exception instanceof java.net.UnknownServiceException ||
                exception instanceof java.net.SocketException ||
                exception instanceof JSONException
        ) {
            ToastUtil.showToast(StringIds.load_failure);
            err = HttpExceptionUtil.INSTANCE.getExceptionTypeMsg(exception);
        }
        // The dialog is dismissed here before the subclass's error handling runs, as well as in
        // onFinish.
        if (showLoadingDialog()) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
        onError(err, exception);
    }

    @Override
    public void onFinish() {
        if (showLoadingDialog()) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Does nothing by default; subclasses override this to react to failures.
     */
    public void onError(String msg) {
    }

    /**
     * Delegates to the one-argument form, so a subclass may override either one.
     */
    public void onError(String msg, Throwable throwable) {
        onError(msg);
    }
}
