/*
 * Drives a phone login through HttpClient against the server from ServerCase: request an SMS code,
 * log in with it, then read the base info with the returned id and token. Each request goes
 * through call, which waits until HttpCallback fills its result slots.
 */
package com.galnovo.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.Md5Util;
import standin.ServerCase;

/** A phone login through HttpClient against the stand-in server, answers parsed by HttpCallback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HttpClientTest.App.class) // the app's base Application without AppContext's start-up (StartTest runs that)
public class HttpClientTest extends ServerCase {
    /** The app's common base Application, without the app's own start-up. */
    public static class App extends com.galnovo.common.CommonAppContext {
        /**
         * Both start-up hooks are empty, so only CommonAppContext's own set-up runs.
         */
        @Override
        public void onInitialize() {
        }

        @Override
        public void onConfigure() {
        }
    }

    /** Sends the request and runs the main looper until HttpCallback has answered. */
    private static Object[] call(com.lzy.okgo.request.base.Request<JsonBean, ?> request) throws Exception {
        // Slot 0 takes the code on success or the message on error, and it stays null until a
        // callback runs. Slot 1 takes the info strings.
        final Object[] result = new Object[2];
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                result[0] = code;
                result[1] = info;
            }

            @Override
            public void onError(String msg) {
                result[0] = msg;
            }
        });
        // This waits on slot 0 only, because either callback fills it.
        waitFor(() -> result[0] != null);
        return result;
    }

    @Test
    public void loginWithSmsCode() throws Exception {
        String mobile = "9876543210";
        // The sign is the MD5 of the mobile query text joined to the key.
        Object[] sent = call(HttpClient.getInstance().post("Login.getCode", "getLoginCode")
                .params("mobile", mobile)
                .params("sign", Md5Util.md5("mobile=" + mobile + "&YOUR_SIGN_KEY")));
        // An error puts its message in slot 0, so this equality fails and shows that message.
        assertEquals(0, sent[0]);
        // Reads the code the server generated for this number, as the user would read it from the
        // SMS.
        String code = server.lastCode(mobile);
        assertNotNull(code);

        Object[] login = call(HttpClient.getInstance().get("Login.userLogin", "login")
                .params("mobile", mobile)
                .params("code", code));
        assertEquals(0, login[0]);
        // The first info entry is the user as JSON, carrying the id and token used next.
        JSONObject user = JSON.parseObject(((String[]) login[1])[0]);

        Object[] base = call(HttpClient.getInstance().get("User.getBaseInfo", "getBaseInfo")
                .params("uid", user.getString("id"))
                .params("token", user.getString("token")));
        // Getting the same id back shows that the login's token is accepted.
        assertEquals(user.getString("id"), JSON.parseObject(((String[]) base[1])[0]).getString("id"));
    }
}
