package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.galnovo.main.R;
import com.galnovo.main.bean.FeedPublishItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.FeedAccess;
import standin.ServerCase;
import standin.State;

/** A feed with text and a photo picked on My feeds is uploaded and stored by the server; text alone is not sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class FeedPublishActivityTest extends ServerCase {
    @Test
    public void photoFeedIsPublished() throws Exception {
        State.User user = logIn("9876500011");

        File photo = File.createTempFile("beach", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6, (byte) 0xFF, (byte) 0xD9});
        ArrayList<FeedPublishItemData> picked = new ArrayList<>();
        picked.add(new FeedPublishItemData(Uri.fromFile(photo), photo.getPath()));
        // As MyFeedsActivity opens it once photos are picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedPublishActivity.class)
                .putExtra("EXTRA_PUBLISH_TYPE", 1)
                .putExtra("EXTRA_SELECTED_PATHS", picked);
        FeedPublishActivity activity = Robolectric.buildActivity(FeedPublishActivity.class, intent).setup().visible().get();

        ((EditText) activity.findViewById(R.id.editText)).setText("  Evening at the beach ");
        activity.getTitleBar().getView().findViewById(R.id.publish_button).performClick();
        waitFor(() -> FeedAccess.feedCount(server) != 0);
        assertEquals("Evening at the beach", FeedAccess.lastFeedContent(server, user.id));
        assertEquals(1, FeedAccess.lastFeedMediaCount(server, user.id));
    }

    @Test
    public void textWithoutPhotoIsNotPublished() throws Exception {
        State.User user = logIn("9876500016");

        FeedPublishActivity activity = Robolectric.buildActivity(FeedPublishActivity.class).setup().visible().get();
        ((EditText) activity.findViewById(R.id.editText)).setText("Only words");
        activity.getTitleBar().getView().findViewById(R.id.publish_button).performClick();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(activity.getLoadingDialog());
        assertEquals(0, FeedAccess.feedCount(server));
    }
}
