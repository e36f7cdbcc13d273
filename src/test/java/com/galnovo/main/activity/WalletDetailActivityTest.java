package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.res3.ApiUrls;
import app.res3.AppSession;

/** The wallet detail opens on the charge records, signed with the login; the income tab loads the income records.
 * (Same login as HistoryTimeActivityTest: ApiUrls builds its online-time URL once, with the login current when it loads.) */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class WalletDetailActivityTest {
    @Test
    public void recordPagesLoadWithTheLogin() {
        AppSession.getInstance().setLoginInfo("100001", "t0k3n", true);
        WalletDetailActivity activity = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        assertEquals(ApiUrls.chargeUrl + "?uid=100001&token=t0k3n",
                shadowOf(activity.pageHelpers[0].webView).getLastLoadedUrl());

        activity.viewPager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals(ApiUrls.incomeUrl + "?uid=100001&token=t0k3n",
                shadowOf(activity.pageHelpers[2].webView).getLastLoadedUrl());
    }
}
