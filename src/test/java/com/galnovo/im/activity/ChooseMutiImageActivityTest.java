/*
 * Seeds the media rows with two temp image paths, starts the picker and spins the main looper for
 * up to 10 s until its adapter exists. Send is then tapped with nothing ticked, and the screen
 * must stay open and show a toast. After the grid is laid out so its rows exist, the second row is
 * ticked and send is tapped again past the tap throttle; this time the screen finishes with
 * RESULT_OK and the older file's absolute path as the only selected path. The test runs on the
 * HTTP client test's application, with no server.
 */
package com.galnovo.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import app.im.call.IdRes;
import app.im.call.StringRes;
import standin.MediaStoreRows;

/** The chat image picker lists the device's images, refuses to send none, and hands the ticked one back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class ChooseMutiImageActivityTest {
    @Test
    public void tickedImageIsHandedBack() throws Exception {
        File older = File.createTempFile("older", ".jpg");
        File newer = File.createTempFile("newer", ".jpg");
        // With the rows in this order, child 1 below is the older file, which is why the result
        // must name it.
        MediaStoreRows.hold(new Object[]{newer.getPath()}, new Object[]{older.getPath()}); // newest first

        ChooseMutiImageActivity activity = Robolectric.buildActivity(ChooseMutiImageActivity.class).setup().visible().get();
        long end = System.currentTimeMillis() + 10000;
        // Idling the main looper each round lets work posted to it run so the adapter can appear;
        // after 10 s the loop stops and the count check fails.
        while (activity.imageAdapter == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(2, activity.imageAdapter.getItemCount());

        activity.findViewById(IdRes.btn_send).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(StringRes.im_please_choose_image), ShadowToast.getTextOfLatestToast());

        // A RecyclerView that was never measured and laid out has no child views, so getChildAt(1)
        // would be null.
        activity.viewBinding.recyclerView.measure(0, 0);
        activity.viewBinding.recyclerView.layout(0, 0, 1080, 1920);
        activity.viewBinding.recyclerView.getChildAt(1).performClick();
        Thread.sleep(600); // AppHelper.canClick lets one tap through each 500 ms
        activity.findViewById(IdRes.btn_send).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(Collections.singletonList(older.getAbsolutePath()),
                Shadows.shadowOf(activity).getResultIntent().getStringArrayListExtra("selectedImagePath"));
    }
}
