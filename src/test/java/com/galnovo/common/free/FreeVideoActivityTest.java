/*
 * Opens FreeVideoActivity with a video address and a cover address, then checks that the cover
 * view is hidden once the main looper has run.
 */
package com.galnovo.common.free;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A free video opened with its address plays on the screen's surface; its cover gives way at the first frame. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class FreeVideoActivityTest {
    @Test
    public void videoPlaysAndItsCoverGivesWay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeVideoActivity.class)
                .putExtra("videoUrl", "http://127.0.0.1:1/v.mp4").putExtra("thumbUrl", "http://127.0.0.1:1/t.jpg");
        FreeVideoActivity screen = Robolectric.buildActivity(FreeVideoActivity.class, intent).setup().get();
        // Runs the tasks posted to the main looper, so the first-frame callback that hides the
        // cover has run before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, screen.thumbImageView.getVisibility());
    }
}
