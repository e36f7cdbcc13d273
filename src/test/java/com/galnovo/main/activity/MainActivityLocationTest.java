package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.galnovo.flipmatch.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.AppPrefs;
import app.res3.AppSession;
import standin.ServerCase;

/** Location: with location allowed, the main screen asks for the device's fix at the start; it is reverse-geocoded off the main thread and kept in the session and preferences. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityLocationTest extends ServerCase {
    @Test
    public void fixIsAskedForAtTheStartAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER); // the device's last fix
        fix.setLatitude(28.6139);
        fix.setLongitude(77.2090);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        StartApp.storeLogin(server);
        StartApp.launch(false);

        waitFor(() -> AppPrefs.getInstance().prefs.getString("locationLat", null) != null);
        assertEquals("28.6139", AppPrefs.getInstance().prefs.getString("locationLat", null));
        assertEquals("77.209", AppPrefs.getInstance().prefs.getString("locationLng", null));
        assertEquals(28.6139, AppSession.getInstance().lat, 1e-9);
        assertEquals(77.2090, AppSession.getInstance().lng, 1e-9);
    }
}
