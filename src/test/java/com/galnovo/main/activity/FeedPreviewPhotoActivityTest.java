/*
 * The test writes two small temporary .jpg files and wraps them as picked items. It opens the
 * publish screen directly with the extras it would get after photos are picked: publish type 1 and
 * the picked list. Tapping the second media row opens the preview at "2/2". Deleting there
 * finishes the preview and leaves only the first photo in the publish screen's adapter. Publishing
 * then stores a feed with one media item on the server.
 */
package com.galnovo.main.activity;

import static com.galnovo.main.activity.FeedNotificationActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.main.R;
import com.galnovo.main.bean.FeedPublishItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.FeedAccess;
import standin.ServerCase;
import standin.State;

/** A picked photo tapped on the publish page is previewed; deleted there, it is left out of the feed the server stores. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class FeedPreviewPhotoActivityTest extends ServerCase {
    @Test
    public void deletedPhotoIsNotPublished() throws Exception {
        State.User user = logIn("9876500021");
        ArrayList<FeedPublishItemData> picked = new ArrayList<>();
        for (String name : new String[]{"lake", "boat"}) {
            File photo = File.createTempFile(name, ".jpg");
            // Every file gets the same few bytes, so each one exists with a non-zero length.
            Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, (byte) 0xFF, (byte) 0xD9});
            picked.add(new FeedPublishItemData(Uri.fromFile(photo), photo.getPath()));
        }
        // As MyFeedsActivity opens it once photos are picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedPublishActivity.class)
                .putExtra("EXTRA_PUBLISH_TYPE", 1)
                .putExtra("EXTRA_SELECTED_PATHS", picked);
        // The extra names and types must match what the publish screen reads, or it opens with no
        // photos.
        FeedPublishActivity publish = Robolectric.buildActivity(FeedPublishActivity.class, intent).setup().visible().get();
        // Row 1 opens the preview at the second photo, which the index label shows as "2/2".
        row((RecyclerView) publish.findViewById(R.id.recyclerView), 1).performClick();

        FeedPreviewPhotoActivity preview = Robolectric.buildActivity(FeedPreviewPhotoActivity.class,
                Shadows.shadowOf(publish).getNextStartedActivity()).setup().visible().get();
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.page_index)).getText().toString());
        preview.findViewById(R.id.delete_button).performClick();
        assertTrue(preview.isFinishing());
        // After the delete, the adapter's list drops from 2 items to 1. The path check confirms
        // that the remaining item is the first picked photo.
        assertEquals(1, publish.getMediaAdapter().getPhotoList().size());
        assertEquals(picked.get(0).getPath(), publish.getMediaAdapter().getPhotoList().get(0).getPath());

        ((EditText) publish.findViewById(R.id.editText)).setText("Only the lake");
        publish.getTitleBar().getView().findViewById(R.id.publish_button).performClick();
        // This waits until the server holds any feed. A media count of 1 then shows that the
        // deleted photo was not uploaded.
        waitFor(() -> FeedAccess.feedCount(server) != 0);
        assertEquals(1, FeedAccess.lastFeedMediaCount(server, user.id));
    }
}
