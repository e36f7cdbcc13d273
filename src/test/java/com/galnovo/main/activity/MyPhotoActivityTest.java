package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.res2.R;
import app.res3.AppSession;
import standin.FeedAccess;
import standin.StandInServer;
import standin.State;

/** My album lists the photos the server keeps for me, newest first, each marked while under review. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class MyPhotoActivityTest {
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
    public void albumListsMyPhotos() throws Exception {
        State.User user = server.state.newUser("9876500003");
        user.token = server.state.newToken();
        AppSession.getInstance().setLoginInfo(user.id, user.token, false);
        FeedAccess.addWallPhoto(server, user.id, "http://127.0.0.1:18080/upload/a.jpg");
        FeedAccess.addWallPhoto(server, user.id, "http://127.0.0.1:18080/upload/b.jpg");

        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class).setup().visible().get();
        long end = System.currentTimeMillis() + 10000;
        while (activity.albumList.adapter.getItemCount() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, activity.albumList.adapter.getItemCount());
        assertEquals("http://127.0.0.1:18080/upload/b.jpg", activity.albumList.adapter.items.get(0).getThumb());

        activity.albumList.refreshView.mRecyclerView.measure(0, 0);
        activity.albumList.refreshView.mRecyclerView.layout(0, 0, 1080, 1920);
        TextView status = activity.albumList.refreshView.mRecyclerView.getChildAt(0).findViewById(R.id.status);
        assertEquals(activity.getString(R.string.video_status_verify), status.getText().toString());
    }
}
