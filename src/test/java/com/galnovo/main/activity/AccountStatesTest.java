/*
 * Checks two account states the app meets at start, each with a stored login and a launch through
 * StartApp against the ServerCase server. One test marks the stored user blocked and expects the
 * blocked screen showing the reason, with the stored uid gone. The other sets a newer version on
 * the server, reaches settings from the me page, makes the process look foregrounded and fires a
 * network change, then runs the update check service by hand and waits for the update dialog.
 * Tests run in name order, and StartApp's process is ended after each one.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.galnovo.flipmatch.R;
import com.galnovo.flipmatch.StartApp;
import com.galnovo.main.service.VersionUpdateCheckService;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Collections;

import app.common.AppPrefs;
import app.guide.MainMeViewHolderTest;
import standin.ServerCase;

/** Account states at the app's start: a blocked account (answer code 701), a newer app version. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // ARouter keeps the first test's Application for the process
public class AccountStatesTest extends ServerCase {
    /**
     * Each test launches the app through StartApp, so the process it set up is ended after every
     * test before the next launch.
     */
    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
    }

    @Test
    public void blockedAccountOpensBlockedScreen() throws Exception {
        // storeLogin returns the uid of the login it stored, which is the key into
        // server.state.usersById.
        String uid = StartApp.storeLogin(server);
        synchronized (server.state) {
            // The reason is put on the server-side profile under the state's lock, before launch,
            // so the start already meets a blocked account.
            server.state.usersById.get(uid).profile.put("blocked_reason", "Blocked for spam");
        }
        // The launched screen must be the blocked one; the other test casts the same call's result
        // to MainActivity.
        Activity screen = StartApp.launch(false);
        assertEquals(AccountIsBlockedActivity.class, screen.getClass());
        assertEquals("Blocked for spam", ((TextView) screen.findViewById(R.id.tv_tip)).getText().toString());
        assertNull(AppPrefs.getInstance().prefs.getString("uid", null)); // the stored login is dropped
    }

    @Test
    public void newerVersionShowsUpdateDialog() throws Exception {
        JSONObject latest = new JSONObject();
        // Only these three fields are set on the server's latest-version answer; the dialog text
        // is later checked against content.
        latest.put("upgrade", 2);
        latest.put("content", "Faster matching");
        latest.put("upgrade_url", "https://example.invalid/app.apk");
        server.settings.latestVersion = latest;
        StartApp.storeLogin(server);
        // Row 6 of the me page is the one that opens SettingActivity, which the update dialog is
        // later looked for on.
        SettingActivity settings = (SettingActivity) MainMeViewHolderTest.openRow((MainActivity) StartApp.launch(false), 6);
        // The device reports the app's process in the foreground.
        Application app = RuntimeEnvironment.getApplication();
        // A single process entry with the app's own process name and pid is built so the activity
        // manager reports it at foreground importance.
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo(
                app.getApplicationInfo().processName, android.os.Process.myPid(), null);
        front.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // setProcesses replaces the shadow's process list with just this entry.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(front));

        // The network changes: the app's listener starts the update check service.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Every network callback the app registered gets a capabilities change for network 1 with
        // empty capabilities.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(ShadowNetwork.newInstance(1), ShadowNetworkCapabilities.newInstance());
        }
        // Robolectric records a started service without running it, so the intent is read back
        // from the application's shadow.
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built from that same intent and handleIntent runs its work on the spot.
        Robolectric.buildIntentService(VersionUpdateCheckService.class, check).create().handleIntent();

        // The settings screen's fragment manager is polled for the tag VersionUpdateDialogV2, with
        // 10000 as the bound passed to StartApp.waitFor.
        DialogFragment dialog = StartApp.waitFor(() -> (DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("VersionUpdateDialogV2"), 10000);
        assertNotNull(dialog);
        // The description view shows the server's content field unchanged.
        assertEquals("Faster matching",
                ((TextView) dialog.getDialog().findViewById(R.id.version_update_dialog_v2_desc)).getText().toString());
    }
}
