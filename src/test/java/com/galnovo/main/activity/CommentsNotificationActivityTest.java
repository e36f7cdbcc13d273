/*
 * Checks the likes and comments pages of CommentsNotificationActivity after a helper shared with
 * FeedNotificationActivityTest puts Mia's like and comment on the logged-in user's feed. The likes
 * page lists one row whose comment text is hidden. Paging the view pager to its second page brings
 * the comments list, whose one row shows the comment text and the feed's image.
 */
package com.galnovo.main.activity;

import static com.galnovo.main.activity.FeedNotificationActivityTest.row;
import static com.galnovo.main.activity.FeedNotificationActivityTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.res2.R;
import standin.ServerCase;

/**
 * Another user's like and comment on my feed: the like shows on the likes page without a comment text, the
 * comment with its text on the comments page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class CommentsNotificationActivityTest extends ServerCase {

    @Test
    public void likeAndCommentAreListed() throws Exception {
        // The helper gets the server and the logged-in user, so the like and comment land on that
        // user's feed.
        FeedNotificationActivityTest.miaLikesAndComments(server, logIn("9876500014"));

        // The screen is made visible so its pager pages and lists are laid out before their rows
        // are read.
        CommentsNotificationActivity activity = Robolectric.buildActivity(CommentsNotificationActivity.class).setup().visible().get();
        RecyclerView likes = activity.findViewById(R.id.comments_notification_likes_fragment_recyclerView);
        // The row helper from FeedNotificationActivityTest gives the list's first row view.
        View like = row(likes, 0);
        assertEquals(1, likes.getAdapter().getItemCount());
        assertEquals("Mia", text(like, R.id.comments_notification_item_nickName));
        // A like has no text, so its comment view is gone rather than left empty.
        assertEquals(View.GONE, like.findViewById(R.id.comments_notification_item_comments_content).getVisibility());

        ((ViewPager) activity.findViewById(R.id.visitor_appointment_activity_viewPager)).setCurrentItem(1);
        RecyclerView comments = activity.findViewById(R.id.comments_notification_comments_fragment_recyclerView);
        View comment = row(comments, 0);
        assertEquals(1, comments.getAdapter().getItemCount());
        assertEquals("Mia", text(comment, R.id.comments_notification_item_nickName));
        assertEquals("Looks fast", text(comment, R.id.comments_notification_item_comments_content));
        // The comment row shows the feed's image view.
        assertEquals(View.VISIBLE, comment.findViewById(R.id.comments_notification_item_moment_content_image).getVisibility());
    }
}
