/*
 * Two Robolectric tests build follow links on the server, launch the app on the main screen and
 * check what the me tab and the message tab make of those links. In each test, users and follows
 * go into the server first, so the app's first loads already see them. The server state is shared
 * with the server's request handling, so it is changed only under its lock. Screens the app starts
 * are built by hand from the intent it last sent, because Robolectric records that intent but does
 * not open the screen.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.flipmatch.R;
import com.galnovo.flipmatch.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.guide.MainMeViewHolder;
import app.guide.MainMessageView;
import standin.ServerCase;
import standin.SocialAccess;
import standin.State;

/**
 * Likes (a like is a follow): the me tab counts whom I follow and who likes me, and its fans area
 * lists who likes me; the message tab's friends are those who like me back.
 */
@RunWith(RobolectricTestRunner.class)
public class LikesMeActivityTest extends ServerCase {
    @After
    public void endProcess() throws Exception {
        // Each test launches the app through StartApp, so the process started there is ended after
        // each one and the next test starts fresh.
        StartApp.endProcess();
    }

    @Test
    public void meTabCountsAndListsWhoLikesMe() throws Exception {
        String uid = StartApp.storeLogin(server);
        State.User anaya, ravi;
        // The server reads this state while it answers the app's requests, so users are made and
        // edited under its lock.
        synchronized (server.state) {
            server.state.usersById.get(uid).profile.put("isvip", 1);
            anaya = server.state.newUser("9876500051");
            anaya.profile.put("user_nicename", "Anaya");
            ravi = server.state.newUser("9876500052");
        }
        SocialAccess.follow(server, uid, anaya.id);
        SocialAccess.follow(server, uid, ravi.id);
        SocialAccess.follow(server, anaya.id, uid);

        MainActivity main = (MainActivity) StartApp.launch(false);
        // Index 4 is the me tab, and getPages uses the same index for its page.
        main.selectTab(4);
        MainMeViewHolder me = (MainMeViewHolder) main.getPages()[4];
        // The profile loads asynchronously, so follows showing 2 is taken as the sign that the
        // counts have arrived before both are checked.
        waitFor(() -> "2".contentEquals(me.follows.getText()));
        assertEquals("2", me.follows.getText().toString());
        assertEquals("1", me.fans.getText().toString());

        // The tap starts LikesMeActivity only as a recorded intent, which is why the next line
        // builds the activity from it.
        me.adapter.getTopAvatarView().findViewById(R.id.main_me_v4_top_avatar_item_fans_area).performClick();
        LikesMeActivity likes = Robolectric.buildActivity(LikesMeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = likes.findViewById(R.id.common_layout_recyclerView);
        // The adapter counts a footer row, so one liker plus the footer makes more than 1.
        waitFor(() -> list.getAdapter().getItemCount() > 1); // the liker above the footer
        // A RecyclerView has no child views until it is measured and laid out, so without these
        // calls getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        assertEquals("Anaya", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void friendsAreWhoLikeMeBack() throws Exception {
        String uid = StartApp.storeLogin(server);
        State.User anaya, ravi;
        synchronized (server.state) {
            anaya = server.state.newUser("9876500053");
            anaya.profile.put("user_nicename", "Anaya");
            ravi = server.state.newUser("9876500054");
        }
        SocialAccess.follow(server, uid, anaya.id);
        SocialAccess.follow(server, anaya.id, uid);
        SocialAccess.follow(server, ravi.id, uid);

        MainActivity main = (MainActivity) StartApp.launch(false);
        main.selectTab(3);
        MainMessageView messages = (MainMessageView) main.getPages()[3];
        // The page has to finish its first load before the friends button is tapped.
        waitFor(messages::getHadLoadingData);
        messages.ivFriends.performClick();
        FriendsActivity friends = Robolectric.buildActivity(FriendsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(1, friends.getFriends().size());
        assertEquals("Anaya", friends.getFriends().get(0).nickname);
    }
}
