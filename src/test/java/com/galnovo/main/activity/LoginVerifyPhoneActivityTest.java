package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galnovo.main.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.api.UserApi;
import app.res3.AppSession;
import com.galnovo.common.http.HttpCallback;
import res.R;
import standin.ServerCase;

/** Phone login: the code the stand-in server sends logs the number in; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class) // the app's base Application without AppContext's start-up (StartTest runs that)
public class LoginVerifyPhoneActivityTest extends ServerCase {
    /** The code screen as LoginWithPhoneActivity.startVerifyPhone opens it, with the code typed in. */
    private LoginVerifyPhoneActivity typeCode(String mobile, String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginVerifyPhoneActivity.class)
                .putExtra("phone_num", mobile).putExtra("countryCode", "IN")
                .putExtra("countdown", 60).putExtra("mPhonePrefix", "+91");
        LoginVerifyPhoneActivity activity = Robolectric.buildActivity(LoginVerifyPhoneActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.et_code);
        for (char c : code.toCharArray()) {
            input.setText(String.valueOf(c));
        }
        return activity;
    }

    @Test
    public void codeFromServerLogsIn() throws Exception {
        String mobile = "9876543210";
        final int[] sent = {-1};
        UserApi.getLoginCode(mobile, "IN", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                sent[0] = code;
            }
        });
        waitFor(() -> sent[0] != -1);
        assertEquals(0, sent[0]);
        String code = server.lastCode(mobile);
        assertNotNull(code);

        String wrong = code.equals("123456") ? "654321" : "123456";
        LoginVerifyPhoneActivity refused = typeCode(mobile, wrong);
        waitFor(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());

        LoginVerifyPhoneActivity accepted = typeCode(mobile, code);
        final Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(accepted).getNextStartedActivity()) != null);
        // A new phone number is a new user (isreg 1): the guide comes next.
        assertEquals(GuideActivity.class.getName(), next[0].getComponent().getClassName());
        assertNotNull(AppSession.getInstance().getToken());
    }
}
