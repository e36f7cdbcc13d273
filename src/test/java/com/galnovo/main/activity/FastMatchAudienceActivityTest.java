/*
 * Runs fast match from the main screen's third tab against a server where an anchor waits. The
 * first continue tap matches her and shows her name; the second sends a call signal carrying the
 * price and a room id. When she answers, the started call screen is built from the recorded intent
 * and opens that room. The coin balance then drops by one minute's price, and only one invite
 * signal exists.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galnovo.one.activity.ChatV2AudienceActivity;
import com.galnovo.one.activity.ChatV2AudienceActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.guide.FastMatchHolder;
import app.match.FastMatchFragment;
import app.res2.R;
import standin.ImModuleAccess;
import standin.MatchAccess;
import standin.ServerCase;
import standin.State;

/**
 * Fast match from the main screen's match tab: a waiting anchor is offered; calling her sends one invite at the
 * room's price, and her first answer opens the call, charged from that minute.
 */
@RunWith(RobolectricTestRunner.class)
public class FastMatchAudienceActivityTest extends ServerCase {

    @Test
    public void matchedAnchorIsInvitedOnceAndTheCallIsChargedFromHerFirstAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera and microphone are granted so the call can open without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        State.User me = ChatV2AudienceActivityTest.storedUser(server);
        // A balance of 500 coins lets the later drop to 440 be checked exactly.
        me.profile.put("coin", 500);
        State.User anchor = server.state.newUser("9876500062");
        anchor.token = server.state.newToken();
        anchor.profile.put("user_nicename", "Priya");
        // The anchor is put in the server's waiting state so matching can offer her.
        MatchAccess.anchorWaits(server, anchor);
        MainActivity main = ChatV2AudienceActivityTest.startSession();

        main.getTabs().get(2).performClick();
        FastMatchHolder tab = (FastMatchHolder) main.getPages()[2];
        // The match fragment and its view are made after the tab opens, so both are waited for
        // before the page is read.
        waitFor(() -> tab.getMatchFragment() != null && tab.getMatchFragment().getView() != null);
        FastMatchFragment fragment = tab.getMatchFragment();
        View page = fragment.requireView();
        page.findViewById(R.id.fast_match_enter_fragment_continue_button).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the request goes 500 ms after the loading shows
        waitFor(() -> fragment.getMatchedAnchor() != null);
        // The matched anchor's uid is the waiting anchor's id.
        assertEquals(anchor.id, fragment.getMatchedAnchor().uid);
        assertEquals("Priya", ((TextView) page.findViewById(R.id.fast_match_enter_fragment_matched_anchor_name)).getText().toString());

        // The second tap on the same button now calls the matched anchor instead of matching
        // again.
        page.findViewById(R.id.fast_match_enter_fragment_continue_button).performClick();
        waitFor(() -> ImModuleAccess.lastSignal(server, anchor.id, "call") != null);
        JSONObject invite = ImModuleAccess.lastSignal(server, anchor.id, "call");
        // Action 0 marks the signal as an invite; its price is 60 and its room id is kept for her
        // answer.
        assertEquals(0, invite.getIntValue("action"));
        assertEquals("60", invite.getString("price"));
        String showId = invite.getString("zego_room_id");

        // She answers into the same room the invite named.
        MatchAccess.anchorAnswers(server, anchor, me.id, showId);
        // A one-slot array lets the polling lambda keep the intent it found, since a local set
        // inside a lambda has to be effectively final.
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        ChatV2AudienceActivity call = Robolectric.buildActivity(ChatV2AudienceActivity.class, opened[0]).setup().get();
        // The call screen opens the room named in the invite.
        assertEquals(showId, call.audienceParam.getRoomId());
        // 500 coins less the invite's price of 60 for the first minute gives 440.
        waitFor(() -> MatchAccess.coins(server, me) == 440);
        assertEquals(440, MatchAccess.coins(server, me)); // the first minute, charged from her first answer
        // Counting action 0 signals to the anchor proves the answer caused no second invite.
        assertEquals(1, ImModuleAccess.signals(server, anchor.id, "call").stream()
                .filter(signal -> signal.getIntValue("action") == 0).count()); // and no second invite
    }
}
