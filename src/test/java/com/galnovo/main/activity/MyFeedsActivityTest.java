/*
 * Adds one feed of another user and one of mine on the server, opens MyFeedsActivity and expects a
 * single row with my text. It then deletes that row through the confirm dialog and checks both the
 * list and the server count.
 */
package com.galnovo.main.activity;

import static com.galnovo.main.activity.FeedNotificationActivityTest.row;
import static com.galnovo.main.activity.FeedNotificationActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.res2.R;
import standin.FeedAccess;
import standin.ServerCase;
import standin.State;

/** My feeds (Tweet.my) list only my own; a passed one can be deleted after the confirm, from the server and the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class MyFeedsActivityTest extends ServerCase {

    @Test
    public void myFeedIsListedAndDeleted() throws Exception {
        State.User me = logIn("9876500016");
        // Another user's feed, which must not be listed and must stay on the server.
        FeedAccess.addFeed(server, server.state.newUser("9876500017").id, "Not mine");
        FeedAccess.addFeed(server, me.id, "My new bike", "bike.jpg");

        MyFeedsActivity activity = Robolectric.buildActivity(MyFeedsActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View feed = row(list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("My new bike", text(feed, R.id.content));
        feed.findViewById(R.id.delete_button).performClick();
        // Running the main looper commits the dialog, so it can be found by its tag.
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommonConfirmDialog");
        confirm.getDialog().findViewById(R.id.confirm_button).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        // 2 feeds minus my deleted one leaves 1 on the server, which shows only mine was removed.
        assertEquals(1, FeedAccess.feedCount(server));
    }
}
