/*
 * Opens the auth form with a stored form on the server and checks that the name, impressions and
 * two images load. An empty name is then refused with a toast before anything is sent. A new cover
 * handed straight to the photo picker's listener and a changed name are submitted, the screen
 * finishes, and the server's form holds the new name, the old label and a different thumb.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.res2.IdRes;
import app.res2.StringRes;
import standin.ServerCase;
import standin.State;

/** The auth form shows the stored form; an empty name is refused on the phone; a new cover and name reach the server. */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest extends ServerCase {
    @Test
    public void storedFormLoadsAndSubmits() throws Exception {
        State.User user = logIn("9876500041");
        // The stored form carries one thumb URL and one photos URL, a label string of 1,3 and
        // status 0.
        JSONObject stored = JSONObject.parseObject("{\"thumb\":\"http://127.0.0.1:18080/a.jpg\",\"photos\":\"http://127.0.0.1:18080/b.jpg\","
                + "\"name\":\"Ann\",\"mobile\":\"5550100\",\"sex\":\"2\",\"height\":\"165\",\"weight\":\"50\",\"birthday\":\"2000-01-02\","
                + "\"constellation\":\"Capricorn\",\"label\":\"1,3\",\"interest_label\":\"2\",\"marriage_situation\":\"Single\","
                + "\"smoking_situation\":\"Never\",\"drinking_situation\":\"Never\",\"voice_introduction\":\"http://127.0.0.1:18080/v.m4a\","
                + "\"length\":\"5\",\"intr\":\"Hello\",\"signature\":\"Hi\",\"status\":0}");
        user.profile.put("auth_form", stored);

        // The screen is built with authStatus 1 in its intent.
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class, new Intent().putExtra("authStatus", 1)).setup().get();
        // The form loads from the server after setup, so the name field is polled until it shows
        // the stored name.
        waitFor(() -> "Ann".equals(activity.nameEdit.getText().toString()));
        assertEquals("Ann", activity.nameEdit.getText().toString());
        assertEquals("Good-looking", activity.impressGroup.getImpressBeanList().get(1).getName());
        // Two image items load from a form with one thumb URL and one photos URL.
        assertEquals(2, activity.imageAdapter.getItemCount());

        activity.nameEdit.setText("");
        activity.findViewById(IdRes.btn_submit).performClick();
        // The toast is the latest one and its text is the auth_tip_22 string, read through the
        // activity so it matches the app's locale.
        assertEquals(activity.getString(StringRes.auth_tip_22), ShadowToast.getTextOfLatestToast());

        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        activity.showPhotoSourceDialog(-1);
        // The picker's success callback is called directly with the temporary .jpg file, with no
        // camera or gallery result involved.
        activity.photoPicker.listener.onSuccess(cover);
        activity.nameEdit.setText("Ann Lee");
        activity.findViewById(IdRes.btn_submit).performClick();
        // A valid submit uploads and then finishes the screen, so the finish is what is waited on.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        JSONObject sent = user.profile.getJSONObject("auth_form");
        assertEquals("Ann Lee", sent.getString("name"));
        assertEquals("1,3", sent.getString("label"));
        // The thumb sent differs from the stored one because the new cover took its place.
        assertTrue(!sent.getString("thumb").equals(stored.getString("thumb")));
    }
}
