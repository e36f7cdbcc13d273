package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClientImpl;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.welsario.WelsaRioVideoActivityTest;
import com.galnovo.flipmatch.StartApp;
import com.google.firebase.provider.FirebaseInitProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.common.AppRouter;
import app.res2.IdRes;
import app.res3.AppSession;
import standin.StandInServer;
import standin.State;

/** The VIP offer: buying stays unpaid until the test completes the store purchase the server then verifies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelsaRioVideoActivityTest.App.class)
public class VipNewActivityTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
        // The manifest's provider, which Robolectric does not create by itself.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.galnovo.flipmatch.firebaseinitprovider");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void vipOnlyAfterAVerifiedPurchase() throws Exception {
        State.User me;
        synchronized (server.state) {
            me = server.state.newUser("5550301");
            me.token = server.state.newToken();
            me.profile.put("id", me.id);
        }
        AppSession.getInstance().setLoginInfo(me.id, me.token, true);
        AppSession.getInstance().user = JSON.parseObject(me.profile.toJSONString(), UserBean.class);

        AppRouter.navigateToVip("me", 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<VipNewActivity> controller = Robolectric.buildActivity(VipNewActivity.class, opened).setup();
        VipNewActivity vip = controller.get();
        assertNotNull(StartApp.waitFor(() -> vip.getSelectedProduct(), 10000));
        assertEquals(2, vip.getAdapter().getData().size());

        vip.findViewById(IdRes.btnConfirm).performClick();
        String[] launched = StartApp.waitFor(() -> vip.getProductIdMap().isEmpty() ? null : BillingClientImpl.lastLaunch(), 10000);
        assertEquals("vip_week", launched[0]);
        StartApp.waitFor(() -> null, 1000); // the store stand-in ends the flow unpaid
        assertEquals(View.GONE, vip.findViewById(IdRes.tvVipInfo).getVisibility());
        assertFalse(me.profile.getLongValue("vip_end_ms") > System.currentTimeMillis());

        BillingClientImpl.completePurchase(launched[0], launched[1]);
        TextView info = vip.findViewById(IdRes.tvVipInfo);
        assertNotNull(StartApp.waitFor(() -> info.getVisibility() == View.VISIBLE ? true : null, 10000));
        synchronized (server.state) {
            assertTrue(info.getText().toString().contains(me.profile.getString("vip_endtime")));
        }
        controller.destroy(); // its billing client must not take the next test's purchase
    }
}
