/*
 * The server is given one family, keyed by its invitation code, and a host who is logged in to the
 * session. An unknown code must bring up the "Invalid invitation code" toast, leave the screen
 * open and set no family code. The known code, entered after the button's debounce time, must
 * finish the screen and store the family's name in the host's profile.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.res3.AppSession;
import mainres.AppResources;
import standin.ServerCase;
import standin.State;

/** Host verification: a host joins a family by its invitation code; an unknown code is refused. */
@RunWith(RobolectricTestRunner.class)
public class HostVerifyBindActivityTest extends ServerCase {
    @Test
    public void knownCodeJoinsTheFamilyUnknownIsRefused() throws Exception {
        // The families map goes from invitation code to family name; only this one code is known.
        server.cert.families.put("FAM2024", "Sunrise");
        State.User host = server.state.newUser("9876500002");
        host.token = server.state.newToken();
        // The host's id and token go into the session so that the bind request is made as this
        // host.
        AppSession.getInstance().setLoginInfo(host.id, host.token, true);

        HostVerifyBindActivity activity = Robolectric.buildActivity(HostVerifyBindActivity.class).setup().get();
        EditText code = activity.findViewById(AppResources.IdRes.etInvitationCode);
        Button next = activity.findViewById(AppResources.IdRes.btnNext);

        code.setText("NOPE");
        next.performClick();
        // The check runs asynchronously, so the test waits for any toast before reading its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid invitation code", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // A refused code must leave the profile without a family_code.
        assertNull(host.profile.getString("family_code"));

        code.setText("FAM2024");
        Thread.sleep(600); // the button ignores a second tap within its debounce time
        next.performClick();
        // The screen finishing is the sign that the bind succeeded. The profile check below
        // confirms that the server stored the family name.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("Sunrise", host.profile.getString("family_name"));
    }
}
