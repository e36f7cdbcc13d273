/*
 * Builds four users with known earnings and checks the charm ranking page opened from the home
 * tab. Three anchors are added to the server state and the stored login user gets 200 votes, so
 * the order by votes is 500, 300, 200, 50. The top three fill the podium views, and only the
 * fourth lands in the fragment's list. The test also checks the logged-in user's own rank and the
 * gap to the place above. Clicking the list's single row must start the user home activity for
 * that anchor.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.flipmatch.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.HomeView;
import app.match.RankingAnchorFragment;
import app.res2.IdRes;
import app.res2.R;
import standin.ServerCase;
import standin.State;

/**
 * The charm ranking, from the home tab: the anchors by what they earned, three on the podium, the rest below, and
 * my own place; a row opens that anchor's home.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest extends ServerCase {
    /**
     * Creates a server user with a nickname, earned votes, sex 2 and is_auth 1, the fields this
     * test sets on each anchor. It returns the user for callers that need the id later.
     */
    private State.User anchor(String mobile, String name, int earned) {
        State.User user = server.state.newUser(mobile);
        user.profile.put("user_nicename", name);
        user.profile.put("votes", earned);
        user.profile.put("sex", 2);
        user.profile.put("is_auth", 1);
        return user;
    }

    @Test
    public void anchorsAreRankedByEarningsAndARowOpensHerHome() throws Exception {
        anchor("9876500041", "Asha", 300);
        anchor("9876500042", "Bina", 500);
        State.User devi = anchor("9876500043", "Devi", 50);
        // storeLogin returns the logged-in user's id. Setting its votes to 200 before launch
        // places it third, between 300 and 50.
        State.User me = server.state.usersById.get(StartApp.storeLogin(server));
        me.profile.put("user_nicename", "Meera");
        me.profile.put("votes", 200);
        MainActivity main = (MainActivity) StartApp.launch(false);

        ((HomeView) main.getPages()[0]).findView(IdRes.rank_img).performClick();
        Application app = RuntimeEnvironment.getApplication();
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RankingAnchorFragment ranking = (RankingAnchorFragment) activity.getCurrentFragment();
        waitFor(() -> ranking.getRankList() != null);
        assertEquals("Bina", text(activity, R.id.tvNumOneName));
        assertEquals("500", text(activity, R.id.tvNumOneCoin));
        assertEquals("Asha", text(activity, R.id.tvNumTwoName));
        assertEquals("Meera", text(activity, R.id.tvNumThreeName));
        assertEquals(1, ranking.getRankList().size());
        assertEquals("Devi", ranking.getRankList().get(0).user.nickname);
        assertEquals("3", text(activity, R.id.tv_rank));
        // The user in third place has 200 and the one above has 300, so the expected distance is
        // 300 - 200 = 100.
        assertEquals("100", text(activity, R.id.tv_gold_distance));

        RecyclerView rows = ranking.requireView().findViewById(R.id.recyclerView);
        // The RecyclerView is measured and laid out by hand so that it creates its row views.
        // Without this, getChildAt(0) would return null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(UserHomeActivityV3.class.getName(), home.getComponent().getClassName());
        assertEquals(devi.id, home.getStringExtra("toUid"));
    }

    private static String text(RankingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
