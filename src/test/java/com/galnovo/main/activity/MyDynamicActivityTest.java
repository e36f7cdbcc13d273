/*
 * Adds two feeds for the logged-in user and one for another user on the server, opens
 * MyDynamicActivity and checks that the list holds only the user's two, with the newest first.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.FeedAccess;
import standin.ServerCase;
import standin.State;

/** My dynamics are listed from the server, newest first, without other users' ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class) // the app's base Application without AppContext's start-up (StartTest runs that)
public class MyDynamicActivityTest extends ServerCase {
    @Test
    public void myDynamicsAreListed() throws Exception {
        State.User user = logIn("9876500005");
        State.User other = server.state.newUser("9876500006");
        // Feeds are added in this order, so "Evening swim" is the newest of mine and "Not mine"
        // sits between them.
        FeedAccess.addFeed(server, user.id, "Morning run");
        FeedAccess.addFeed(server, other.id, "Not mine");
        FeedAccess.addFeed(server, user.id, "Evening swim");

        MyDynamicActivity activity = Robolectric.buildActivity(MyDynamicActivity.class).setup().visible().get();
        // Waits for at least 2 but then asserts exactly 2, so the other user's feed showing up
        // would fail the test.
        waitFor(() -> activity.dynamicList.adapter.getItemCount() >= 2);
        assertEquals(2, activity.dynamicList.adapter.getItemCount());
        assertEquals("Evening swim", activity.dynamicList.adapter.items.get(0).getTitle());
    }
}
