package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import com.galnovo.main.guide.GuideActivity;
import com.galnovo.main.guide.GuideUploadData;

import app.res3.AppSession;
import res.R;
import standin.ServerCase;
import standin.State;

/**
 * The AI gesture check of a new host's guide: the camera's photo (taken while the screen is re-created) goes for review,
 * the user skips the check (in a tip re-created with its screen), the guide's answers reach the server and the status
 * page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AIGestureActivityTest extends ServerCase {
    @Test
    public void skippedCheckSendsTheGuideAndOpensTheStatus() throws Exception {
        State.User user = logIn("9876500071");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        GuideUploadData.getInstance().sex = 2;
        GuideUploadData.getInstance().user_nickname = "Asha";

        ActivityController<AIBeforeActivity> controller = Robolectric.buildActivity(AIBeforeActivity.class).setup();
        controller.get().findViewById(R.id.btn_check_permission).performClick();
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(AppSession.cameraCacheDir, output.getLastPathSegment()).toPath(),
                new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        // the device turns while the camera is open: the photo comes back to the re-created screen
        controller.recreate();
        AIBeforeActivity before = controller.get();
        ShadowActivity screen = shadowOf(before);
        screen.receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(before.isFinishing());

        ActivityController<AIGestureActivity> gestureScreen = Robolectric.buildActivity(AIGestureActivity.class, screen.getNextStartedActivity()).setup();
        gestureScreen.get().findViewById(R.id.btn_ai_sdk).performClick();
        waitFor(() -> gestureScreen.get().getSupportFragmentManager().findFragmentByTag("GestureTipDialog") != null);
        assertTrue(user.profile.getString("gesture_photo").endsWith(".jpg"));
        // the device turns while the tip shows: the re-created tip keeps its skip, which the new screen answers
        gestureScreen.recreate();
        AIGestureActivity gesture = gestureScreen.get();
        ((DialogFragment) gesture.getSupportFragmentManager().findFragmentByTag("GestureTipDialog"))
                .getDialog().findViewById(R.id.btn_gesture_cancel).performClick();

        waitFor(gesture::isFinishing);
        assertEquals(2, user.profile.getIntValue("sex"));
        assertEquals("Asha", user.profile.getString("user_nicename"));
        Intent status = shadowOf(gesture).getNextStartedActivity();
        assertEquals(HostAuthStatusActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("0", status.getStringExtra("status"));
        guide.finish();
        GuideUploadData.clean();
    }
}
