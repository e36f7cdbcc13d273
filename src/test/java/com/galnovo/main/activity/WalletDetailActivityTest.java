/*
 * Creates two server users and has the second send a gift to the first with a direct request to
 * the server's API. It then logs the app in as the first user and opens the wallet detail screen.
 * Each tab's page helper loads a web view whose URL carries the login's uid and token. The test
 * checks the first tab on open, switches to the third tab, and fetches that tab's URL itself to
 * confirm that the gift is listed. page() lets the test read any server page or path.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.res3.ApiUrls;
import app.res3.AppSession;
import standin.ServerCase;
import standin.State;

/** The wallet detail opens on the charge records, signed with the login; the income tab's page lists a gift received. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class WalletDetailActivityTest extends ServerCase {
    @Test
    public void recordPagesLoadWithTheLogin() throws Exception {
        State.User me = server.state.newUser("9876500031"); // the server's first user: 100001
        me.token = "t0k3n";
        State.User fan = server.state.newUser("9876500032");
        fan.token = server.state.newToken();
        fan.profile.put("coin", 100);
        page("/appapi/?service=Live.SendGift&giftid=2&giftcount=1&liveuid=" + me.id + "&uid=" + fan.id + "&token=" + fan.token); // the fan's app
        // The hard-coded uid matches me.id only because me is the first user the server created;
        // creating another user before it would break both URL checks below.
        AppSession.getInstance().setLoginInfo("100001", "t0k3n", true);
        WalletDetailActivity activity = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        assertEquals(ApiUrls.chargeUrl + "?uid=100001&token=t0k3n",
                shadowOf(activity.pageHelpers[0].webView).getLastLoadedUrl());

        activity.viewPager.setCurrentItem(2);
        // Running the main looper lets the pager's change of page reach the third helper, so its
        // web view has loaded a URL before it is read.
        ShadowLooper.idleMainLooper();
        String income = shadowOf(activity.pageHelpers[2].webView).getLastLoadedUrl();
        assertEquals(ApiUrls.incomeUrl + "?uid=100001&token=t0k3n", income);
        assertTrue(page(income).contains("<li>Heart x1: +50</li>"));
    }

    /** The stand-in server's answer to a URL (or a path on it). */
    static String page(String url) throws Exception {
        // A path that starts with "/" is resolved against the local server on port 18080, so the
        // same helper serves API paths and full page URLs.
        try (InputStream in = new URL(url.startsWith("/") ? "http://127.0.0.1:18080" + url : url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
