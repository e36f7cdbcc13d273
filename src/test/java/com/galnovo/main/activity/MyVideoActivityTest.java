/*
 * Adds two videos for the logged-in user to the server state, opens the video page and waits until
 * its adapter holds at least two items. It then expects exactly two, with the video added last at
 * the top.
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

/** My short videos are listed from the server, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class MyVideoActivityTest extends ServerCase {
    @Test
    public void myVideosAreListed() throws Exception {
        State.User user = logIn("9876500004");
        FeedAccess.addVideo(server, user.id, "Beach");
        FeedAccess.addVideo(server, user.id, "Hills");

        MyVideoActivity activity = Robolectric.buildActivity(MyVideoActivity.class).setup().visible().get();
        waitFor(() -> activity.videoList.adapter.getItemCount() >= 2);
        assertEquals(2, activity.videoList.adapter.getItemCount());
        // Hills was added after Beach, so finding it at index 0 is what shows the newest-first
        // order; the count check above keeps an extra row from passing.
        assertEquals("Hills", activity.videoList.adapter.items.get(0).getTitle());
    }
}
