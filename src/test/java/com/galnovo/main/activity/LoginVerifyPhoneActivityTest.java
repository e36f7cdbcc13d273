package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.main.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.res3.AppSession;
import res.R;
import standin.ServerCase;

/** Phone login: a number that isn't one is refused; the code the stand-in server sends logs the number in; a wrong code is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class) // the app's base Application without AppContext's start-up (StartTest runs that)
public class LoginVerifyPhoneActivityTest extends ServerCase {
    /** The code screen as the number screen opened it, with the code typed in. */
    private LoginVerifyPhoneActivity typeCode(Intent opened, String code) {
        LoginVerifyPhoneActivity activity = Robolectric.buildActivity(LoginVerifyPhoneActivity.class, opened).setup().get();
        EditText input = activity.findViewById(R.id.et_code);
        for (char c : code.toCharArray()) {
            input.setText(String.valueOf(c));
        }
        return activity;
    }

    @Test
    public void codeFromServerLogsIn() throws Exception {
        AppSession.getInstance().config = JSON.parseObject(server.state.config.toJSONString(), ConfigBean.class);
        LoginWithPhoneActivity numberScreen = Robolectric.buildActivity(LoginWithPhoneActivity.class).setup().get();
        EditText number = numberScreen.findViewById(R.id.et_phone_num);
        number.setText("1234567890");
        numberScreen.findViewById(R.id.btn_next).performClick();
        assertEquals("Invalid phone number", ShadowToast.getTextOfLatestToast());

        String mobile = "2015550123";
        Thread.sleep(600); // a tap within 500 ms of the last is dropped (AppHelper.canClick)
        number.setText(mobile);
        numberScreen.findViewById(R.id.btn_next).performClick();
        final Intent[] opened = {null};
        waitFor(() -> (opened[0] = shadowOf(numberScreen).getNextStartedActivity()) != null);
        assertEquals(LoginVerifyPhoneActivity.class.getName(), opened[0].getComponent().getClassName());
        String code = server.lastCode(mobile);
        assertNotNull(code);

        String wrong = code.equals("123456") ? "654321" : "123456";
        LoginVerifyPhoneActivity refused = typeCode(opened[0], wrong);
        waitFor(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong code", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());

        LoginVerifyPhoneActivity accepted = typeCode(opened[0], code);
        final Intent[] next = {null};
        waitFor(() -> (next[0] = shadowOf(accepted).getNextStartedActivity()) != null);
        // A new phone number is a new user (isreg 1): the guide comes next.
        assertEquals(GuideActivity.class.getName(), next[0].getComponent().getClassName());
        assertNotNull(AppSession.getInstance().getToken());
    }
}
