/*
 * Logs a user in, adds two notices to the server, builds the notices screen and waits until its
 * adapter holds at least two items, then checks there are exactly two, with the later one first.
 */
package com.galnovo.im.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ImModuleAccess;
import standin.ServerCase;
import standin.State;

/** The system notices are listed from the server, newest first. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageActivityTest extends ServerCase {
    @Test
    public void noticesAreListed() throws Exception {
        State.User user = logIn("9876500021");
        ImModuleAccess.addNotice(server, "Welcome", "2026-12-01");
        ImModuleAccess.addNotice(server, "Your photo was approved", "2026-12-02");

        SystemMessageActivity activity = Robolectric.buildActivity(SystemMessageActivity.class).setup().visible().get();
        // Waiting for at least two and then asserting exactly two turns an extra notice into a
        // failed count instead of a wait that never ends.
        waitFor(() -> activity.mPresenter.adapter.getItemCount() >= 2);
        assertEquals(2, activity.mPresenter.adapter.getItemCount());
        assertEquals("Your photo was approved", activity.mPresenter.adapter.items.get(0).getContent());
    }
}
