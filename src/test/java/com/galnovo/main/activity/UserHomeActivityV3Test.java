/*
 * Opens another user's home the way the app does and checks it against the server state. openHome
 * copies the logged-in user's server profile into the session, routes to the home activity, builds
 * it from the intent that was started, and waits for the user bean. Each test logs in, prepares
 * the other user on the server, then drives the page: follow, age, a report from the menu or from
 * a feed, and album paging. Where the other user's own action is needed, the test calls the
 * server's HTTP API with that user's token before logging in as the viewer.
 */
package com.galnovo.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galnovo.common.bean.UserBean;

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
import app.res3.AppSession;
import app.res3.ResIds;
import java.io.InputStream;
import java.net.URL;
import standin.StandInServer;
import standin.ServerCase;
import standin.State;

/**
 * Another user's home shows him from the server; following him is kept there and shown when his
 * home opens again; a report from his menu, and one on a feed of his, reach the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WelsaRioVideoActivityTest.App.class)
public class UserHomeActivityV3Test extends ServerCase {
    /** The home of uid as the app opens it (its route), once the server's answer is shown. */
    private UserHomeActivityV3 openHome(String uid) throws Exception {
        // what the login leaves in the session
        AppSession.getInstance().user = JSON.parseObject(server.state.usersById.get(AppSession.getInstance().getUid()).profile.toJSONString(), UserBean.class);
        // The route starts the activity through the app. The started intent is taken from the
        // application's shadow so its extras reach the built activity.
        AppRouter.openUserHome(uid, false, "test");
        UserHomeActivityV3 home = Robolectric.buildActivity(UserHomeActivityV3.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // getUserBean stays null until the server's answer is shown, so callers can read the views
        // as soon as this returns.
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

        // A fresh activity asks the server again, so seeing Following there shows the follow was
        // stored on the server and not only in the first page.
        assertEquals("Following", text(openHome(other.id), R.id.btnUserHomeFollow));
    }

    @Test
    public void showsHisAgeInWholeYears() throws Exception {
        logIn("9876500038");
        State.User other = server.state.newUser("9876500039");
        // Thirty years back plus one day puts the birthday tomorrow, so the whole-year age is 29,
        // not 30. Period.between gives that same count.
        java.time.LocalDate birthday = java.time.LocalDate.now().minusYears(30).plusDays(1); // his birthday is tomorrow
        other.profile.put("birthday", birthday.toString());

        UserHomeActivityV3 home = openHome(other.id);
        assertEquals(String.valueOf(java.time.Period.between(birthday, java.time.LocalDate.now()).getYears()),
                text(home, R.id.tvUserHomeAge));
    }

    /** Picks the menu's first item ("Report") and the second reason of the report dialog (tag) that opens. */
    private static void report(UserHomeActivityV3 home, String tag) throws Exception {
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(ResIds.container)).getChildAt(0).performClick();
        // Idling runs the pending fragment transaction, so the report dialog can be found by its
        // tag.
        ShadowLooper.idleMainLooper();
        ReportDialog report = (ReportDialog) home.getSupportFragmentManager().findFragmentByTag(tag);
        LinearLayout options = report.getDialog().findViewById(ResIds.report_v3_dialog_report_options_container);
        // The reason rows are added later, so the test waits for at least two before clicking the
        // one at index 1.
        waitFor(() -> options.getChildCount() > 1);
        options.getChildAt(1).performClick();
    }

    @Test
    public void reportFromHisMenuReachesServer() throws Exception {
        logIn("9876500033");
        State.User other = server.state.newUser("9876500034");

        UserHomeActivityV3 home = openHome(other.id);
        home.findViewById(R.id.btnUserHomeMore).performClick();
        report(home, "CommonReportDialogV2");

        waitFor(() -> !server.state.social.reports.isEmpty());
        JSONObject filed = server.state.social.reports.get(0);
        assertEquals(other.id, filed.getString("touid"));
        // A report from the home menu is filed with type 1 and option_id 2, for the reason at
        // index 1.
        assertEquals(1, filed.getIntValue("type"));
        assertEquals(2, filed.getIntValue("option_id"));
    }

    @Test
    public void albumLoadsItsNextPage() throws Exception {
        // He logs in first so his token can add photos. The later login makes the viewer the
        // session user.
        State.User other = logIn("9876500038"); // his device puts 21 photos in his album
        for (int i = 0; i < 21; i++) {
            // Each request goes straight to the server's Photo.SetPhoto service, and the body is
            // read fully so the call completes before the next one.
            try (InputStream in = new URL("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/appapi/?service=Photo.SetPhoto&uid="
                    + other.id + "&token=" + other.token + "&thumb=photo" + i + ".jpg").openStream()) {
                in.readAllBytes();
            }
        }
        logIn("9876500039");

        UserHomeActivityV3 home = openHome(other.id);
        waitFor(() -> home.getRefreshHelper().getAlbumList() != null);
        RecyclerView album = home.findViewById(R.id.rvUserHomeAlbum);
        // The scroll only takes effect once the list is measured and laid out, which the next
        // lines do. The test then waits for all 21 photos.
        album.scrollToPosition(album.getAdapter().getItemCount() - 1); // to the album's end
        album.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        album.layout(0, 0, 480, 1600);
        waitFor(() -> home.getRefreshHelper().getAlbumList().size() == 21);
        assertEquals(21, home.getRefreshHelper().getAlbumList().size());
    }

    @Test
    public void reportOnHisFeedReachesServer() throws Exception {
        logIn("9876500035");
        State.User other = logIn("9876500036"); // his device posts a feed
        try (InputStream in = new URL("http://127.0.0.1:" + StandInServer.DEFAULT_PORT + "/appapi/?service=Tweet.Create&uid="
                + other.id + "&token=" + other.token + "&content=Sunset").openStream()) {
            in.readAllBytes();
        }
        State.User me = logIn("9876500037");

        UserHomeActivityV3 home = openHome(other.id);
        waitFor(() -> home.feedAdapter.getFeeds().size() == 1);
        RecyclerView feeds = home.findViewById(R.id.rvUserHomeFeeds);
        feeds.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        feeds.layout(0, 0, 480, 1600);
        // Laying the list out creates row 0, whose more button opens the feed's menu and then the
        // ReportDialog.
        feeds.getChildAt(0).findViewById(R.id.more_button).performClick();
        report(home, "ReportDialog");

        waitFor(() -> !server.state.social.reports.isEmpty());
        JSONObject filed = server.state.social.reports.get(0);
        assertEquals(me.id, filed.getString("uid"));
        assertEquals(other.id, filed.getString("touid"));
        // Type 6, with an extra that carries the feed id, marks a report on a feed, unlike the
        // menu report's type 1.
        assertEquals(6, filed.getIntValue("type"));
        assertEquals("{\"feedId\":\"" + home.feedAdapter.getFeeds().get(0).getId() + "\"}", filed.getString("extra"));
    }
}
