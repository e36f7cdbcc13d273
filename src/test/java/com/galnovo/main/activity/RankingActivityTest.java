package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.match.RankingAnchorFragment;
import app.res2.R;
import app.res3.AppSession;
import standin.ServerCase;
import standin.State;

/** The charm ranking lists the anchors by what they earned: three on the podium, the rest below, and my own place. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class RankingActivityTest extends ServerCase {
    private State.User anchor(String mobile, String name, int earned) {
        State.User user = server.state.newUser(mobile);
        user.profile.put("user_nicename", name);
        user.profile.put("votes", earned);
        return user;
    }

    @Test
    public void anchorsAreRankedByEarnings() throws Exception {
        anchor("9876500041", "Asha", 300);
        anchor("9876500042", "Bina", 500);
        anchor("9876500043", "Devi", 50);
        State.User me = anchor("9876500044", "Meera", 200);
        me.token = server.state.newToken();
        AppSession.getInstance().setLoginInfo(me.id, me.token, false);
        AppSession.getInstance().user = JSON.parseObject(me.profile.toJSONString(), UserBean.class);

        // As the home tab opens it.
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankingActivity.class)).setup().get();
        RankingAnchorFragment ranking = (RankingAnchorFragment) activity.getCurrentFragment();
        waitFor(() -> ranking.getRankList() != null);
        assertEquals("Bina", text(activity, R.id.tvNumOneName));
        assertEquals("500", text(activity, R.id.tvNumOneCoin));
        assertEquals("Asha", text(activity, R.id.tvNumTwoName));
        assertEquals("Meera", text(activity, R.id.tvNumThreeName));
        assertEquals(1, ranking.getRankList().size());
        assertEquals("Devi", ranking.getRankList().get(0).user.nickname);
        assertEquals("3", text(activity, R.id.tv_rank));
        assertEquals("100", text(activity, R.id.tv_gold_distance));
    }

    private static String text(RankingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
