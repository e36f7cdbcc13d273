package standin;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import app.res3.AppSession;
import com.lzy.okgo.OkGo;

/** For tests: the stand-in server runs on its port during each test; a user logs in on it. */
public abstract class ServerCase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        // the app's requests still on their way are answered before the looper is reset for the next test
        okhttp3.Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        for (long end = System.currentTimeMillis() + 2000; calls.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        server.stop();
    }

    /** A new user on the server, logged in in the app's session as after Login.userLogin. */
    protected State.User logIn(String mobile) {
        State.User user = server.state.newUser(mobile);
        user.token = server.state.newToken();
        AppSession.getInstance().setLoginInfo(user.id, user.token, false);
        return user;
    }

    /** Runs the main looper (the HTTP answers arrive on it) until done answers true, for ten seconds at most. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
