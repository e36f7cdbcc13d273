/*
 * holdMedia creates five temporary files and registers them as media rows. openPicker goes from My
 * feeds to the publish screen, taps the add tile, and in the choice dialog clicks the row whose
 * tag equals the requested string resource id. pick builds the picker from the intent started for
 * result, lays out its grid, taps the given positions and Done, then hands the picker's result
 * back with receiveResult. The photos and videos fields are filled by holdMedia and used by the
 * asserts. The three tests cover a photo feed with a topic, the video limits, and text without
 * media, which is not sent.
 */
package com.galnovo.main.activity;

import static com.galnovo.main.activity.FeedNotificationActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnovo.main.R;
import com.galnovo.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.FeedAccess;
import standin.MediaStoreRows;
import standin.ServerCase;
import standin.State;

/**
 * My feeds' publish: photos picked in the picker (which lists only the kind asked for, as many as allowed) and a
 * topic chosen in the chooser are uploaded and stored by the server; text alone is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class FeedPublishActivityTest extends ServerCase {
    /**
     * JUnit creates a new instance for each test, so these lists start empty every time. holdMedia
     * fills them in name order: photos holds beach and dune, and videos holds wave, surf and reef.
     */
    private final List<String> photos = new ArrayList<>();
    private final List<String> videos = new ArrayList<>();

    /** The phone's media: two photos and three videos, the first of them 20 s long, the others 10 s and 5 s. */
    private void holdMedia() throws Exception {
        List<Object[]> rows = new ArrayList<>();
        for (String name : new String[]{"beach", "dune", "wave", "surf", "reef"}) {
            // Only "beach" and "dune" are photos; the other three names become videos.
            boolean video = !name.equals("beach") && !name.equals("dune");
            File file = File.createTempFile(name, video ? ".mp4" : ".jpg");
            Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 4, 5, 6, (byte) 0xFF, (byte) 0xD9});
            (video ? videos : photos).add(file.getPath());
            // Each row holds, in order, an id counting from 1, the path, the media type, the
            // "Camera" bucket, the MIME type, the file size and a duration in milliseconds. wave
            // gets 20000, surf 10000, and every other file 5000.
            rows.add(new Object[]{rows.size() + 1L, file.getPath(), video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "Camera", video ? "video/mp4" : "image/jpeg", file.length(),
                    name.equals("wave") ? 20000L : name.equals("surf") ? 10000L : 5000L});
        }
        MediaStoreRows.hold(rows.toArray(new Object[0][]));
    }

    /** My feeds' publish button opens the publish screen; its add tile asks photo or video, and the answer opens the picker. */
    private FeedPublishActivity openPicker(int kind) throws Exception {
        // Storage, camera and audio permissions are granted before any screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MyFeedsActivity feeds = Robolectric.buildActivity(MyFeedsActivity.class).setup().visible().get();
        feeds.findViewById(R.id.publish_button).performClick();
        FeedPublishActivity publish = Robolectric.buildActivity(FeedPublishActivity.class,
                shadowOf(feeds).getNextStartedActivity()).setup().visible().get();
        // Row 0 of the still-empty media list is the add tile, which opens the photo-or-video
        // choice dialog.
        row(publish.findViewById(R.id.recyclerView), 0).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        ViewGroup rows = choice.findViewById(app.res2.R.id.container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each choice row's tag is compared with the boxed resource id, and rows with another
            // tag or no tag are skipped. If no row matches, nothing is started and pick fails when
            // it reads the started intent.
            if (Integer.valueOf(kind).equals(rows.getChildAt(i).getTag())) rows.getChildAt(i).performClick();
        }
        return publish;
    }

    /** Taps the listed media at these positions and Done; the picker's answer goes back to the publish screen. Returns how many it listed. */
    private int pick(FeedPublishActivity publish, int... positions) throws Exception {
        // The picker must have been started for a result, and the next line checks that it is
        // MatisseActivity.
        Intent started = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), started.getComponent().getClassName());
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, started).setup().visible().get();
        // The first child of the content view is the picker's root layout. The grid is taken as
        // the root's last child, and the root's first child is clicked as Done.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView grid = (RecyclerView) root.getChildAt(root.getChildCount() - 1);
        // An exact 1080 by 1920 measure and layout makes the grid create child views, and the
        // positions are indexes of those children.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        for (int position : positions) {
            grid.getChildAt(position).performClick();
        }
        root.getChildAt(0).performClick();
        // receiveResult gives the publish screen the picker's result code and data, as
        // onActivityResult would receive them.
        shadowOf(publish).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The count is what the picker listed, for example 2 when only photos were asked for.
        return grid.getAdapter().getItemCount();
    }

    @Test
    public void photoFeedWithTopicIsPublished() throws Exception {
        State.User user = logIn("9876500011");
        holdMedia();
        FeedPublishActivity activity = openPicker(R.string.dynamic_img);
        // Only the two photos are listed out of the five files, and both are picked.
        assertEquals(2, pick(activity, 0, 1)); // the photos, not the videos
        assertEquals(photos, List.of(activity.getMediaAdapter().getPhotoList().get(0).getPath(),
                activity.getMediaAdapter().getPhotoList().get(1).getPath()));

        activity.findViewById(R.id.cl_tap_to_chose_topic).performClick();
        // The topic chooser is started for a result. Its row 1 must read "Travel", and its result
        // is handed back the same way as the picker's.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        ChoiceTopicActivity topics = Robolectric.buildActivity(ChoiceTopicActivity.class, chooser).setup().visible().get();
        View travel = row(topics.findViewById(app.res2.R.id.rv_topic), 1);
        assertEquals("Travel", ((TextView) travel.findViewById(R.id.tv_topic)).getText().toString());
        travel.performClick();
        shadowOf(activity).receiveResult(chooser, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        assertEquals("Travel", ((TextView) activity.findViewById(R.id.tv_topic)).getText().toString());

        ((EditText) activity.findViewById(R.id.editText)).setText("  Evening at the beach ");
        activity.getTitleBar().getView().findViewById(R.id.publish_button).performClick();
        waitFor(() -> FeedAccess.feedCount(server) != 0);
        assertEquals("Evening at the beach", FeedAccess.lastFeedContent(server, user.id));
        assertEquals(2, FeedAccess.lastFeedMediaCount(server, user.id));
        // The server stores the topic as an id, "2" for the row chosen.
        assertEquals("2", FeedAccess.lastFeedTopic(server, user.id));
    }

    @Test
    public void videoPickListsNoPhotoAndReturnsOneVideo() throws Exception {
        logIn("9876500012");
        holdMedia();
        FeedPublishActivity activity = openPicker(R.string.dynamic_video);
        // the videos only: the 20 s one is refused by the publish screen's 15 s rule, which says why; the third tap is
        // refused as one is picked already
        assertEquals(3, pick(activity, 0, 1, 2));
        // Idling the main looper lets the posted dialog show before its message is read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(app.res2.StringRes.certification_video_over_size_tips),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(1, activity.getMediaAdapter().getPhotoList().size());
        // videos.get(1) is the 10 s "surf" clip, the one tap the screen accepted.
        assertEquals(videos.get(1), activity.getMediaAdapter().getPhotoList().get(0).getPath());
    }

    @Test
    public void textWithoutPhotoIsNotPublished() throws Exception {
        State.User user = logIn("9876500016");

        // Built without an intent, the screen has no picked media.
        FeedPublishActivity activity = Robolectric.buildActivity(FeedPublishActivity.class).setup().visible().get();
        ((EditText) activity.findViewById(R.id.editText)).setText("Only words");
        activity.getTitleBar().getView().findViewById(R.id.publish_button).performClick();
        // The sleep and the looper idle give any request time to run. The missing loading dialog
        // and the zero feed count then show that nothing was sent.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(activity.getLoadingDialog());
        assertEquals(0, FeedAccess.feedCount(server));
    }
}
