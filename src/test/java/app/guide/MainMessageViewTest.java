package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galnovo.flipmatch.StartApp;
import com.galnovo.im.bean.ImUserBean;
import com.galnovo.main.activity.MainActivity;
import com.galnovo.main.activity.SettingActivity;
import com.tencent.imsdk.TIMManager;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.res2.IdRes;
import app.res3.AppSession;
import standin.ImModuleAccess;
import standin.ServerCase;
import standin.State;

/**
 * A known user's phone login: the main screen's messages tab lists the conversation a peer sent, and a new message
 * updates its row; after his log out from settings and his next login the tab lists it still, and no login screen
 * stays under the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMessageViewTest extends ServerCase {
    /**
     * IM is logged out before StartApp.endProcess, so no IM login carries over into the next test.
     */
    @After
    public void logOutIm() throws Exception {
        TIMManager.getInstance().logout(null);
        StartApp.endProcess();
    }

    @Test
    public void knownUserLogsInAndConversationListedAndUpdated() throws Exception {
        // The user has no token; the phone login below gives him one.
        State.User me;
        State.User peer;
        synchronized (server.state) {
            me = server.state.newUser("2015550124");
            me.profile.put("id", me.id);
            me.profile.put("sex", 1);
            peer = server.state.newUser("9876500022");
            peer.token = server.state.newToken();
            peer.profile.put("user_nickname", "Peer");
        }
        // With no stored login the launch opens the login screen, which logInByPhone drives.
        Activity login = StartApp.launch(false);
        MainActivity activity = (MainActivity) StartApp.logInByPhone(server, login, me.mobile);
        // pushEnabled is awaited before any message is sent.
        assertTrue(StartApp.waitFor(() -> AppSession.getInstance().pushEnabled ? true : null, 10000));
        ImModuleAccess.send(server, peer.id, me.id, "first");
        activity.selectTab(3);
        MainMessageView messages = (MainMessageView) activity.getPages()[3];
        // find yields null until the peer's row shows "first".
        ImUserBean row = StartApp.waitFor(() -> find(messages, peer.id, "first"), 10000);
        assertEquals(1, row.getUnReadCount());

        // Message times are in seconds, and the list keeps a row whose time equals the new message's.
        Thread.sleep(1000);
        // The sleep above puts this message in a later second than "first", so the row is updated
        // rather than kept as it was.
        ImModuleAccess.send(server, peer.id, me.id, "second");
        row = StartApp.waitFor(() -> find(messages, peer.id, "second"), 10000);
        // Both messages are unread, so the count rises from 1 to 2.
        assertEquals(2, row.getUnReadCount());

        // Row id 6 is the row that openRow follows to SettingActivity.
        SettingActivity settings = (SettingActivity) MainMeViewHolderTest.openRow(activity, 6);
        settings.findViewById(IdRes.btn_logout).performClick();
        Activity loginAgain = StartApp.next();
        MainActivity again = (MainActivity) StartApp.logInByPhone(server, loginAgain, me.mobile);
        assertTrue(StartApp.waitFor(() -> AppSession.getInstance().pushEnabled ? true : null, 10000));
        again.selectTab(3);
        MainMessageView kept = (MainMessageView) again.getPages()[3];
        // After the new login the row keeps its last message and its unread count of 2.
        assertEquals(2, StartApp.waitFor(() -> find(kept, peer.id, "second"), 10000).getUnReadCount());

        // the login screens closed once the main screen opened: a back press leaves the app
        assertTrue(login.isFinishing());
        again.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(again.isFinishing());
        assertTrue(loginAgain.isFinishing());
    }

    @Test
    public void emptyMessagesTabEndsItsRefresh() throws Exception {
        State.User me;
        synchronized (server.state) {
            me = server.state.newUser("2015550125");
            me.profile.put("id", me.id);
            me.profile.put("sex", 1);
        }
        MainActivity activity = (MainActivity) StartApp.logInByPhone(server, StartApp.launch(false), me.mobile);
        assertTrue(StartApp.waitFor(() -> AppSession.getInstance().pushEnabled ? true : null, 10000));
        activity.selectTab(3);
        MainMessageView messages = (MainMessageView) activity.getPages()[3];
        // The lambda yields null while the list is refreshing, so the wait ends only once the
        // empty tab has stopped.
        assertEquals(Boolean.TRUE, StartApp.waitFor(() -> messages.refreshLayout.isRefreshing() ? null : true, 10000));
    }

    /**
     * indexOfUser gives a negative index when the peer has no row; the row is returned only when
     * its last message equals text, so callers can wait for one message.
     */
    private static ImUserBean find(MainMessageView view, String uid, String text) {
        List<ImUserBean> rows = view.imMessageAdapter.getConversations();
        int i = view.imMessageAdapter.indexOfUser(uid);
        return rows != null && i >= 0 && text.equals(rows.get(i).getLastMessage()) ? rows.get(i) : null;
    }
}
