package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;

import app.res2.R;
import app.res3.AppSession;
import standin.FeedAccess;
import standin.StandInServer;
import standin.State;

/** Another user's like on my feed shows on the likes page of the comments notifications, without a comment text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class CommentsNotificationActivityTest {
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
    public void likeIsListed() throws Exception {
        State.User me = server.state.newUser("9876500014");
        me.token = server.state.newToken();
        State.User other = server.state.newUser("9876500015");
        other.token = server.state.newToken();
        other.profile.put("user_nicename", "Mia");
        String feed = FeedAccess.addFeed(server, me.id, "My new bike", "bike.jpg");
        try (InputStream in = new URL("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/appapi/?service=Tweet.Like&uid="
                + other.id + "&token=" + other.token + "&id=" + feed).openStream()) {
            in.readAllBytes();
        }
        AppSession.getInstance().setLoginInfo(me.id, me.token, false);

        CommentsNotificationActivity activity = Robolectric.buildActivity(CommentsNotificationActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.comments_notification_likes_fragment_recyclerView);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() < 1 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals("Mia", ((TextView) holder.itemView.findViewById(R.id.comments_notification_item_nickName)).getText().toString());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.comments_notification_item_comments_content).getVisibility());
    }
}
