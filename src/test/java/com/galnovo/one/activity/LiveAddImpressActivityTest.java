package com.galnovo.one.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.android.flexbox.FlexboxLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.res3.AppSession;
import standin.StandInServer;
import standin.State;

/** Job 2: after a call the user tags the partner; the tags are kept by the server and shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class) // the app's base Application without AppContext's start-up (StartTest runs that)
public class LiveAddImpressActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private State.User user(String mobile) {
        State.User user = server.state.newUser(mobile);
        user.token = server.state.newToken();
        return user;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void tagsThePartner() throws Exception {
        State.User me = user("1000");
        State.User partner = user("2000");
        AppSession.getInstance().setLoginInfo(me.id, me.token, false);

        Intent intent = new Intent().putExtra("toUid", partner.id);
        LiveAddImpressActivity activity = Robolectric.buildActivity(LiveAddImpressActivity.class, intent).setup().get();
        FlexboxLayout labels = activity.findViewById(com.galnovo.main.R.id.live_impress_labels);
        waitFor(() -> labels.getChildCount() > 0);
        assertEquals(6, labels.getChildCount());

        ((CheckBox) labels.getChildAt(0)).setChecked(true);
        ((CheckBox) labels.getChildAt(2)).setChecked(true);
        activity.findViewById(com.galnovo.main.R.id.live_impress_save).performClick();
        waitFor(() -> activity.impressHelper.changed);
        assertTrue(activity.impressHelper.changed);

        // Shown again as the server keeps them.
        ((CheckBox) labels.getChildAt(0)).setChecked(false);
        activity.impressHelper.loadData();
        waitFor(() -> ((CheckBox) labels.getChildAt(0)).isChecked());
        assertTrue(((CheckBox) labels.getChildAt(0)).isChecked());
        assertTrue(((CheckBox) labels.getChildAt(2)).isChecked());

        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
