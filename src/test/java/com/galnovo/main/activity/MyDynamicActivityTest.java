package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.res3.AppSession;
import standin.FeedAccess;
import standin.StandInServer;
import standin.State;

/** My dynamics are listed from the server, newest first, without other users' ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class) // the app's base Application without AppContext's start-up (StartTest runs that)
public class MyDynamicActivityTest {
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
    public void myDynamicsAreListed() throws Exception {
        State.User user = server.state.newUser("9876500005");
        user.token = server.state.newToken();
        State.User other = server.state.newUser("9876500006");
        AppSession.getInstance().setLoginInfo(user.id, user.token, false);
        FeedAccess.addFeed(server, user.id, "Morning run");
        FeedAccess.addFeed(server, other.id, "Not mine");
        FeedAccess.addFeed(server, user.id, "Evening swim");

        MyDynamicActivity activity = Robolectric.buildActivity(MyDynamicActivity.class).setup().visible().get();
        long end = System.currentTimeMillis() + 10000;
        while (activity.dynamicList.adapter.getItemCount() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, activity.dynamicList.adapter.getItemCount());
        assertEquals("Evening swim", activity.dynamicList.adapter.items.get(0).getTitle());
    }
}
