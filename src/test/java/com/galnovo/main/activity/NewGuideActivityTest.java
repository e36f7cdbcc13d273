/*
 * Walks a new user through the guide pages and then checks the server profile. The user gets a
 * token and a session directly, and the activity starts with nickname, sex and birthday extras.
 * The first choice is picked and continued on each of the four list pages, then an interest tag is
 * clicked on the fifth page. Once the activity finishes, the server profile must hold the sex and
 * nickname from the intent extras and the id of the picked tag.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.guide.GuideListView;
import app.guide.InterestGuideView;
import app.res3.AppSession;
import com.galnovo.one.custom.InterestTextView;
import standin.ServerCase;
import standin.State;

/** The page guide: one answer a page, an interest tag picked on the last one, all sent with User.SetUserRegExtra. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class) // the app's base Application without AppContext's start-up (StartTest runs that)
public class NewGuideActivityTest extends ServerCase {
    @Test
    public void answersReachServerAndGuideCloses() throws Exception {
        State.User user = server.state.newUser("9876500004");
        user.token = server.state.newToken();
        AppSession.getInstance().setLoginInfo(user.id, user.token, true);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewGuideActivity.class)
                .putExtra("user_nickname", "Asha").putExtra("sex", 2).putExtra("birthday", "1996-01-01");
        NewGuideActivity activity = Robolectric.buildActivity(NewGuideActivity.class, intent).setup().get();

        // Four GuideListView pages come before the interest page at index 4. Idling the main
        // looper after each click lets the page switch run before the next page is read.
        for (int step = 0; step < 4; step++) {
            GuideListView page = (GuideListView) activity.pages[step];
            page.getSelectListener().onChoiceSelected(page.getChoices().get(0), 0);
            page.continueButton.performClick();
            ShadowLooper.idleMainLooper();
        }
        InterestGuideView interests = (InterestGuideView) activity.pages[4];
        waitFor(() -> interests.flowLayout.getChildCount() > 0);
        // The second tag in the flow layout is clicked, and the last assertion expects "2" in
        // tags_of_interest, so the choice of child decides that value.
        InterestTextView tag = interests.flowLayout.getChildAt(1).findViewById(app.res2.IdRes.interest);
        tag.performClick();
        assertTrue(interests.continueButton.isEnabled());
        interests.continueButton.performClick();

        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(2, user.profile.getIntValue("sex"));
        assertEquals("Asha", user.profile.getString("user_nicename"));
        assertEquals("2", user.profile.getString("tags_of_interest"));
    }
}
