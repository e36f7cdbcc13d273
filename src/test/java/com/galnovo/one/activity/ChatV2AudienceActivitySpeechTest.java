/*
 * Reuses the audience test's helpers to reach an answered call on the caller's side, then finds
 * the running BasePlayAndPushFragment among the screen's fragments. Pressing and releasing the
 * talk button is checked in two ways: through the "speeching" signals the server relays to the
 * anchor, and through the visibility of the local speech panel. A speaking signal sent by the
 * anchor is then checked through the panel that shows the other side's name.
 */
package com.galnovo.one.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.chat3.BasePlayAndPushFragment;
import standin.ImModuleAccess;
import standin.MatchAccess;
import standin.ServerCase;
import standin.State;

/** Speech to text in a call: holding the talk button tells the peer that the user speaks; the peer's talk shows his name. */
@RunWith(RobolectricTestRunner.class)
public class ChatV2AudienceActivitySpeechTest extends ServerCase {
    @Test
    public void holdToTalkTellsThePeerAndThePeersTalkShows() throws Exception {
        State.User caller = ChatV2AudienceActivityTest.storedUser(server);
        State.User anchor = server.state.newUser("9876500098");
        anchor.token = server.state.newToken();
        ChatV2AudienceActivity screen = ChatV2AudienceActivityTest.answeredCall(server, caller, anchor);
        String room = screen.audienceParam.getRoomId();
        // findFirst().get() throws if the screen holds no such fragment, which fails the test
        // here.
        BasePlayAndPushFragment call = (BasePlayAndPushFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BasePlayAndPushFragment).findFirst().get();

        // Holding is expressed as separate down and up touch events, with checks made between
        // them.
        call.baseSpeechText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor(() -> ImModuleAccess.lastSignal(server, anchor.id, "speeching") != null);
        assertTrue(ImModuleAccess.lastSignal(server, anchor.id, "speeching").getBooleanValue("is_speeching"));
        assertEquals(room, ImModuleAccess.lastSignal(server, anchor.id, "speeching").getString("zego_room_id"));
        assertEquals(View.VISIBLE, call.speechTextLayout.getVisibility());
        call.baseSpeechText.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The wait polls the latest signal, so it ends only after the release has sent a new
        // signal with is_speeching false.
        waitFor(() -> !ImModuleAccess.lastSignal(server, anchor.id, "speeching").getBooleanValue("is_speeching"));
        assertEquals(View.GONE, call.speechTextLayout.getVisibility());

        assertEquals(View.GONE, call.otherSideSpeechingLayout.getVisibility());
        MatchAccess.speaking(server, anchor, caller.id, room, true);
        waitFor(() -> call.otherSideSpeechingLayout.getVisibility() == View.VISIBLE);
        // Asha is the nickname that answeredCall set on the anchor's UserBean when it placed the
        // call.
        assertEquals("Asha", call.otherSideSpeakingName.getText().toString());
    }

}
