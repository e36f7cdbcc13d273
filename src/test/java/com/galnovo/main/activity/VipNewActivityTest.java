/*
 * Checks that VIP status follows only a purchase the server has verified. After the stored login
 * and app launch, the me tab is opened, and its VIP area starts VipNewActivity from the captured
 * intent. The page must list two products. Confirming launches the billing flow for vip_week,
 * which ends unpaid, so the info view stays hidden and the server's VIP end time is not in the
 * future. Completing the purchase then shows the info view with the server's vip_endtime.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientImpl;
import com.galnovo.flipmatch.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.guide.MainMeViewHolder;
import app.res2.IdRes;
import standin.ServerCase;
import standin.State;

/** The VIP offer, from the me page: buying stays unpaid until the test completes the store purchase the server then verifies. */
@RunWith(RobolectricTestRunner.class)
public class VipNewActivityTest extends ServerCase {

    @Test
    public void vipOnlyAfterAVerifiedPurchase() throws Exception {
        State.User me = server.state.usersById.get(StartApp.storeLogin(server));
        MainActivity main = (MainActivity) StartApp.launch(false);
        main.getTabs().get(4).performClick();
        MainMeViewHolder page = (MainMeViewHolder) main.getPages()[4];
        waitFor(() -> page.getUserBean() != null);
        page.vipArea.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<VipNewActivity> controller = Robolectric.buildActivity(VipNewActivity.class, opened).setup();
        VipNewActivity vip = controller.get();
        assertNotNull(StartApp.waitFor(() -> vip.getSelectedProduct(), 10000));
        assertEquals(2, vip.getAdapter().getData().size());

        vip.findViewById(IdRes.btnConfirm).performClick();
        // lastLaunch gives the product id and the order id. Index 1 is later passed to
        // completePurchase so the server can match its own order.
        String[] launched = StartApp.waitFor(() -> vip.getProductIdMap().isEmpty() ? null : BillingClientImpl.lastLaunch(), 10000);
        assertEquals("vip_week", launched[0]);
        StartApp.waitFor(() -> null, 1000); // the store stand-in ends the flow unpaid
        assertEquals(View.GONE, vip.findViewById(IdRes.tvVipInfo).getVisibility());
        // vip_end_ms is compared with the current time in milliseconds. Not being after now means
        // no VIP was granted by the unpaid flow.
        assertFalse(me.profile.getLongValue("vip_end_ms") > System.currentTimeMillis());

        BillingClientImpl.completePurchase(launched[0], launched[1]);
        TextView info = vip.findViewById(IdRes.tvVipInfo);
        assertNotNull(StartApp.waitFor(() -> info.getVisibility() == View.VISIBLE ? true : null, 10000));
        // The read is synchronized on the server state because the server's thread writes the
        // profile while the test reads it.
        synchronized (server.state) {
            assertTrue(info.getText().toString().contains(me.profile.getString("vip_endtime")));
        }
        controller.destroy(); // its billing client must not take the next test's purchase
    }
}
