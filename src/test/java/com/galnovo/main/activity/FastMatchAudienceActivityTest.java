package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.welsario.WelsaRioVideoActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.common.AppRouter;
import app.match.FastMatchFragment;
import app.res2.R;
import app.res3.AppSession;
import standin.MatchAccess;
import standin.ServerCase;
import standin.State;

/** Fast match: a waiting anchor is offered, and calling her opens a room on the server for the call screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelsaRioVideoActivityTest.App.class)
public class FastMatchAudienceActivityTest extends ServerCase {

    @Test
    public void waitingAnchorIsOfferedAndCalled() throws Exception {
        State.User me = logIn("9876500061");
        me.profile.put("coin", 500);
        State.User anchor = server.state.newUser("9876500062");
        anchor.profile.put("user_nicename", "Priya");
        MatchAccess.anchorWaits(server, anchor);
        AppSession.getInstance().user = JSON.parseObject(me.profile.toJSONString(), UserBean.class);

        AppRouter.navigateToFastMatchAudience(null, null, null);
        FastMatchAudienceActivity activity = Robolectric.buildActivity(FastMatchAudienceActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        FastMatchFragment fragment = (FastMatchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);

        activity.findViewById(R.id.fast_match_enter_fragment_continue_button).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS); // the request goes 500 ms after the loading shows
        waitFor(() -> fragment.getMatchedAnchor() != null);
        assertEquals(anchor.id, fragment.getMatchedAnchor().uid);
        assertEquals("Priya", ((TextView) activity.findViewById(R.id.fast_match_enter_fragment_matched_anchor_name)).getText().toString());

        activity.findViewById(R.id.fast_match_enter_fragment_continue_button).performClick();
        waitFor(() -> fragment.getAudienceParam() != null);
        assertEquals(anchor.id, fragment.getAudienceParam().getAnchorId());
        assertNotNull(fragment.getAudienceParam().getRoomId());
    }
}
