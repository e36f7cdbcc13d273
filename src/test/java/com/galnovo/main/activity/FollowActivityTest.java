/*
 * The test follows a second user through CommonHttpUtil.setAttention, polls until the callback
 * delivers a result, and expects 1. It then opens the follow list for the logged-in user's id and
 * expects one row: the followed user, with its nickname and a following flag.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import app.callback.ResultCallback;
import com.galnovo.common.bean.FollowBean;
import com.galnovo.common.http.CommonHttpUtil;
import standin.ServerCase;
import standin.State;

/** Following: a user I follow shows up in my follow list, marked as followed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class FollowActivityTest extends ServerCase {
    @Test
    public void followedUserIsListed() throws Exception {
        State.User me = logIn("9876500021");
        State.User other = server.state.newUser("9876500022");
        other.profile.put("user_nicename", "Meera");

        // The callback stores its result in an AtomicReference, so the value it sets is seen by
        // the polling lambda in waitFor.
        AtomicReference<Object> state = new AtomicReference<>();
        CommonHttpUtil.setAttention(other.id, new ResultCallback<Object>() {
            @Override
            public void onResult(Object data) {
                state.set(data);
            }
        });
        waitFor(() -> state.get() != null);
        // The callback's result is a Number, and 1 is the expected value for a successful follow.
        assertEquals(1, ((Number) state.get()).intValue());

        FollowActivity activity = Robolectric.buildActivity(FollowActivity.class,
                new Intent().putExtra("toUid", me.id)).setup().get();
        // The list loads asynchronously; the assert that follows requires exactly one item.
        waitFor(() -> activity.getAdapter().items.size() > 0);
        assertEquals(1, activity.getAdapter().items.size());
        FollowBean row = activity.getAdapter().items.get(0);
        assertEquals(other.id, row.getId());
        assertEquals("Meera", row.getUserNiceName());
        assertTrue(row.isFollowing());
    }
}
