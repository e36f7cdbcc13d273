package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.res3.AppSession;
import com.galnovo.main.bean.VisitorsInfoV2;
import standin.StandInServer;
import standin.State;

/** My visitors: a user who opened my home shows up under the day of his visit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class VisitorsActivityV2Test {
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

    @Test
    public void visitorIsListed() throws Exception {
        State.User me = server.state.newUser("9876500011");
        me.token = server.state.newToken();
        State.User visitor = server.state.newUser("9876500012");
        visitor.profile.put("user_nicename", "Ravi");
        server.state.social.visit(visitor.id, me.id);
        AppSession.getInstance().setLoginInfo(me.id, me.token, false);

        VisitorsActivityV2 activity = Robolectric.buildActivity(VisitorsActivityV2.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (activity.mAdapter.getData().size() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, activity.mAdapter.getData().size());
        assertTrue(activity.mAdapter.getData().get(0) instanceof String);
        VisitorsInfoV2.VisitorUserInfo row = (VisitorsInfoV2.VisitorUserInfo) activity.mAdapter.getData().get(1);
        assertEquals(visitor.id, row.uid);
        assertEquals("Ravi", row.username);
    }
}
