package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.res2.AppResources;
import app.res3.AppSession;
import com.galnovo.common.http.HttpClientTest;
import standin.ServerCase;
import standin.State;

/** The anchor's online-time record: the page of the logged-in user, served by the app's server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HttpClientTest.App.class) // the app's base Application without AppContext's start-up (StartTest runs that)
public class HistoryTimeActivityTest extends ServerCase {
    @Test
    public void opensTheOnlineTimePageOfTheLoggedInUser() throws Exception {
        State.User me = server.state.newUser("9876500033"); // the server's first user: 100001
        me.token = "t0k3n";
        AppSession.getInstance().setLoginInfo("100001", "t0k3n", true);
        HistoryTimeActivity activity = Robolectric.buildActivity(HistoryTimeActivity.class).setup().get();
        WebView page = activity.findViewById(AppResources.IdRes.wv);
        assertEquals(AppSession.serverHost + "/index.php?s=appapi/record/anchoronline&uid=100001&token=t0k3n",
                shadowOf(page).getLastLoadedUrl());
        assertTrue(WalletDetailActivityTest.page(shadowOf(page).getLastLoadedUrl()).contains("<li>Total: 0 min</li>"));

        // another account logs in on the same device: the page is his
        State.User next = server.state.newUser("9876500034");
        next.token = "n3xt";
        AppSession.getInstance().setLoginInfo(next.id, "n3xt", true);
        activity = Robolectric.buildActivity(HistoryTimeActivity.class).setup().get();
        assertEquals(AppSession.serverHost + "/index.php?s=appapi/record/anchoronline&uid=" + next.id + "&token=n3xt",
                shadowOf((WebView) activity.findViewById(AppResources.IdRes.wv)).getLastLoadedUrl());
    }
}
