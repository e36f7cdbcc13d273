/*
 * Adds a cash-out account through CashActivity's add popup and waits until the account list shows
 * it. The entered account is the first row, and the server's profile then holds one entry in
 * cash_accounts.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import app.res2.IdRes;
import standin.ServerCase;
import standin.State;

/** Cash-out accounts: an account entered on the add page is kept by the server and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class CashActivityTest extends ServerCase {

    @Test
    public void addedAccountIsListed() throws Exception {
        State.User user = logIn("9876500021");

        // visible() puts the screen on show before the add popup is opened from it.
        CashActivity activity = Robolectric.buildActivity(CashActivity.class).setup().visible().get();
        // Main-looper work posted during setup runs before the add button is tapped.
        ShadowLooper.idleMainLooper();
        activity.findViewById(IdRes.btn_add).performClick();
        ((EditText) activity.addAccountPopup.findView(IdRes.input_ali_account)).setText("ali-778");
        ((EditText) activity.addAccountPopup.findView(IdRes.input_ali_name)).setText("Meera");
        activity.addAccountPopup.findView(IdRes.btn_confirm).performClick();
        // The account comes back from the server before it is listed, so the adapter is polled for
        // its single row.
        waitFor(() -> activity.accountAdapter.accounts.size() == 1);

        assertEquals("ali-778", activity.accountAdapter.accounts.get(0).getAccount());
        assertEquals(1, user.profile.getJSONArray("cash_accounts").size());
    }
}
