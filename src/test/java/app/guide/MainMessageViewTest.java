package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.UserBean;
import com.galnovo.im.bean.ImUserBean;
import com.galnovo.main.activity.MainActivity;
import com.tencent.imsdk.TIMManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.call.ImMessageHandler2;
import app.common.AppPrefs;
import app.res3.AppSession;
import standin.ImModuleAccess;
import standin.StandInServer;
import standin.State;

/** The messages tab lists the conversations the IM core holds, and a new message updates its row. */
@RunWith(RobolectricTestRunner.class)
public class MainMessageViewTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
    }

    @After
    public void tearDown() {
        TIMManager.getInstance().logout(null);
        server.stop();
    }

    @Test
    public void conversationListedAndUpdated() throws Exception {
        State.User me;
        State.User peer;
        synchronized (server.state) {
            me = server.state.newUser("9876500021");
            me.token = server.state.newToken();
            peer = server.state.newUser("9876500022");
            peer.token = server.state.newToken();
            peer.profile.put("user_nickname", "Peer");
        }
        AppSession.getInstance().setLoginInfo(me.id, me.token, true);
        AppSession.getInstance().user = JSON.parseObject(me.profile.toJSONString(), UserBean.class);
        AppPrefs.getInstance().prefs.edit().putString("txImUserSign", ImModuleAccess.sig(me)).apply();
        ImMessageHandler2.getInstance().loginIm(me.id);
        assertTrue(waitFor(() -> AppSession.getInstance().pushEnabled ? true : null));
        ImModuleAccess.send(server, peer.id, me.id, "first");
        waitFor(() -> TIMManager.getInstance().getConversationList().isEmpty() ? null : true);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainMessageView messages = new MainMessageView(activity, activity.content);
        messages.create();
        messages.onVisible();
        ImUserBean row = waitFor(() -> find(messages, peer.id, "first"));
        assertEquals(1, row.getUnReadCount());

        ImModuleAccess.send(server, peer.id, me.id, "second");
        row = waitFor(() -> find(messages, peer.id, "second"));
        assertEquals(2, row.getUnReadCount());
    }

    private static ImUserBean find(MainMessageView view, String uid, String text) {
        List<ImUserBean> rows = view.imMessageAdapter.getConversations();
        int i = view.imMessageAdapter.indexOfUser(uid);
        return rows != null && i >= 0 && text.equals(rows.get(i).getLastMessage()) ? rows.get(i) : null;
    }

    interface Probe<T> {
        T get();
    }

    private static <T> T waitFor(Probe<T> probe) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        T value;
        while ((value = probe.get()) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return value;
    }
}
