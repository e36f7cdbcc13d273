package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.match.MyAppointmentFragment;
import app.res3.AppSession;
import standin.StandInServer;
import standin.State;

/** My appointments: the times I booked with anchors are listed from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class AppointmentActivityTest {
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

    @Test
    public void bookingsAreListed() throws Exception {
        State.User me = server.state.newUser("9876500071");
        me.token = server.state.newToken();
        State.User anchor = server.state.newUser("9876500072");
        anchor.profile.put("user_nicename", "Kavya");
        server.appointments.book(me.id, anchor.id, "2026-12-20 21:00");
        AppSession.getInstance().setLoginInfo(me.id, me.token, false);

        // As the message tab opens it.
        AppointmentActivity activity = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class)).setup().get();
        MyAppointmentFragment mine = (MyAppointmentFragment) activity.getPagerAdapter().getItem(0);
        long end = System.currentTimeMillis() + 10000;
        while (mine.getMAppointmentAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, mine.getMAppointmentAdapter().getItemCount());
        assertEquals("Kavya", mine.getMAppointmentAdapter().getBeans().get(0).userNiceName);
        assertEquals("2026-12-20 21:00", mine.getMAppointmentAdapter().getBeans().get(0).datetime);
    }
}
