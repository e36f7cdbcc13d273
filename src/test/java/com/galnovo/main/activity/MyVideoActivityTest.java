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

/** My short videos are listed from the server, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class MyVideoActivityTest {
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
    public void myVideosAreListed() throws Exception {
        State.User user = server.state.newUser("9876500004");
        user.token = server.state.newToken();
        AppSession.getInstance().setLoginInfo(user.id, user.token, false);
        FeedAccess.addVideo(server, user.id, "Beach");
        FeedAccess.addVideo(server, user.id, "Hills");

        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().visible().get();
        long end = System.currentTimeMillis() + 10000;
        while (activity.videoList.adapter.getItemCount() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, activity.videoList.adapter.getItemCount());
        assertEquals("Hills", activity.videoList.adapter.items.get(0).getTitle());
    }
}
