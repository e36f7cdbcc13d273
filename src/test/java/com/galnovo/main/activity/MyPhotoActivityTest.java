/*
 * Adds two wall photos for the logged-in user on the server, opens MyPhotoActivity and checks the
 * album's count, order and the review status shown on the first row.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.res2.R;
import standin.FeedAccess;
import standin.ServerCase;
import standin.State;

/** My album lists the photos the server keeps for me, newest first, each marked while under review. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class MyPhotoActivityTest extends ServerCase {
    @Test
    public void albumListsMyPhotos() throws Exception {
        State.User user = logIn("9876500003");
        // a.jpg is added before b.jpg, so b.jpg is the newest and is expected at index 0.
        FeedAccess.addWallPhoto(server, user.id, "http://127.0.0.1:18080/upload/a.jpg");
        FeedAccess.addWallPhoto(server, user.id, "http://127.0.0.1:18080/upload/b.jpg");

        MyPhotoActivity activity = Robolectric.buildActivity(MyPhotoActivity.class).setup().visible().get();
        // Waits for at least 2 items, then asserts exactly 2.
        waitFor(() -> activity.albumList.adapter.getItemCount() >= 2);
        assertEquals(2, activity.albumList.adapter.getItemCount());
        assertEquals("http://127.0.0.1:18080/upload/b.jpg", activity.albumList.adapter.items.get(0).getThumb());

        // The list is measured and laid out so its first child view exists; without this
        // getChildAt(0) would be null.
        activity.albumList.refreshView.mRecyclerView.measure(0, 0);
        activity.albumList.refreshView.mRecyclerView.layout(0, 0, 1080, 1920);
        TextView status = activity.albumList.refreshView.mRecyclerView.getChildAt(0).findViewById(R.id.status);
        // A photo still under review shows the video_status_verify string as its status.
        assertEquals(activity.getString(R.string.video_status_verify), status.getText().toString());
    }
}
