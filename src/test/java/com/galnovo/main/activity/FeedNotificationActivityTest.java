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

/** Another user's like and comment on my feed show in my feed notifications, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class FeedNotificationActivityTest {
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

    /** What the other user's app sends. */
    private static void send(String service, State.User as, String params) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/appapi/?service=" + service
                + "&uid=" + as.id + "&token=" + as.token + params).openStream()) {
            in.readAllBytes();
        }
    }

    /** The row the list shows at position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void likeAndCommentAreListed() throws Exception {
        State.User me = server.state.newUser("9876500012");
        me.token = server.state.newToken();
        State.User other = server.state.newUser("9876500013");
        other.token = server.state.newToken();
        other.profile.put("user_nicename", "Mia");
        String feed = FeedAccess.addFeed(server, me.id, "My new bike", "bike.jpg");
        send("Tweet.Like", other, "&id=" + feed);
        send("Tweet.AddReview", other, "&tweet_id=" + feed + "&content=Looks+fast");
        AppSession.getInstance().setLoginInfo(me.id, me.token, false);

        FeedNotificationActivity activity = Robolectric.buildActivity(FeedNotificationActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        long end = System.currentTimeMillis() + 10000;
        while (list.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Mia", ((TextView) row(list, 0).findViewById(R.id.user_nickname)).getText().toString());
        assertEquals("Looks fast", ((TextView) row(list, 0).findViewById(R.id.notification_content)).getText().toString());
        assertEquals(activity.getString(R.string.feed_notification_like_your_feed),
                ((TextView) row(list, 1).findViewById(R.id.notification_content)).getText().toString());
    }
}
