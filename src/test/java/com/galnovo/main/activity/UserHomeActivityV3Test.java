package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.galnovo.common.welsario.WelsaRioVideoActivityTest;
import com.galnovo.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.AppRouter;
import standin.ServerCase;
import standin.State;

/** Another user's home shows him from the server; following him is kept there and shown when his home opens again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelsaRioVideoActivityTest.App.class)
public class UserHomeActivityV3Test extends ServerCase {
    /** The home of uid as the app opens it (its route), once the server's answer is shown. */
    private UserHomeActivityV3 openHome(String uid) throws Exception {
        AppRouter.openUserHome(uid, false, "test");
        UserHomeActivityV3 home = Robolectric.buildActivity(UserHomeActivityV3.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> home.getUserBean() != null);
        return home;
    }

    private static String text(UserHomeActivityV3 home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndFollows() throws Exception {
        State.User me = logIn("9876500031");
        State.User other = server.state.newUser("9876500032");
        other.profile.put("user_nicename", "Anaya");

        UserHomeActivityV3 home = openHome(other.id);
        assertEquals("Anaya", text(home, R.id.tvUserHomeName));
        assertEquals(other.id, text(home, R.id.tvUserHomeId));
        assertEquals("Follow", text(home, R.id.btnUserHomeFollow));

        home.findViewById(R.id.btnUserHomeFollow).performClick();
        waitFor(() -> home.getFollowed() == 1);
        assertEquals("Following", text(home, R.id.btnUserHomeFollow));

        assertEquals("Following", text(openHome(other.id), R.id.btnUserHomeFollow));
    }
}
