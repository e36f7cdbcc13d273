package call;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.galnovo.common.http.HttpCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.res3.AppSession;
import mb.CallActions;
import standin.StandInServer;
import standin.State;

/**
 * Job 1 (the requests of the call screens, which wait for the shared hubs): a caller who can pay the
 * first minute gets a room, each minute moves the anchor's price over, and charging stops the call
 * once the balance runs out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.galnovo.common.http.HttpClientTest.App.class)
public class CallChargeTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for one answer: its code and first info entry. */
    static class Answer extends HttpCallback {
        int code = -1;
        String info;

        @Override
        public void onSuccess(int code, String msg, String[] info) {
            this.info = info != null && info.length > 0 ? info[0] : null;
            this.code = code;
        }

        Answer await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (code == -1 && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Test
    public void chargesByTheMinuteUntilTheBalanceRunsOut() throws Exception {
        State.User caller = server.state.newUser("1000");
        caller.token = server.state.newToken();
        caller.profile.put("coin", 130);
        State.User anchor = server.state.newUser("2000");
        anchor.profile.put("price_video", 60);
        AppSession.getInstance().setLoginInfo(caller.id, caller.token, false);

        Answer open = new Answer();
        CallHelper.startCall(anchor.id, 1, open);
        assertEquals(0, open.await().code);
        String showId = JSON.parseObject(open.info).getString("showid");

        Answer first = new Answer();
        CallActions.timeCharge(anchor.id, showId, first);
        assertEquals("70", JSON.parseObject(first.await().info).getString("coin"));
        Answer second = new Answer();
        CallActions.timeCharge(anchor.id, showId, second);
        assertEquals("10", JSON.parseObject(second.await().info).getString("coin"));
        Answer third = new Answer();
        CallActions.timeCharge(anchor.id, showId, third);
        assertEquals(1008, third.await().code);
        assertEquals(120, anchor.profile.getIntValue("votes"));
    }
}
