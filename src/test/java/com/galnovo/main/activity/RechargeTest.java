package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClientImpl;
import com.galnovo.flipmatch.StartApp;
import com.galnovo.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.AppPrefs;
import standin.ServerCase;
import standin.State;

/**
 * Buying coins on the recharge screen: the store stand-in answers unpaid, so a purchase flow
 * leaves the balance as it was; a purchase the test itself completes is credited only once the
 * server has verified it against the order it created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class RechargeTest extends ServerCase {
    private State.User user;

    @Before
    public void logInUser() {
        user = logIn("9876500031");
        // what login stores after User.GetBaseInfo: the order callback reads the user's id from it
        AppPrefs.getInstance().prefs.edit().putString("userInfo", "{\"id\":\"" + user.id + "\"}").commit();
    }

    private int coins() {
        synchronized (server.state) {
            return user.profile.getIntValue("coin");
        }
    }

    @Test
    public void purchaseStaysUnpaidUntilTheServerVerifiesIt() throws Exception {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        assertNotNull(StartApp.waitFor(() -> activity.getHotRule(), 10000));

        // The flow the app launches ends as cancelled: no coins.
        activity.findViewById(R.id.btnConfirm).performClick();
        assertTrue(StartApp.waitFor(() -> activity.getPaymentErrorShown() ? true : null, 10000));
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
        StartApp.waitFor(() -> null, 1500);
        assertEquals(0, coins());

        // The test completes the launched purchase: the server verifies its order and credits it.
        BillingClientImpl.completePurchase(launched[0], launched[1]);
        assertNotNull(StartApp.waitFor(() -> coins() == 550 ? true : null, 10000));
        assertNotNull(StartApp.waitFor(() ->
                "550".contentEquals(((TextView) activity.findViewById(R.id.tvCoinNum)).getText()) ? true : null, 10000));
    }
}
