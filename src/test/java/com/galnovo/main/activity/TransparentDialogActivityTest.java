/*
 * Checks that the anchor's fast-match prompt gives up on an unanswered call. An audience user with
 * 500 coins logs in and requests a room with the anchor through CallActions.requestRoom, and the
 * returned showid identifies the call. The session then switches to the anchor, and the prompt
 * opens through its ARouter route with a ChatV2AnchorParam. The test advances the main looper in
 * 100 ms steps. After 3 s the call status must still be 0, and within 10 s of real time it must
 * become 2, with the prompt finishing.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.ChatV2AnchorParam;
import com.galnovo.common.http.HttpCallback;
import com.galnovo.common.welsario.WelsaRioVideoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.res2.R;
import app.res3.AppSession;
import mb.CallActions;
import standin.MatchAccess;
import standin.ServerCase;
import standin.State;

/** Fast match, the anchor's side: an unanswered call is refused once the server's waiting time has run out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelsaRioVideoActivityTest.App.class)
public class TransparentDialogActivityTest extends ServerCase {
    @Test
    public void unansweredCallIsRefusedWhenTheTimeRunsOut() throws Exception {
        State.User audience = logIn("9876500081");
        audience.profile.put("coin", 500);
        State.User anchor = server.state.newUser("9876500082");
        anchor.token = server.state.newToken();
        // A one-element array lets the anonymous callback hand the showid back to the test thread.
        String[] room = new String[1];
        CallActions.requestRoom(anchor.id, null, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                room[0] = JSON.parseObject(info[0]).getString("showid");
            }
        });
        waitFor(() -> room[0] != null);

        // The switch to the anchor comes only after the room exists, because requestRoom ran under
        // the audience's login.
        AppSession.getInstance().setLoginInfo(anchor.id, anchor.token, false);
        ChatV2AnchorParam param = new ChatV2AnchorParam();
        param.setAudienceId(audience.id);
        param.setAudienceName("Ravi");
        param.setRoomId(room[0]);
        param.setFastMatch(true);
        ARouter.getInstance().build("/main/TransparentDialogActivity").withParcelable("fastMatchParam", param).navigation();
        TransparentDialogActivity prompt = Robolectric.buildActivity(TransparentDialogActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("Ravi", ((TextView) prompt.findViewById(R.id.tv_fm_name)).getText().toString());

        idle(30); // 3 s: still ringing
        assertEquals(0, MatchAccess.callStatus(server, room[0]));
        // Real time bounds the loop. Each idle step moves the looper clock 100 ms and sleeps 20
        // ms, so the server can answer between steps.
        long end = System.currentTimeMillis() + 10000;
        while (MatchAccess.callStatus(server, room[0]) != 2 && System.currentTimeMillis() < end) {
            idle(1);
        }
        assertEquals(2, MatchAccess.callStatus(server, room[0]));
        assertTrue(prompt.isFinishing());
    }

    /** Lets the server answer and the clock move on by steps of 100 ms. */
    private static void idle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The sleep gives other threads real time to post their results to the main looper
            // before the next step.
            Thread.sleep(20);
        }
    }
}
