package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import com.galnovo.flipmatch.StartApp;

import app.common.AppPrefs;
import app.guide.MainMeViewHolderTest;
import app.res2.IdRes;
import mainres.AppResources;
import standin.MediaStoreRows;
import standin.ServerCase;
import standin.State;

/**
 * Host verification's video: after the tip, a video from the phone is chosen, its first frame becomes the cover,
 * both are uploaded and wait for review, and the gesture check follows; a verified host's new video from the me
 * page's verify-again row puts her status back under review.
 */
@RunWith(RobolectricTestRunner.class)
public class HostVerifyActivityTest extends ServerCase {
    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
        AppPrefs.getInstance().prefs.edit().clear().commit(); // the tip's mark lives as long as the process
    }

    @Test
    public void chosenVideoGoesForReviewAndTheGestureCheckFollows() throws Exception {
        State.User host = logIn("9876500081");
        HostVerifyActivity verify = sendVideo(Robolectric.buildActivity(HostVerifyBeforeActivity.class).setup().get());
        assertEquals("draft", host.profile.getString("video_auth_status"));
        assertTrue(host.profile.getString("video_banner").endsWith(".jpg"));
        assertEquals(AIBeforeActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifiedHostsNewVideoGoesBackUnderReview() throws Exception {
        State.User host;
        synchronized (server.state) {
            host = server.state.newUser("9876500082");
            host.token = server.state.newToken();
            host.profile.put("id", host.id);
            host.profile.put("sex", 2);
            host.profile.put("isUserauth", 1); // her video passed review
            host.profile.put("auth_status", 1);
        }
        StartApp.storeLogin(host);
        Activity before = MainMeViewHolderTest.openRow((MainActivity) StartApp.launch(false), 8);
        assertEquals("2", before.getIntent().getStringExtra("verifyStatus"));
        HostVerifyActivity verify = sendVideo((HostVerifyBeforeActivity) before);
        assertEquals(0, host.profile.getIntValue("auth_status")); // in review, as the status page reads it
        assertEquals(MainActivity.class.getName(), shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }

    /** From the screen before the recording: the tip, the phone's one video of 9 s, its confirm. Returns the confirm's screen once it closes. */
    private static HostVerifyActivity sendVideo(HostVerifyBeforeActivity before) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm'});
        MediaStoreRows.hold(new Object[]{video.getPath(), 9000L});
        // the first frame, which Robolectric hands the no-argument getFrameAtTime at 1 µs
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), 1,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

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
        return verify;
    }
}
