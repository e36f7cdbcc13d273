package com.galnovo.common.http;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.utils.DialogUitl;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import app.common.AppRouter;
import app.res3.AppSession;

import okhttp3.Response;

/**
 * Like HttpCallback, for services whose data.info is one object rather than an array: info is
 * handed over as its JSON text. Codes 700 and 701 are handled globally and never reach the
 * subclass. The loading dialog shows only when a Context was given.
 */
public abstract class NoArrayDataHttpCallback extends AbsCallback<String> {
    private Dialog mLoadingDialog;
    private Context mContext;

    public NoArrayDataHttpCallback(Context context) {
        this.mContext = context;
    }

    public NoArrayDataHttpCallback() {
    }

    @Override
    public String convertResponse(Response response) throws Throwable {
        return response.body().string();
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        if (mContext != null) {
            if (mLoadingDialog == null) {
                mLoadingDialog = DialogUitl.createLoadingDialog(mContext);
            }
            mLoadingDialog.show();
        }
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
        JSONObject body;
        JSONObject data;
        try {
            body = JSON.parseObject(response.body());
            data = body == null ? null : body.getJSONObject("data");
        } catch (RuntimeException e) {
            onError();
            return;
        }
        if (body == null || 200 != body.getIntValue("ret") || data == null) {
            onError();
            return;
        }
        int code = data.getIntValue("code");
        if (700 == code) {
            AppRouter.navigateToLoginInvalid(data.getString("msg"));
        } else if (701 == code) {
            AppRouter.navigateToAccountBlocked(AppSession.getInstance().getUid(), data.getString("msg"));
        } else {
            onSuccess(code, data.getString("msg"), data.getString("info"));
        }
    }

    public abstract void onSuccess(int code, String msg, String info);

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
        onError();
    }

    /**
     * No-op by default; override it to react to failures.
     */
    public void onError() {
    }

    @Override
    public void onFinish() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
