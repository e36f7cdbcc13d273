package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.http.CommonHttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.res2.R;
import app.res3.AppSession;
import standin.MatchAccess;
import standin.StandInServer;
import standin.State;

/** Random match: a waiting anchor is matched and shown on the match screen; leaving while waiting takes me out of the queue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class MatchAudienceActivityTest {
    private StandInServer server;
    private State.User me;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
        me = server.state.newUser("9876500051");
        me.token = server.state.newToken();
        me.profile.put("sex", 1);
        AppSession.getInstance().setLoginInfo(me.id, me.token, false);
        AppSession.getInstance().user = JSON.parseObject(me.profile.toJSONString(), UserBean.class);
        CommonHttpUtil.getConfig(null); // as the app loads it at start
        waitFor(() -> AppSession.getInstance().config != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** The match screen as the prepare page starts it (both genders, the server's waiting times). */
    private MatchAudienceActivity startMatching() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchAudienceActivity.class)
                .putExtra("SELECTED_GENDER_OPTION", 0).putExtra("WAIT_TIME", 15).putExtra("EXIT_WAITING_TIME", 5)
                .putExtra("free_match_time", 3).putExtra("isFrontCamera", true);
        return Robolectric.buildActivity(MatchAudienceActivity.class, intent).setup().get();
    }

    @Test
    public void waitingAnchorIsMatched() throws Exception {
        State.User anchor = server.state.newUser("9876500052");
        anchor.profile.put("user_nicename", "Priya");
        anchor.profile.put("sex", 2);
        MatchAccess.anchorWaits(server, anchor);

        MatchAudienceActivity activity = startMatching();
        waitFor(() -> activity.getMatchInfo() != null);
        assertEquals(anchor.id, activity.getMatchInfo().getId());
        assertEquals("Priya", ((TextView) activity.findViewById(R.id.tvAudienceName)).getText().toString());
        assertFalse(MatchAccess.audienceWaits(server, me.id));
    }

    @Test
    public void backWhileWaitingCancels() throws Exception {
        MatchAudienceActivity activity = startMatching();
        waitFor(() -> MatchAccess.audienceWaits(server, me.id));
        assertTrue(MatchAccess.audienceWaits(server, me.id));

        activity.onBackPressed();
        waitFor(() -> !MatchAccess.audienceWaits(server, me.id));
        assertFalse(MatchAccess.audienceWaits(server, me.id));
        assertTrue(activity.isFinishing());
    }
}
