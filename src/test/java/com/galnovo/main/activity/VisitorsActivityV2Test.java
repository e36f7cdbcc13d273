/*
 * Logs a user in, has the server record that a second user named Ravi visited him, then opens the
 * visitors screen. It checks that the adapter holds exactly one day heading followed by that
 * visitor's row, carrying his id and nickname.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.galnovo.main.bean.VisitorsInfoV2;
import standin.ServerCase;
import standin.State;

/** My visitors: a user who opened my home shows up under the day of his visit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class VisitorsActivityV2Test extends ServerCase {
    @Test
    public void visitorIsListed() throws Exception {
        State.User me = logIn("9876500011");
        State.User visitor = server.state.newUser("9876500012");
        visitor.profile.put("user_nicename", "Ravi");
        // The visit is recorded on the server before the screen is built, so the screen's first
        // load already includes it.
        server.state.social.visit(visitor.id, me.id);

        VisitorsActivityV2 activity = Robolectric.buildActivity(VisitorsActivityV2.class).setup().get();
        // The list loads asynchronously, so the test polls until both items have arrived; the
        // exact count is checked next so that extra rows fail.
        waitFor(() -> activity.mAdapter.getData().size() >= 2);
        assertEquals(2, activity.mAdapter.getData().size());
        // A single visit gives exactly two items: a String heading at index 0, then the visitor's
        // row at index 1.
        assertTrue(activity.mAdapter.getData().get(0) instanceof String);
        VisitorsInfoV2.VisitorUserInfo row = (VisitorsInfoV2.VisitorUserInfo) activity.mAdapter.getData().get(1);
        assertEquals(visitor.id, row.uid);
        assertEquals("Ravi", row.username);
    }
}
