package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.galnovo.common.welsario.WelsaRioVideoActivityTest;
import com.galnovo.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.common.AppRouter;
import app.dialog3.ReportDialog;
import app.res3.ResIds;
import standin.ServerCase;
import standin.State;

/**
 * Another user's home shows him from the server; following him is kept there and shown when his
 * home opens again; a report from his menu reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelsaRioVideoActivityTest.App.class)
public class UserHomeActivityV3Test extends ServerCase {
    /** The home of uid as the app opens it (its route), once the server's answer is shown. */
    private UserHomeActivityV3 openHome(String uid) throws Exception {
        AppRouter.openUserHome(uid, false, "test");
        UserHomeActivityV3 home = Robolectric.buildActivity(UserHomeActivityV3.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        waitFor(() -> home.getUserBean() != null);
        return home;
    }

    private static String text(UserHomeActivityV3 home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndFollows() throws Exception {
        State.User me = logIn("9876500031");
        State.User other = server.state.newUser("9876500032");
        other.profile.put("user_nicename", "Anaya");

        UserHomeActivityV3 home = openHome(other.id);
        assertEquals("Anaya", text(home, R.id.tvUserHomeName));
        assertEquals(other.id, text(home, R.id.tvUserHomeId));
        assertEquals("Follow", text(home, R.id.btnUserHomeFollow));

        home.findViewById(R.id.btnUserHomeFollow).performClick();
        waitFor(() -> home.getFollowed() == 1);
        assertEquals("Following", text(home, R.id.btnUserHomeFollow));

        assertEquals("Following", text(openHome(other.id), R.id.btnUserHomeFollow));
    }

    @Test
    public void reportFromHisMenuReachesServer() throws Exception {
        logIn("9876500033");
        State.User other = server.state.newUser("9876500034");

        UserHomeActivityV3 home = openHome(other.id);
        home.findViewById(R.id.btnUserHomeMore).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((LinearLayout) menu.findViewById(ResIds.container)).getChildAt(0).performClick(); // "Report"
        ShadowLooper.idleMainLooper();
        ReportDialog report = (ReportDialog) home.getSupportFragmentManager().findFragmentByTag("CommonReportDialogV2");
        LinearLayout options = report.getDialog().findViewById(ResIds.report_v3_dialog_report_options_container);
        waitFor(() -> options.getChildCount() > 1);
        options.getChildAt(1).performClick();

        waitFor(() -> !server.state.social.reports.isEmpty());
        JSONObject filed = server.state.social.reports.get(0);
        assertEquals(other.id, filed.getString("touid"));
        assertEquals(1, filed.getIntValue("type"));
        assertEquals(2, filed.getIntValue("option_id"));
    }
}
