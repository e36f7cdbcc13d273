package com.galnovo.im.activity;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.res3.AppSession;
import standin.ImModuleAccess;
import standin.StandInServer;
import standin.State;

/** The system notices are listed from the server, newest first. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest {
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
    public void noticesAreListed() throws Exception {
        State.User user = server.state.newUser("9876500021");
        user.token = server.state.newToken();
        AppSession.getInstance().setLoginInfo(user.id, user.token, false);
        ImModuleAccess.addNotice(server, "Welcome", "2026-12-01");
        ImModuleAccess.addNotice(server, "Your photo was approved", "2026-12-02");

        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class).setup().visible().get();
        long end = System.currentTimeMillis() + 10000;
        while (activity.mPresenter.adapter.getItemCount() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, activity.mPresenter.adapter.getItemCount());
        assertEquals("Your photo was approved", activity.mPresenter.adapter.items.get(0).getContent());
    }
}
