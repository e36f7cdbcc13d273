package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.AppPrefs;
import app.res3.AppSession;

/** Location: a fix handed to the main screen is reverse-geocoded off the main thread and kept in the session and preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class) // the app's base Application without AppContext's start-up (StartTest runs that)
public class MainActivityLocationTest {
    @Test
    public void fixIsGeocodedAndKept() throws Exception {
        // what the launcher leaves in the session
        AppSession.getInstance().user = new com.galnovo.common.bean.UserBean();
        AppSession.getInstance().config = new com.galnovo.common.bean.ConfigBean();
        com.galnovo.flipmatch.StartApp.host(); // as a device starts the process
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Location fix = new Location("fused");
        fix.setLatitude(28.6139);
        fix.setLongitude(77.2090);
        activity.onLocationObtained(fix);

        long end = System.currentTimeMillis() + 5000;
        while (AppPrefs.getInstance().prefs.getString("locationLat", null) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals("28.6139", AppPrefs.getInstance().prefs.getString("locationLat", null));
        assertEquals("77.209", AppPrefs.getInstance().prefs.getString("locationLng", null));
        assertEquals(28.6139, AppSession.getInstance().lat, 1e-9);
        assertEquals(77.2090, AppSession.getInstance().lng, 1e-9);
    }
}
