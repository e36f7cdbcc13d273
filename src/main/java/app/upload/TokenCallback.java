/*
 * On a successful response, reads the "token" field from the JSON in the first body element,
 * stores it on the uploader, then calls uploadNext. A nonzero ret or a null or empty body returns
 * without doing anything.
 */
package app.upload;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.dynamic.upload.UploadQnImpl;

public class TokenCallback extends HttpCallback {

    public final UploadQnImpl uploader;

    public TokenCallback(UploadQnImpl uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onSuccess(int ret, String msg, String[] body) {
        if (ret != 0 || body == null || body.length <= 0) return;
        uploader.token = JSON.parseObject(body[0]).getString("token");
        String token = uploader.token;
        UploadQnImpl.uploadNext(uploader);
    }
}
