/*
 * A helper has a second user like and then comment on a new feed of the logged-in user, by calling
 * the app API over HTTP with that user's id and token. The tests then open the notification screen
 * and read its rows. row binds a fresh holder through the adapter instead of reading laid-out
 * children, so no measure or layout step is needed; text reads one TextView of such a row. Other
 * test classes import row for their own lists. The first test checks two rows, with the comment
 * first because it is newer; the second adds another like and pulls to refresh to get a third row.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;

import app.res2.R;
import standin.FeedAccess;
import standin.ServerCase;
import standin.StandInServer;
import standin.State;

/** Another user's like and comment on my feed show in my feed notifications, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class FeedNotificationActivityTest extends ServerCase {

    /** Another user, Mia, likes and then comments on a new feed of me. */
    static void miaLikesAndComments(StandInServer server, State.User me) throws Exception {
        // Appending "1" to the caller's number gives a different number for the second user. The
        // new token lets that user's requests authenticate.
        State.User mia = server.state.newUser(me.mobile + "1");
        mia.token = server.state.newToken();
        mia.profile.put("user_nicename", "Mia");
        String feed = FeedAccess.addFeed(server, me.id, "My new bike", "bike.jpg");
        // The like is sent before the comment, so the comment is the newer notification and is
        // expected at row 0.
        send("Tweet.Like", mia, "&id=" + feed);
        send("Tweet.AddReview", mia, "&tweet_id=" + feed + "&content=Looks+fast");
    }

    /** What the other user's app sends. */
    private static void send(String service, State.User as, String params) throws Exception {
        // The request goes to the loopback address on the server's default port, with service, uid
        // and token in the query. params is appended raw, so it must begin with "&" and already be
        // URL-encoded, as in "Looks+fast". Reading all bytes lets the request complete before the
        // method returns, and the try block closes the stream.
        try (InputStream in = new URL("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/appapi/?service=" + service
                + "&uid=" + as.id + "&token=" + as.token + params).openStream()) {
            in.readAllBytes();
        }
    }

    /** The row the list shows at position, once the list has that many rows. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) throws Exception {
        // For example, position 1 waits until the adapter holds at least two rows.
        waitFor(() -> list.getAdapter().getItemCount() > position);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Each call creates and binds a new holder, so each call returns a different view; a
        // caller that needs the same view again must keep it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void likeAndCommentAreListed() throws Exception {
        miaLikesAndComments(server, logIn("9876500012"));

        FeedNotificationActivity activity = Robolectric.buildActivity(FeedNotificationActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waiting for row 1 also waits for both notifications to load, so the count assert right
        // after does not race the load.
        View like = row(list, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Mia", text(row(list, 0), R.id.user_nickname));
        assertEquals("Looks fast", text(row(list, 0), R.id.notification_content));
        assertEquals(activity.getString(R.string.feed_notification_like_your_feed), text(like, R.id.notification_content));
    }

    @Test
    public void refreshShowsANewLike() throws Exception {
        State.User me = logIn("9876500916");
        miaLikesAndComments(server, me);
        FeedNotificationActivity activity = Robolectric.buildActivity(FeedNotificationActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // This waits for the first load to give two rows and for the refresh indicator to stop, so
        // the refresh triggered later begins a new load.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && !activity.getRefreshLayout().isRefreshing());
        State.User ravi = server.state.newUser("9876500917");
        ravi.token = server.state.newToken();
        // The third user likes a second new feed, which adds one notification and brings the total
        // to three.
        send("Tweet.Like", ravi, "&id=" + FeedAccess.addFeed(server, me.id, "Sunday ride", "ride.jpg"));

        // autoRefresh starts the same refresh as a pull gesture, and the list grows from 2 to 3
        // rows.
        activity.getRefreshLayout().autoRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
