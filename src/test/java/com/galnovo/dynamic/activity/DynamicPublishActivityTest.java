package com.galnovo.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.res2.R;
import standin.FeedAccess;
import standin.ServerCase;
import standin.State;

/** A dynamic with text and a picked photo is uploaded and published, and the screen closes; an empty one can't be sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class DynamicPublishActivityTest extends ServerCase {
    @Test
    public void textDynamicIsPublished() throws Exception {
        State.User user = logIn("9876500002");

        DynamicPublishActivity activity = Robolectric.buildActivity(DynamicPublishActivity.class).setup().visible().get();
        assertFalse(activity.findViewById(R.id.dynamic_publish_button).isEnabled());
        activity.finishPublish();
        ShadowLooper.idleMainLooper();
        assertEquals(0, FeedAccess.feedCount(server));

        File photo = File.createTempFile("lake", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        activity.findViewById(R.id.dynamic_publish_empty).performClick();
        Intent picked = new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(Arrays.asList(photo.getPath())));
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
        assertEquals(1, activity.mediaCount);

        ((EditText) activity.findViewById(R.id.dynamic_publish_input)).setText("Sunny day at the lake");
        assertTrue(activity.findViewById(R.id.dynamic_publish_button).isEnabled());
        activity.findViewById(R.id.dynamic_publish_button).performClick();
        waitFor(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals("Sunny day at the lake", FeedAccess.lastFeedContent(server, user.id));
        assertEquals(1, FeedAccess.lastFeedMediaCount(server, user.id));
    }
}
