/*
 * Follows a tap on a feed's topic from My feeds to the topic page, and then into full screen.
 * Three feeds are added: the user's own and another user's under topic 2, and one more of hers
 * under topic 3. Opening the topic from the user's feed must list only the two topic 2 feeds, with
 * the other user's first. Tapping that feed's photo opens the full-screen activity, whose first
 * fragment shows her nickname and the feed text. row and text are helpers taken from
 * FeedNotificationActivityTest.
 */
package com.galnovo.main.activity;

import static com.galnovo.main.activity.FeedNotificationActivityTest.row;
import static com.galnovo.main.activity.FeedNotificationActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.UserBean;

import app.res2.R;
import app.res3.AppSession;
import standin.FeedAccess;
import standin.ServerCase;
import standin.State;

/** A feed's topic, tapped on My feeds, lists that topic's feeds (Tweet.topicList); a photo tapped there opens full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class TopicStoryActivityTest extends ServerCase {
    @Test
    public void topicFeedsAreListedAndOpenFullScreen() throws Exception {
        State.User me = logIn("9876500019");
        // Copies the server profile into the session's user bean, so screens that read AppSession
        // see the same user the server holds.
        AppSession.getInstance().user = JSON.parseObject(me.profile.toJSONString(), UserBean.class);
        State.User mia = server.state.newUser("9876500020");
        mia.profile.put("user_nicename", "Mia");
        FeedAccess.addTopicFeed(server, me.id, "2", "My trip", "trip.jpg");
        FeedAccess.addTopicFeed(server, mia.id, "2", "Mia in Rome", "rome.jpg");
        FeedAccess.addTopicFeed(server, mia.id, "3", "Mia's pasta", "pasta.jpg");

        MyFeedsActivity feeds = Robolectric.buildActivity(MyFeedsActivity.class).setup().visible().get();
        row((RecyclerView) feeds.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_topic).performClick();
        TopicStoryActivity topic = Robolectric.buildActivity(TopicStoryActivity.class,
                Shadows.shadowOf(feeds).getNextStartedActivity()).setup().visible().get();
        assertEquals("Travel", ((TextView) topic.findViewById(R.id.tv_topic)).getText().toString());
        RecyclerView list = topic.findViewById(R.id.recyclerView);
        assertEquals("My trip", text(row(list, 1), R.id.content));
        // The topic 3 feed is left out, so a count of 2 shows the list is filtered by topic. Row 0
        // holding the other user's later feed fixes the order.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Mia in Rome", text(row(list, 0), R.id.content));

        row(list, 0).findViewById(R.id.imageView).performClick();
        StoryFullPictureAndVideoActivity full = Robolectric.buildActivity(StoryFullPictureAndVideoActivity.class,
                Shadows.shadowOf(topic).getNextStartedActivity()).setup().visible().get();
        // The page fragment may only appear after setup, so the test waits until the fragment
        // manager holds one before reading its view.
        waitFor(() -> !full.getSupportFragmentManager().getFragments().isEmpty());
        Fragment page = full.getSupportFragmentManager().getFragments().get(0);
        assertEquals("Mia", text(page.requireView(), R.id.publisher_nickname));
        assertEquals("Mia in Rome", text(page.requireView(), R.id.content));
    }
}
