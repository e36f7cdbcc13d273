package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.UserBean;
import com.galnovo.common.event.ChatRechargeResultEvent;
import com.galnovo.common.http.CommonHttpUtil;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.dialog2.MatchGenderChoiceDialog;
import app.event.EventBusHelper;
import app.guide.MatchSettingPanel;
import app.match.GenderOption;
import app.match.MainMatchV3PrepareFragment;
import app.res2.R;
import app.res3.AppSession;
import standin.MatchAccess;
import standin.ServerCase;
import standin.State;

/** Random match: matched, cancel, hang up, and the paid gender choice of the match tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.welsario.WelsaRioVideoActivityTest.App.class)
public class MatchAudienceActivityTest extends ServerCase {
    private State.User me;

    @After
    public void forgetGender() {
        GenderOption.GenderSetting.INSTANCE.setGender(GenderOption.Both); // the choice lives as long as the process
    }

    @Before
    public void logInMale() throws Exception {
        me = logIn("9876500051");
        me.profile.put("sex", 1);
        me.profile.put("coin", 0); // as a new account has (Login)
        AppSession.getInstance().user = JSON.parseObject(me.profile.toJSONString(), UserBean.class);
        CommonHttpUtil.getConfig(null); // as the app loads it at start
        waitFor(() -> AppSession.getInstance().config != null);
    }

    private State.User anchorWaits(String mobile, String name, int sex) {
        State.User anchor = server.state.newUser(mobile);
        anchor.profile.put("user_nicename", name);
        anchor.profile.put("sex", sex);
        MatchAccess.anchorWaits(server, anchor);
        return anchor;
    }

    /** The match screen as the prepare page starts it (the chosen gender, the server's waiting times). */
    private MatchAudienceActivity startMatching() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchAudienceActivity.class)
                .putExtra("SELECTED_GENDER_OPTION", 0).putExtra("WAIT_TIME", 15).putExtra("EXIT_WAITING_TIME", 5)
                .putExtra("free_match_time", 3).putExtra("isFrontCamera", true);
        return Robolectric.buildActivity(MatchAudienceActivity.class, intent).setup().get();
    }

    @Test
    public void waitingAnchorIsMatched() throws Exception {
        State.User anchor = anchorWaits("9876500052", "Priya", 2);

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

    @Test
    public void hangingUpEndsTheMatch() throws Exception {
        anchorWaits("9876500052", "Priya", 2);
        MatchAudienceActivity activity = startMatching();
        waitFor(() -> activity.getMatchInfo() != null && activity.getMatchLoadingFragment().isHidden());
        String room = activity.getMatchInfo().getRoomId();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS); // the quit button shows after the exit waiting time

        activity.findViewById(R.id.ivQuit).performClick();
        waitFor(() -> MatchAccess.ended(server, room));
        assertTrue(MatchAccess.ended(server, room));
    }

    /** The match tab's prepare page, as the main screen shows it with the server's match settings. */
    private MainMatchV3PrepareFragment openPreparePage() throws Exception {
        com.galnovo.flipmatch.StartApp.host(); // as a device starts the process
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        MatchSettingPanel panel = new MatchSettingPanel(main, main.getContent(), true);
        panel.setNeedsRefresh(true); // as MainActivity.selectTab shows a tab page
        panel.show();
        Fragment[] page = new Fragment[1];
        waitFor(() -> (page[0] = main.getSupportFragmentManager().findFragmentByTag("f0")) != null && page[0].isResumed());
        return (MainMatchV3PrepareFragment) page[0];
    }

    /**
     * Taps "female" once the dialog shows the user's balance on the server and no earlier balance answer is still on
     * its way (an answer read before the coins changed would show the old balance again after the new one).
     */
    private void pickFemale(MatchGenderChoiceDialog dialog) throws Exception {
        int coins = MatchAccess.coins(server, me);
        waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0
                && String.valueOf(coins).contentEquals(dialog.getBalanceText().getText()));
        dialog.getFemaleLayout().performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void paidGenderNeedsCoinsAndMatchesOnlyThatGender() throws Exception {
        MatchAccess.noFreeMatches(server, me);
        anchorWaits("9876500053", "Arjun", 1);
        State.User female = anchorWaits("9876500052", "Priya", 2);
        MainMatchV3PrepareFragment prepare = openPreparePage();

        prepare.requireView().findViewById(R.id.ll_choice_gender).performClick();
        ShadowLooper.idleMainLooper();
        MatchGenderChoiceDialog dialog = (MatchGenderChoiceDialog) prepare.getChildFragmentManager().findFragmentByTag("matchGenderChoiceDialog");
        pickFemale(dialog); // no coins: recharge opens, the choice stays
        assertEquals(RechargeDialogActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(GenderOption.Both, GenderOption.GenderSetting.INSTANCE.getGender());

        MatchAccess.setCoins(server, me, 50);
        EventBusHelper.getInstance().post(new ChatRechargeResultEvent(true)); // as the recharge screen tells of a payment
        pickFemale(dialog);
        assertEquals(GenderOption.Female, GenderOption.GenderSetting.INSTANCE.getGender());

        MatchAudienceActivity activity = startMatching();
        waitFor(() -> activity.getMatchInfo() != null);
        assertEquals(female.id, activity.getMatchInfo().getId());
        assertEquals(30, MatchAccess.coins(server, me));
    }
}
