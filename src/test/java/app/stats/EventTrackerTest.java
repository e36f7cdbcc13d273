/*
 * Records one click event through EventTracker and checks that UploadWorker delivers it, with its
 * fields intact, to a StandInServer on a local port. The test starts the server, sets EventTracker
 * up, fills in its static user fields, starts the worker, adds the event, and then polls the
 * server's shared state until the event lands or 15 seconds pass.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.galnovo.filppark.statisticslib.AfTemplateImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.Context;

import app.stats.event.ClickEvent;
import standin.StandInServer;

/** An event recorded through EventTracker is queued, batched by UploadWorker and posted to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // a plain Application: the test calls EventTracker.init as AppContext's start does
public class EventTrackerTest {

    @Test
    public void recordedEventIsUploaded() throws Exception {
        // The port is read back with getPort, so the upload address always names the port this
        // server actually listens on.
        StandInServer server = new StandInServer(0);
        server.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // As the app's start does it (AppContext.onConfigure), with AppsFlyer reporting off.
            EventTracker.init(context, new JsonSerializer(), new EventUploader(), new AfTemplateImpl(context),
                    "FlipMatch", "1.0", 0, "http://127.0.0.1:" + server.getPort() + "/stats/upload");
            // These statics are set after init so that the values init writes do not overwrite
            // them.
            EventTracker.statsEnabled = false;
            EventTracker.userId = "100001";
            UploadWorker worker = new UploadWorker(EventTracker.uploader, null);
            // As a daemon thread the worker cannot keep the JVM alive if the interrupt at the end
            // does not stop it.
            worker.setDaemon(true);
            worker.start();

            EventTracker.addClickEvent(new ClickEvent("01010050301", "me_AddCoins", 18));

            long end = System.currentTimeMillis() + 15000;
            while (System.currentTimeMillis() < end) {
                // The server adds events from its own thread, so the list is read under the same
                // lock it is written under.
                synchronized (server.state) {
                    if (!server.state.events.isEmpty()) break;
                }
                Thread.sleep(100);
            }
            worker.interrupt();
            synchronized (server.state) {
                // Exactly one event means the click was neither lost nor uploaded twice.
                assertEquals(1, server.state.events.size());
                JSONObject event = server.state.events.get(0);
                assertEquals("01010050301", event.getString("biz_code"));
                assertEquals("me_AddCoins", event.getJSONObject("data").getString("p1"));
                assertEquals(18, event.getIntValue("type"));
                // user_id comes from the static set above, and app_name comes from init's fifth
                // argument.
                assertEquals("100001", event.getString("user_id"));
                assertEquals("FlipMatch", event.getString("app_name"));
            }
            // Once the upload succeeds, the tracker's queue holds nothing more to send.
            assertTrue(EventTracker.pendingEvents.isEmpty());
        } finally {
            server.stop();
        }
    }
}
