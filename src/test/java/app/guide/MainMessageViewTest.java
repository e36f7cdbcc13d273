package app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.bean.ConfigBean;
import com.galnovo.common.bean.UserBean;
import com.galnovo.flipmatch.StartApp;
import com.galnovo.im.bean.ImUserBean;
import com.galnovo.main.activity.MainActivity;
import com.tencent.imsdk.TIMManager;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.call.ImMessageHandler2;
import app.common.AppPrefs;
import app.res3.AppSession;
import standin.ImModuleAccess;
import standin.ServerCase;
import standin.State;

/** The messages tab lists the conversations the IM core holds, and a new message updates its row. */
@RunWith(RobolectricTestRunner.class)
public class MainMessageViewTest extends ServerCase {
    @After
    public void logOutIm() {
        TIMManager.getInstance().logout(null);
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
        AppSession.getInstance().config = JSON.parseObject(server.state.config.toJSONString(), ConfigBean.class);
        AppPrefs.getInstance().prefs.edit().putString("txImUserSign", ImModuleAccess.sig(me)).apply();
        ImMessageHandler2.getInstance().loginIm(me.id);
        assertTrue(StartApp.waitFor(() -> AppSession.getInstance().pushEnabled ? true : null, 10000));
        ImModuleAccess.send(server, peer.id, me.id, "first");
        waitFor(() -> !TIMManager.getInstance().getConversationList().isEmpty());

        StartApp.host();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.selectTab(3);
        MainMessageView messages = (MainMessageView) activity.getPages()[3];
        ImUserBean row = StartApp.waitFor(() -> find(messages, peer.id, "first"), 10000);
        assertEquals(1, row.getUnReadCount());

        ImModuleAccess.send(server, peer.id, me.id, "second");
        row = StartApp.waitFor(() -> find(messages, peer.id, "second"), 10000);
        assertEquals(2, row.getUnReadCount());
    }

    private static ImUserBean find(MainMessageView view, String uid, String text) {
        List<ImUserBean> rows = view.imMessageAdapter.getConversations();
        int i = view.imMessageAdapter.indexOfUser(uid);
        return rows != null && i >= 0 && text.equals(rows.get(i).getLastMessage()) ? rows.get(i) : null;
    }
}
