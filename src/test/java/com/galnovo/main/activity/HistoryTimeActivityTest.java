package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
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

/** The anchor's online-time record: the page of the logged-in user, from the app's server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HttpClientTest.App.class) // the app's base Application without AppContext's start-up (StartTest runs that)
public class HistoryTimeActivityTest {
    @Test
    public void opensTheOnlineTimePageOfTheLoggedInUser() {
        AppSession.getInstance().setLoginInfo("100001", "t0k3n", true);
        HistoryTimeActivity activity = Robolectric.buildActivity(HistoryTimeActivity.class).setup().get();
        WebView page = activity.findViewById(AppResources.IdRes.wv);
        assertEquals(AppSession.serverHost + "/index.php?s=appapi/record/anchoronline&uid=100001&token=t0k3n",
                shadowOf(page).getLastLoadedUrl());
    }
}
