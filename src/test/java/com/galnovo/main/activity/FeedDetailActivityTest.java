/*
 * Each test logs in, adds a feed owned by a second user on the server, and copies the logged-in
 * profile and the server config into the AppSession singleton. It then drives the real screens:
 * the main screen's second tab, the first page of the story pager, a tap on the list's first row,
 * and a detail screen built from the intent that tap started. The first test likes the feed and
 * sends the first quick word as a comment, polling the server until each change is stored. The
 * second test checks that a feed created without photo names still opens and shows its text.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Collections;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.bean.UserBean;

import app.match.StoryFeedFragment;
import app.res2.R;
import app.res3.AppSession;
import standin.FeedAccess;
import standin.ServerCase;
import standin.State;

/** The stories tab lists the server's feeds; the one opened gets my like and a quick-word comment on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class FeedDetailActivityTest extends ServerCase {
    @Test
    public void storyIsOpenedLikedAndCommented() throws Exception {
        State.User me = logIn("9876500014");
        State.User other = server.state.newUser("9876500015");
        // addFeed returns the new feed's id, which is kept so the server can later be asked about
        // likes and reviews on this feed.
        String feed = FeedAccess.addFeed(server, other.id, "Sunset over the hills", "hills.jpg");
        // A JSON round trip turns the server's profile and config into the app's own bean types,
        // so the session holds new UserBean and ConfigBean objects built from that data.
        AppSession.getInstance().user = JSON.parseObject(me.profile.toJSONString(), UserBean.class);
        AppSession.getInstance().config = JSON.parseObject(server.state.config.toJSONString(), ConfigBean.class);

        com.galnovo.flipmatch.StartApp.host(); // as a device starts the process
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Tab index 1 is the second tab. The stories fragment is the first fragment of the story
        // tabs' pager adapter.
        main.getTabs().get(1).performClick();
        StoryFeedFragment stories = (StoryFeedFragment) main.getStoryTabs().pagerAdapter.fragments.get(0);
        // The fragment loads its feeds asynchronously, so this waits until it is attached and its
        // adapter holds the one added feed. The assert below repeats the check, so a wait that
        // runs out fails with the actual count.
        waitFor(() -> stories.isAdded() && stories.adapter.getFeeds().size() == 1);
        assertEquals(1, stories.adapter.getFeeds().size());
        // Measuring and laying the list out in a 1080 by 1920 area makes it create its row views.
        // Without this step, getChildAt(0) would have no child to click.
        stories.recyclerView.measure(0, 0);
        stories.recyclerView.layout(0, 0, 1080, 1920);
        Shadows.shadowOf(main).clearNextStartedActivities(); // what the tab itself opened on start
        stories.recyclerView.getChildAt(0).performClick();
        // The intent started by the row click carries whatever the list put in it, and it is the
        // intent the detail screen is built from.
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();

        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, opened).setup().visible().get();
        assertEquals("Sunset over the hills", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        detail.findViewById(R.id.like_button).performClick();
        // This waits for two things: the server has recorded the like, and the screen is no longer
        // liking. The count label is therefore read only after the response has been handled.
        waitFor(() -> FeedAccess.likes(server, feed, me.id) && !detail.isLiking());
        assertTrue(FeedAccess.likes(server, feed, me.id));
        // The label reads "1" because this like is the only one on the feed.
        assertEquals("1", ((TextView) detail.findViewById(R.id.like_number)).getText().toString());

        ((ViewGroup) detail.findViewById(R.id.quick_words_container)).getChildAt(0).performClick();
        // The first quick-word chip was tapped just before, so the send button posts that chip's
        // text.
        detail.findViewById(R.id.send_comment_button).performClick();
        waitFor(() -> !FeedAccess.reviews(server, feed).isEmpty());
        // The server must hold exactly one review, and its text must equal the "awesome"
        // quick-word string, which is the text of the first chip.
        assertEquals(Collections.singletonList(detail.getString(R.string.feed_comment_quick_word_awesome)), FeedAccess.reviews(server, feed));
    }

    @Test
    public void storyWithoutPhotosOpens() throws Exception {
        State.User me = logIn("9876500016");
        State.User other = server.state.newUser("9876500017");
        // No photo names are passed, so this feed has text only.
        FeedAccess.addFeed(server, other.id, "Just words today");
        AppSession.getInstance().user = JSON.parseObject(me.profile.toJSONString(), UserBean.class);
        AppSession.getInstance().config = JSON.parseObject(server.state.config.toJSONString(), ConfigBean.class);

        com.galnovo.flipmatch.StartApp.host();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.getTabs().get(1).performClick();
        StoryFeedFragment stories = (StoryFeedFragment) main.getStoryTabs().pagerAdapter.fragments.get(0);
        waitFor(() -> stories.isAdded() && stories.adapter.getFeeds().size() == 1);
        stories.recyclerView.measure(0, 0);
        stories.recyclerView.layout(0, 0, 1080, 1920);
        Shadows.shadowOf(main).clearNextStartedActivities();
        stories.recyclerView.getChildAt(0).performClick();
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();

        FeedDetailActivity detail = Robolectric.buildActivity(FeedDetailActivity.class, opened).setup().visible().get();
        // Opening the screen without a photo must not fail, and the text must still fill the
        // content view.
        assertEquals("Just words today", ((TextView) detail.findViewById(R.id.content)).getText().toString());
    }
}
