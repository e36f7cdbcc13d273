package com.galnovo.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.http.HttpClientTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.im.call.IdRes;
import standin.ServerCase;
import standin.State;

/** A gender-change appeal: the appeal page shows it open, the verification video is recorded, uploaded and filed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HttpClientTest.App.class)
public class GenderVerifyActivityTest extends ServerCase {

    @Test
    public void recordedVideoFilesTheAppeal() throws Exception {
        State.User user = logIn("9876500031");
        JSONObject appeal = server.settings.newAppeal(user.id, "gender", null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);

        // The system message's "view more" opens the appeal page with the appeal's id.
        Intent open = new Intent(app, GenderChangeAppealActivity.class).putExtra("appeal_id", appeal.getString("appealid"));
        GenderChangeAppealActivity page = Robolectric.buildActivity(GenderChangeAppealActivity.class, open).setup().get();
        waitFor(() -> page.binding.container.getVisibility() == View.VISIBLE);
        assertEquals("Gender change", page.binding.title.getText().toString());

        page.binding.button.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        GenderVerifyActivity verify = Robolectric.buildActivity(GenderVerifyActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        verify.findViewById(IdRes.startButton).performClick();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS); // the recording stops after 5 s
        waitFor(verify::isFinishing);

        assertTrue(verify.isFinishing());
        assertEquals(1, appeal.getIntValue("status"));
        assertTrue(appeal.getString("content").endsWith(".mp4"));
    }
}
