/*
 * Logs in and opens the impression screen for a partner passed as toUid. It waits for the label
 * checkboxes to load, ticks two of them, saves, and waits for the helper's changed flag. It then
 * unticks one box locally and reloads, so that box can only come back ticked from what the server
 * stored. Finally, back must return RESULT_OK and finish the screen.
 */
package com.galnovo.one.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.android.flexbox.FlexboxLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.ServerCase;
import standin.State;

/** Job 2: after a call the user tags the partner; the tags are kept by the server and shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class) // the app's base Application without AppContext's start-up (StartTest runs that)
public class LiveAddImpressActivityTest extends ServerCase {
    @Test
    public void tagsThePartner() throws Exception {
        logIn("1000");
        State.User partner = server.state.newUser("2000");

        Intent intent = new Intent().putExtra("toUid", partner.id);
        LiveAddImpressActivity activity = Robolectric.buildActivity(LiveAddImpressActivity.class, intent).setup().get();
        FlexboxLayout labels = activity.findViewById(com.galnovo.main.R.id.live_impress_labels);
        waitFor(() -> labels.getChildCount() > 0);
        // Six labels are expected; the boxes at indices 0 and 2 are the ones that get saved.
        assertEquals(6, labels.getChildCount());

        ((CheckBox) labels.getChildAt(0)).setChecked(true);
        ((CheckBox) labels.getChildAt(2)).setChecked(true);
        activity.findViewById(com.galnovo.main.R.id.live_impress_save).performClick();
        waitFor(() -> activity.impressHelper.changed);
        assertTrue(activity.impressHelper.changed);

        // Shown again as the server keeps them.
        ((CheckBox) labels.getChildAt(0)).setChecked(false);
        activity.impressHelper.loadData();
        // The first box turning checked again shows that the reload replaced the local state with
        // the server's copy.
        waitFor(() -> ((CheckBox) labels.getChildAt(0)).isChecked());
        assertTrue(((CheckBox) labels.getChildAt(0)).isChecked());
        assertTrue(((CheckBox) labels.getChildAt(2)).isChecked());

        activity.onBackPressed();
        // After a save, leaving through back must report RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
