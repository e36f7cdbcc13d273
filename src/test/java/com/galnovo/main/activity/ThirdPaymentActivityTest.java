/*
 * Checks the JavaScript bridge that the pay page registers under the name android on its web view.
 * The uid and token are written to the app_prefs shared preferences before the activity is built,
 * and the bridge's getUserId must return that uid. The test then registers itself on the app's
 * event bus, calls notifyPaymentSuccess on the bridge and expects a BaseInfoRefreshEvent to
 * arrive.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import app.event.EventBusHelper;
import com.galnovo.common.http.HttpClientTest;
import com.galnovo.main.guide.BaseInfoRefreshEvent;

/** The web pay page: it reads the login through the page bridge, and its success reaches the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HttpClientTest.App.class) // the app's base Application without AppContext's start-up (StartTest runs that)
public class ThirdPaymentActivityTest {
    /**
     * Set by onPaid; it stays null unless the bus delivers the event.
     */
    BaseInfoRefreshEvent paid;

    @Subscribe
    public void onPaid(BaseInfoRefreshEvent event) {
        paid = event;
    }

    @Test
    public void pageSeesTheLoginAndReportsPayment() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putString("uid", "100001").putString("token", "t0k3n").commit();
        ThirdPaymentActivity activity = Robolectric.buildActivity(ThirdPaymentActivity.class).setup().get();
        Object bridge = shadowOf(activity.webView).getJavascriptInterface("android");
        Method getUserId = bridge.getClass().getMethod("getUserId");
        // setAccessible lets invoke reach the method even when the bridge's class is not public.
        getUserId.setAccessible(true);
        assertEquals("100001", getUserId.invoke(bridge));

        // Registered only around the notify call and unregistered in finally, so a failed assert
        // does not leave this test object on the shared bus.
        EventBusHelper.getInstance().register(this);
        try {
            Method notify = bridge.getClass().getMethod("notifyPaymentSuccess");
            notify.setAccessible(true);
            notify.invoke(bridge);
            assertNotNull(paid);
        } finally {
            EventBusHelper.getInstance().unregister(this);
        }
    }
}
