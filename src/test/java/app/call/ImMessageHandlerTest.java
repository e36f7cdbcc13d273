package app.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.event.EventBusHelper;
import app.res3.AppSession;

import com.galnovo.flipmatch.StartApp;
import com.galnovo.im.event.ImUserMsgEvent;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ImModuleAccess;
import standin.ServerCase;
import standin.StandInServer;
import standin.State;

/** The IM core: a text to the peer goes through the server, the peer's answer comes in as a conversation update, and what he sends while I am logged out comes at my next login. */
@RunWith(RobolectricTestRunner.class)
public class ImMessageHandlerTest extends ServerCase {
    private ImUserMsgEvent received;

    @After
    public void logOutIm() {
        TIMManager.getInstance().logout(null);
    }

    @Subscribe
    public void onImUserMsgEvent(ImUserMsgEvent event) {
        received = event;
    }

    @Test
    public void textGoesOutAndAnswerComesIn() throws Exception {
        String me;
        State.User peer;
        synchronized (server.state) {
            State.User user = server.state.newUser("5550100");
            user.token = server.state.newToken();
            me = user.id;
            peer = server.state.newUser("5550101");
            peer.token = server.state.newToken();
        }
        AppSession.getInstance().uid = me;
        StartApp.host();
        ImMessageHandler handler = new ImMessageHandler();
        assertTrue(AppSession.getInstance().imInitialized);
        logInIm(server, me);

        // a text sent in the conversation reaches the peer's history on the server
        TIMMessage hello = new TIMMessage();
        TIMTextElem text = new TIMTextElem();
        text.setText("hello");
        hello.addElement(text);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, handler.toConversationId(peer.id))
                .sendMessage(hello, null);
        assertEquals("hello", StartApp.waitFor(() -> ImModuleAccess.lastText(server, peer.id), 5000));

        // the peer's answer comes in as a conversation update
        EventBusHelper.getInstance().register(this);
        ImModuleAccess.send(server, peer.id, me, "hi there");
        ImUserMsgEvent event = StartApp.waitFor(() -> received, 5000);
        assertEquals(peer.id, event.getUid());
        assertEquals("hi there", event.getLastMessage());
        assertEquals(1, event.getUnReadCount());

        // what the peer sends while I am logged out comes at my next login, once, into the conversation kept from before
        ImMessageHandler2.getInstance().logoutIm();
        ImModuleAccess.send(server, peer.id, me, "while you were away");
        received = null;
        logInIm(server, me);
        event = StartApp.waitFor(() -> received, 5000);
        EventBusHelper.getInstance().unregister(this);
        assertEquals("while you were away", event.getLastMessage());
        assertEquals(2, event.getUnReadCount());
    }

    /** Logs uid in to IM with the signature the server made for it; fails the test unless it succeeds. */
    public static void logInIm(StandInServer server, String uid) throws InterruptedException {
        boolean[] loggedIn = new boolean[1];
        TIMManager.getInstance().login(uid, ImModuleAccess.sig(server.state.usersById.get(uid)), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                loggedIn[0] = true;
            }
        });
        assertTrue(StartApp.waitFor(() -> loggedIn[0] ? true : null, 5000));
    }
}
