package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.AppPrefs;
import app.res2.IdRes;
import com.galnovo.common.http.HttpClientTest;
import standin.ServerCase;

/** Settings: the back door keeps one host option (MainMeViewHolderTest takes settings' block list from the start). */
@RunWith(RobolectricTestRunner.class)
@Config(application = HttpClientTest.App.class) // the app's base Application without AppContext's start-up (StartTest runs that)
public class SettingsTest extends ServerCase {
    @Test
    public void backDoorKeepsOneHostOption() {
        BackDoorActivity activity = Robolectric.buildActivity(BackDoorActivity.class).setup().get();
        CheckBox first = activity.findViewById(IdRes.checkbox_1);
        CheckBox second = activity.findViewById(IdRes.checkbox_2);
        first.performClick();
        second.performClick();
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        assertEquals(2, AppPrefs.getInstance().prefs.getInt("back_door_host", 0));
    }
}
