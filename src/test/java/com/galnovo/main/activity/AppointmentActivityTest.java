/*
 * Lists the logged-in user's bookings: one booking with a named anchor is made on the server,
 * AppointmentActivity is opened with a plain intent, and the first pager page is expected to show
 * that one booking with the anchor's nickname and time. It waits for the adapter to fill because
 * the list arrives from the server after setup.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.match.MyAppointmentFragment;
import standin.ServerCase;
import standin.State;

/** My appointments: the times I booked with anchors are listed from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class AppointmentActivityTest extends ServerCase {
    @Test
    public void bookingsAreListed() throws Exception {
        // The logged-in user books; the anchor is a second server user given only a nickname.
        State.User me = logIn("9876500071");
        State.User anchor = server.state.newUser("9876500072");
        anchor.profile.put("user_nicename", "Kavya");
        server.appointments.book(me.id, anchor.id, "2026-12-20 21:00");

        // As the message tab opens it.
        AppointmentActivity activity = Robolectric.buildActivity(AppointmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class)).setup().get();
        // Page 0 of the pager adapter is the fragment holding the user's own bookings.
        MyAppointmentFragment mine = (MyAppointmentFragment) activity.getPagerAdapter().getItem(0);
        waitFor(() -> mine.getMAppointmentAdapter().getItemCount() != 0);
        // The wait only saw a non-empty list; exactly one row proves the single booking isn't
        // listed twice.
        assertEquals(1, mine.getMAppointmentAdapter().getItemCount());
        assertEquals("Kavya", mine.getMAppointmentAdapter().getBeans().get(0).userNiceName);
        assertEquals("2026-12-20 21:00", mine.getMAppointmentAdapter().getBeans().get(0).datetime);
    }
}
