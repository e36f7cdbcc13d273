/*
 * Takes a logged-in user through DynamicPublishActivity. First it checks that an empty dynamic is
 * neither enabled nor sent. Then it feeds two picked photos back as the picker's result, deletes
 * the last one in the preview gallery, types text, and publishes. The checks read the screen's
 * media list and, through FeedAccess, what the server stored.
 */
package com.galnovo.dynamic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import app.dynamic.media.ImageGalleryDialog;
import app.res2.R;
import standin.FeedAccess;
import standin.ServerCase;
import standin.State;

/**
 * A dynamic with text and the picked photos is uploaded and published, and the screen closes; an empty one can't
 * be sent; a photo deleted in the preview is left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class DynamicPublishActivityTest extends ServerCase {
    @Test
    public void textDynamicIsPublished() throws Exception {
        State.User user = logIn("9876500002");

        DynamicPublishActivity activity = Robolectric.buildActivity(DynamicPublishActivity.class).setup().visible().get();
        // With no text and no media, the publish button stays disabled.
        assertFalse(activity.findViewById(R.id.dynamic_publish_button).isEnabled());
        // Calling finishPublish directly gets past the disabled button, and the server must still
        // store no feed.
        activity.finishPublish();
        ShadowLooper.idleMainLooper();
        assertEquals(0, FeedAccess.feedCount(server));

        // Two small temp files with .jpg names, whose paths the picker result will carry.
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[]{"lake", "pier"}) {
            File photo = File.createTempFile(name, ".jpg");
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
            paths.add(photo.getPath());
        }
        // The empty area starts the picker, and that started intent is the one answered below.
        activity.findViewById(R.id.dynamic_publish_empty).performClick();
        Intent picked = new Intent().putStringArrayListExtra("extra_result_selection_path", paths);
        // Delivers the selection paths as the picker's OK result, under the key the screen reads
        // them from.
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, picked);
        assertEquals(2, activity.mediaCount);

        // The preview opens the picked photos at the last one; deleting it there leaves the first.
        activity.findViewById(R.id.dynamic_publish_preview).performClick();
        ShadowLooper.idleMainLooper();
        ImageGalleryDialog gallery = (ImageGalleryDialog) activity.getSupportFragmentManager().findFragmentByTag("ImageGalleryDialog");
        // The preview opens on the last of the two photos, so the counter reads 2/2.
        assertEquals("2/2", gallery.counterView.getText().toString());
        gallery.deleteView.performClick();
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.container);
        // The menu's first entry deletes the photo, which drops the count from 2 to 1.
        menu.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1/1", gallery.counterView.getText().toString());
        assertEquals(1, activity.mediaList.size());
        // The photo left is the first one picked.
        assertEquals(paths.get(0), activity.mediaList.get(0).file.getPath());

        ((EditText) activity.findViewById(R.id.dynamic_publish_input)).setText("Sunny day at the lake");
        // Text alone is enough to enable the button again.
        assertTrue(activity.findViewById(R.id.dynamic_publish_button).isEnabled());
        activity.findViewById(R.id.dynamic_publish_button).performClick();
        // The screen finishes only after the upload and publish have been answered.
        waitFor(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals("Sunny day at the lake", FeedAccess.lastFeedContent(server, user.id));
        // One media item reaches the server, so the photo deleted in the preview was left out.
        assertEquals(1, FeedAccess.lastFeedMediaCount(server, user.id));
    }
}
