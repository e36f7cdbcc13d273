package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.event.EventBusHelper;
import app.res3.AppSession;

import com.alibaba.fastjson.JSONObject;
import com.galnovo.flipmatch.StartApp;
import com.galnovo.im.bean.ImMessageBean;
import com.galnovo.im.event.ImUserMsgEvent;
import com.tencent.imsdk.TIMManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ImModuleAccess;
import standin.StandInServer;
import standin.State;

/** The IM core: login with the stored sig, a text to the peer, and the peer's answer coming in. */
@RunWith(RobolectricTestRunner.class)
public class ImMessageHandlerTest {
    private StandInServer server;
    private ImUserMsgEvent received;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Subscribe
    public void onImUserMsgEvent(ImUserMsgEvent event) {
        received = event;
    }

    @Test
    public void textGoesOutAndAnswerComesIn() throws Exception {
        String me = StartApp.storeLogin(server);
        State.User peer;
        synchronized (server.state) {
            peer = server.state.newUser("5550101");
            peer.token = server.state.newToken();
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putString("txImUserSign", ImModuleAccess.sig(server.state.usersById.get(me))).commit();
        AppSession.getInstance().uid = me;
        ImMessageHandler2 im = ImMessageHandler2.getInstance();
        im.loginIm(me);
        assertTrue(StartApp.waitFor(() -> AppSession.getInstance().pushEnabled ? true : null, 5000));

        // a text built and sent by the app reaches the peer's history on the server
        ImMessageBean hello = im.buildTextMessage(me, "hello", false);
        TIMManager.getInstance().getConversation(com.tencent.imsdk.TIMConversationType.C2C, peer.id)
                .sendMessage(hello.getTimRawMessage(), null);
        assertNotNull(StartApp.waitFor(() -> ImModuleAccess.lastText(server, peer.id), 5000));
        assertEquals("hello", ImModuleAccess.lastText(server, peer.id));

        // the peer's answer comes in as a conversation update
        EventBusHelper.getInstance().register(this);
        ImModuleAccess.send(server, peer.id, me, "hi there");
        ImUserMsgEvent event = StartApp.waitFor(() -> received, 5000);
        EventBusHelper.getInstance().unregister(this);
        assertEquals(peer.id, event.getUid());
        assertEquals("hi there", event.getLastMessage());
        assertEquals(1, event.getUnReadCount());
    }
}
