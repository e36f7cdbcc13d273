/*
 * Walks a host whose review was refused through certification from row 14 of the me page, tracking
 * the topmost fragment after each step. A camera result written to the cache file named by the
 * intent goes up as the gesture photo and the tip is skipped; six picked photos, one language and
 * a recorded video follow through the picker helper. It ends by checking the server's fields, the
 * status page started with status 0, and that page after its profile request settles.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.galnovo.flipmatch.StartApp;

import app.guide.MainMeViewHolderTest;
import app.match.AiGestureCertificationFragment;
import app.match.CertificationPhotoFragment;
import app.match.CertificationVideoFragment;
import app.match.UploadFragment;
import app.res2.IdRes;
import app.res3.AppSession;
import standin.State;

/**
 * Certification, from the me page's verification row of a host whose review was refused: the gesture photo from
 * the camera goes for review (the user skips on), six photos, a language and a video reach the server, and the
 * status page says it is in review again.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest extends standin.ServerCase {
    @After
    public void endProcess() throws Exception {
        // Each run launches the app through StartApp, and its process is ended after the test.
        StartApp.endProcess();
    }

    /**
     * The last fragment in the manager's list is taken as the step now shown; an empty list gives
     * null.
     */
    private static Fragment top(CertificationActivity activity) {
        List<Fragment> all = activity.getSupportFragmentManager().getFragments();
        // With no fragments yet, null is returned, so instanceof checks in the waits are simply
        // false.
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    private static File file(String name) throws Exception {
        // The suffix is taken from the first dot in the name, so g.jpg gives .jpg and v.mp4 gives
        // .mp4.
        File file = File.createTempFile(name, name.substring(name.indexOf('.')));
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        return file;
    }

    /** Answers the picker the screen opened with the chosen paths. */
    private static void pick(ShadowActivity screen, String... paths) {
        Intent picker = screen.getNextStartedActivityForResult().intent;
        ArrayList<String> chosen = new ArrayList<>(List.of(paths));
        // The chosen paths go back as a string list under extra_result_selection_path on a
        // RESULT_OK answer to the recorded picker intent.
        screen.receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result_selection_path", chosen));
    }

    @Test
    public void stepsReachTheServer() throws Exception {
        State.User user;
        // The user is built straight on the server with a token, id, sex 2 and a refused review,
        // all under the state's lock.
        synchronized (server.state) {
            user = server.state.newUser("9876500061");
            user.token = server.state.newToken();
            user.profile.put("id", user.id);
            user.profile.put("sex", 2);
            user.profile.put("auth_status", 2); // her last review refused her
        }
        // This user's login is stored so the launch starts already signed in as her.
        StartApp.storeLogin(user);
        // Camera, audio and storage permissions are granted up front, so no step stops on a
        // permission request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CertificationActivity activity = (CertificationActivity) MainMeViewHolderTest.openRow((MainActivity) StartApp.launch(false), 14);
        ShadowActivity screen = shadowOf(activity);
        // The first step shows asynchronously, so the topmost fragment is polled until it is the
        // gesture step.
        waitFor(() -> top(activity) instanceof AiGestureCertificationFragment);
        AiGestureCertificationFragment gesture = (AiGestureCertificationFragment) top(activity);

        // The camera app writes the photo where it was asked to.
        gesture.confirmButton.performClick();
        // The first confirm tap starts the camera; its EXTRA_OUTPUT URI's last path segment names
        // the file in cameraCacheDir that the photo is copied to.
        Intent camera = screen.getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(file("g.jpg").toPath(), new File(AppSession.cameraCacheDir, output.getLastPathSegment()).toPath());
        screen.receiveResult(camera, Activity.RESULT_OK, null);
        // The two confirm taps are kept 600 ms apart; the first opened the camera, the second
        // sends the taken photo.
        Thread.sleep(600);
        gesture.confirmButton.performClick();
        // The photo waits for review, so the tip offers a retake or a skip.
        waitFor(() -> gesture.getChildFragmentManager().findFragmentByTag("GestureTipDialog") != null);
        // The URL the server stored as gesture_photo is the one the guide callback holds.
        assertEquals(user.profile.getString("gesture_photo"), gesture.getGuideCallback().url);
        ((androidx.fragment.app.DialogFragment) gesture.getChildFragmentManager().findFragmentByTag("GestureTipDialog"))
                .getDialog().findViewById(res.R.id.btn_gesture_cancel).performClick();
        waitFor(() -> top(activity) instanceof CertificationPhotoFragment);
        CertificationPhotoFragment photos = (CertificationPhotoFragment) top(activity);

        RecyclerView grid = photos.requireView().findViewById(IdRes.recyclerView);
        // Tapping the grid's first cell opens the picker, which is answered with six files.
        grid.getChildAt(0).performClick();
        pick(screen, file("1.jpg").getPath(), file("2.jpg").getPath(), file("3.jpg").getPath(),
                file("4.jpg").getPath(), file("5.jpg").getPath(), file("6.jpg").getPath());
        photos.nextButton.performClick();
        waitFor(() -> top(activity) instanceof UploadFragment);
        UploadFragment languages = (UploadFragment) top(activity);
        RecyclerView list = languages.requireView().findViewById(IdRes.language_recyclerview);
        // Only the first language row is checked before going on.
        list.getChildAt(0).findViewById(IdRes.language_check_tv).performClick();
        languages.requireView().findViewById(IdRes.language_next_tv).performClick();
        waitFor(() -> top(activity) instanceof CertificationVideoFragment);
        // One checked language is stored as the string 1, with a trailing comma; the avatar field
        // holds six comma-separated entries, one per picked photo.
        assertEquals("1,", user.profile.getString("language"));
        assertEquals(6, user.profile.getString("avatar").split(",").length);
        CertificationVideoFragment video = (CertificationVideoFragment) top(activity);

        File recorded = file("v.mp4");
        // A 4x4 frame at time 0 is registered for the recorded file's path, so a metadata
        // retriever opened on it returns a frame.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(recorded.getPath()), 0,
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        video.container.performClick();
        pick(screen, recorded.getPath());
        video.completeButton.performClick();
        waitFor(() -> { // the success tip stays a second before the next step
            // Each poll moves the main looper on by 100 ms, so the delayed success tip and the
            // next step can run.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return activity.isFinishing();
        });
        // After the video step the server marks the video check as draft.
        assertEquals("draft", user.profile.getString("video_auth_status"));
        Intent next = screen.getNextStartedActivity(); // the last one started
        assertEquals(HostAuthStatusActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("status"));
        HostAuthStatusActivity status = Robolectric.buildActivity(HostAuthStatusActivity.class, next).setup().get();
        // OkHttp's dispatcher shows whether calls from OkGo's client are still running or queued.
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0); // her profile, with its auth_status, has come
        // Callbacks that the finished calls posted to the main looper run before the status is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("0", status.getStatus());
        // Status 0 shows the progress section of the status page.
        assertEquals(View.VISIBLE, status.findViewById(app.res2.AppResources.IdRes.ll_host_status_progress).getVisibility());
    }
}
