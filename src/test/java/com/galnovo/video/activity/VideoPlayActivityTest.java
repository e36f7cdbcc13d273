/*
 * Builds a VideoBean that points at a clip on the local server, lets VideoPlayActivity.launch
 * build the intent from a plain caller activity, and starts the player screen from that intent. It
 * checks the player's bean, that the container's first child is a SurfaceView, and, after the main
 * looper has run, the startReported flag. Back must then null videoPlayer and empty the container.
 */
package com.galnovo.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.galnovo.common.bean.VideoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import res.VideoIdRes;

/** A video launched on its own plays on a surface in the screen, its start heard by the player's state listener; leaving releases the player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class VideoPlayActivityTest {
    @Test
    public void launchedVideoPlaysAndIsReleased() {
        VideoBean video = new VideoBean();
        video.setUid("7");
        video.setHref("http://127.0.0.1:18080/upload/clip.mp4");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayActivity.launch(caller, video);
        // The intent is taken from the caller's shadow, so whatever launch() put on it reaches the
        // player screen as built.
        Intent started = Shadows.shadowOf(caller).getNextStartedActivity();

        // visible() shows the activity's window after setup()'s lifecycle calls, as on a device,
        // before the player's views are inspected.
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, started).setup().visible().get();
        assertEquals("http://127.0.0.1:18080/upload/clip.mp4", activity.videoPlayer.player.videoBean.getHref());
        assertTrue(((ViewGroup) activity.findViewById(VideoIdRes.container)).getChildAt(0) instanceof SurfaceView);
        // The start flag is checked only after the main looper has run its pending tasks.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.videoPlayer.player.startReported);

        activity.onBackPressed();
        assertNull(activity.videoPlayer);
        assertEquals(0, ((ViewGroup) activity.findViewById(VideoIdRes.container)).getChildCount());
    }
}
