/*
 * Drives the appeal from a launched blocked account: the blocked screen's appeal button starts
 * AppealActivity, which is built from the recorded intent. A blank appeal leaves AppealFragment in
 * the container; after waiting past the tap gap, a padded appeal is sent, the success fragment
 * replaces it, and the server holds one appeal with the uid and trimmed text. Close then finishes
 * the screen.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.galnovo.flipmatch.R;
import com.galnovo.flipmatch.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.match.AppealFragment;
import app.match.AppealSuccessFragment;
import standin.ServerCase;

/** A blocked account appeals from the blocked screen: an empty appeal isn't sent, a written one reaches Report.Appeal. */
@RunWith(RobolectricTestRunner.class)
public class AppealActivityTest extends ServerCase {

    @Test
    public void blockedAccountAppeals() throws Exception {
        // The stored login's uid keys the server user whose profile is marked blocked before
        // launch.
        String uid = StartApp.storeLogin(server);
        synchronized (server.state) {
            server.state.usersById.get(uid).profile.put("blocked_reason", "Blocked for spam");
        }
        Activity blocked = StartApp.launch(false);
        blocked.findViewById(R.id.appeal_button).performClick();
        // Robolectric only records the start, so the application's shadow gives the intent that
        // AppealActivity is then built from.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AppealActivity appeal = Robolectric.buildActivity(AppealActivity.class, next).setup().get();

        EditText text = appeal.findViewById(R.id.editText);
        // Three spaces count as empty: after the tap and a main looper idle, the container still
        // holds the form.
        text.setText("   ");
        appeal.findViewById(R.id.submit_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(appeal.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AppealFragment);

        Thread.sleep(600); // a second tap within 500 ms is dropped
        // Leading and trailing spaces are added so the stored content shows they are trimmed
        // before sending.
        text.setText("  It was not spam  ");
        appeal.findViewById(R.id.submit_button).performClick();
        waitFor(() -> appeal.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AppealSuccessFragment);
        assertTrue(appeal.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AppealSuccessFragment);
        // Exactly one appeal is stored, so the blank attempt sent nothing.
        assertEquals(1, server.settings.appeals.size());
        JSONObject filed = server.settings.appeals.values().iterator().next();
        assertEquals(uid, filed.getString("uid"));
        assertEquals("It was not spam", filed.getString("content"));
        appeal.findViewById(R.id.close_button).performClick();
        assertTrue(appeal.isFinishing());
    }
}
