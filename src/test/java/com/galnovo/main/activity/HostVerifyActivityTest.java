package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import com.galnovo.common.http.HttpClientTest;

import app.res2.IdRes;
import mainres.AppResources;
import standin.MediaStoreRows;
import standin.ServerCase;
import standin.State;

/**
 * Host verification's video: after the tip, a video from the phone is chosen, its first frame becomes the cover,
 * both are uploaded and wait for review, and the gesture check follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HttpClientTest.App.class)
public class HostVerifyActivityTest extends ServerCase {
    @Test
    public void chosenVideoGoesForReviewAndTheGestureCheckFollows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        State.User host = logIn("9876500081");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'});
        MediaStoreRows.hold(new Object[]{video.getPath(), 9000L}); // the phone's one video of 9 s
        // the first frame, which Robolectric hands the no-argument getFrameAtTime at 1 µs
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), 1,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        HostVerifyBeforeActivity before = Robolectric.buildActivity(HostVerifyBeforeActivity.class).setup().get();
        before.findViewById(AppResources.IdRes.btn_take_video).performClick();
        ShadowLooper.idleMainLooper();
        ((DialogFragment) before.getSupportFragmentManager().findFragmentByTag("AddVideoMediaTipDialog")).getDialog()
                .findViewById(IdRes.btn_add_media).performClick();
        HostLocalVideoActivity local = Robolectric.buildActivity(HostLocalVideoActivity.class,
                shadowOf(before).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = local.recyclerView;
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();

        Intent chosen = shadowOf(local).getNextStartedActivity();
        assertEquals(video.getPath(), chosen.getStringExtra("isHostVideoPath"));
        HostVerifyActivity verify = Robolectric.buildActivity(HostVerifyActivity.class, chosen).setup().get();
        waitFor(() -> verify.getConfigBean() != null);
        verify.findViewById(AppResources.IdRes.btn_confirm_video).performClick();
        waitFor(verify::isFinishing);
        assertEquals("draft", host.profile.getString("video_auth_status"));
        assertTrue(host.profile.getString("video_banner").endsWith(".jpg"));
        assertEquals(AIBeforeActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }
}
