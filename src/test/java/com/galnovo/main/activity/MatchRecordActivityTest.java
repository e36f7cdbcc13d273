/*
 * Two tests pair a waiting anchor with the app user by calling the server's match services
 * directly, then open the match record screen as that user. The first test checks the list and a
 * delete confirmed in the dialog. The second re-creates the activity while the delete dialog is
 * showing, then confirms on the restored dialog. Each record must exist on the server before the
 * screen opens, and the login info must be set before the screen opens so its requests carry the
 * user's id and token.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.res3.AppSession;
import com.galnovo.flipmatch.StartApp;
import standin.ServerCase;
import standin.State;

/** Job 5: the match record lists the users one was matched with, and a record can be deleted, also once the screen is re-created while it asks. */
@RunWith(RobolectricTestRunner.class)
public class MatchRecordActivityTest extends ServerCase {
    /**
     * Ended after each test so the session and state set here don't carry into the next one.
     */
    @After
    public void endProcess() throws Exception {
        StartApp.endProcess();
    }

    /**
     * Each user gets a token so that request can send uid and token as a logged-in phone would;
     * the nickname is built from the mobile, as in User2000.
     */
    private State.User user(String mobile) {
        State.User user = server.state.newUser(mobile);
        user.token = server.state.newToken();
        user.profile.put("user_nicename", "User" + mobile);
        return user;
    }

    /** One request to the stand-in server as another phone would send it. */
    private String request(String service, State.User user, String extra) throws Exception {
        // The server listens on the loopback address at its own port. extra is appended as it is,
        // so it must begin with "&" or be empty.
        URL url = new URL("http://127.0.0.1:" + server.getPort() + "/appapi/?service=" + service
                + "&uid=" + user.id + "&token=" + user.token + extra);
        // try-with-resources closes the stream even if reading fails; the whole body is decoded as
        // UTF-8.
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void listsMatchedUsersAndDeletesARecord() throws Exception {
        State.User anchor = user("2000");
        State.User me = user("1000");
        // The anchor waits in the queue; the app user's request pairs them.
        assertEquals(1009, JSON.parseObject(request("Match.AnchorMatch", anchor, "")).getJSONObject("data").getIntValue("code"));
        // The anchor's call must come first so a waiting anchor is there to pair with; the user's
        // call then returns code 0.
        assertEquals(0, JSON.parseObject(request("Match.UserMatch", me, "&sex=0")).getJSONObject("data").getIntValue("code"));
        // From here the activity's requests go out as me, whose record now holds the anchor.
        AppSession.getInstance().setLoginInfo(me.id, me.token, false);

        MatchRecordActivity activity = Robolectric.buildActivity(MatchRecordActivity.class).setup().get();
        // The adapter stays null until the first list answer arrives, so both the null check and
        // the count are needed.
        waitFor(() -> activity.getBottomAdapter() != null && activity.getBottomAdapter().users.size() == 1);
        assertEquals(anchor.id, activity.getBottomAdapter().users.get(0).getId());
        assertEquals(View.VISIBLE, activity.getContainerLayout().getVisibility());

        // onDeleteClick is called directly with the row's user; it shows the dialog tagged
        // delDialog, which is only in the fragment manager after the main looper runs.
        activity.onDeleteClick(activity.getBottomAdapter().users.get(0));
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("delDialog");
        dialog.getDialog().findViewById(com.galnovo.main.R.id.tv_delete_record_confirm).performClick();
        // The empty group shows once the only record has been removed.
        waitFor(() -> activity.getEmptyGroup().getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.getEmptyGroup().getVisibility());
        assertTrue(activity.getBottomAdapter().users.isEmpty());
    }

    @Test
    public void deleteAskedBeforeTheScreenIsRecreatedStillDeletes() throws Exception {
        State.User anchor = user("2001");
        State.User me = user("1001");
        request("Match.AnchorMatch", anchor, "");
        request("Match.UserMatch", me, "&sex=0");
        AppSession.getInstance().setLoginInfo(me.id, me.token, false);

        // The controller is kept so the same activity can be re-created later.
        ActivityController<MatchRecordActivity> controller = Robolectric.buildActivity(MatchRecordActivity.class).setup();
        waitFor(() -> controller.get().getBottomAdapter() != null && controller.get().getBottomAdapter().users.size() == 1);
        controller.get().onDeleteClick(controller.get().getBottomAdapter().users.get(0));
        ShadowLooper.idleMainLooper();
        // the device turns while the dialog asks
        controller.recreate();
        // controller.get() now returns the new activity, so references taken before recreate must
        // not be used.
        MatchRecordActivity activity = controller.get();
        // The new instance loads the list again, and the confirm needs that loaded record to
        // delete.
        waitFor(() -> activity.getBottomAdapter() != null && activity.getBottomAdapter().users.size() == 1);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("delDialog");
        // The restored dialog's confirm has to reach the new activity for the list to empty.
        dialog.getDialog().findViewById(com.galnovo.main.R.id.tv_delete_record_confirm).performClick();
        waitFor(() -> activity.getEmptyGroup().getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.getEmptyGroup().getVisibility());
    }
}
