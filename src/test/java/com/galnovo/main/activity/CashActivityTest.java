package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import app.res2.IdRes;
import app.res3.AppSession;
import standin.StandInServer;
import standin.State;

/** Cash-out accounts: an account entered on the add page is kept by the server and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class CashActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void addedAccountIsListed() throws Exception {
        State.User user = server.state.newUser("9876500021");
        user.token = server.state.newToken();
        AppSession.getInstance().setLoginInfo(user.id, user.token, false);

        CashActivity activity = Robolectric.buildActivity(CashActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(IdRes.btn_add).performClick();
        ((EditText) activity.addAccountPopup.findView(IdRes.input_ali_account)).setText("ali-778");
        ((EditText) activity.addAccountPopup.findView(IdRes.input_ali_name)).setText("Meera");
        activity.addAccountPopup.findView(IdRes.btn_confirm).performClick();
        waitFor(() -> activity.accountAdapter.accounts.size() == 1);

        assertEquals("ali-778", activity.accountAdapter.accounts.get(0).getAccount());
        assertEquals(1, user.profile.getJSONArray("cash_accounts").size());
    }
}
