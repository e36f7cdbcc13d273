package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClientImpl;
import com.galnovo.main.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import app.common.AppPrefs;
import app.res3.AppSession;

import standin.StandInServer;
import standin.State;

/**
 * Buying coins on the recharge screen: the store stand-in answers unpaid, so a purchase flow
 * leaves the balance as it was; a purchase the test itself completes is credited only once the
 * server has verified it against the order it created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class RechargeTest {
    private StandInServer server;
    private State.User user;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
        user = server.state.newUser("9876500031");
        user.token = server.state.newToken();
        AppSession.getInstance().setLoginInfo(user.id, user.token, false);
        // what login stores after User.GetBaseInfo: the order callback reads the user's id from it
        AppPrefs.getInstance().prefs.edit().putString("userInfo", "{\"id\":\"" + user.id + "\"}").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T> T waitFor(Callable<T> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        T value;
        while ((value = done.call()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return value;
    }

    private int coins() {
        synchronized (server.state) {
            return user.profile.getIntValue("coin");
        }
    }

    @Test
    public void purchaseStaysUnpaidUntilTheServerVerifiesIt() throws Exception {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        assertNotNull(waitFor(() -> activity.getHotRule(), 10000));

        // The flow the app launches ends as cancelled: no coins.
        activity.findViewById(R.id.btnConfirm).performClick();
        assertTrue(waitFor(() -> activity.getPaymentErrorShown() ? true : null, 10000));
        String[] launched = BillingClientImpl.lastLaunch();
        assertEquals("coins_550", launched[0]);
        JSONObject order;
        synchronized (server.state) {
            order = server.state.orders.get(launched[1]);
        }
        assertEquals("created", order.getString("status"));
        assertEquals(0, coins());

        // A purchase tagged with an order the server never made is refused.
        BillingClientImpl.completePurchase("coins_550", "T-forged");
        waitFor(() -> null, 1500);
        assertEquals(0, coins());

        // The test completes the launched purchase: the server verifies its order and credits it.
        BillingClientImpl.completePurchase(launched[0], launched[1]);
        assertNotNull(waitFor(() -> coins() == 550 ? true : null, 10000));
        assertNotNull(waitFor(() ->
                "550".contentEquals(((TextView) activity.findViewById(R.id.tvCoinNum)).getText()) ? true : null, 10000));
    }
}
